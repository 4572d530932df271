/*
 * Mirrors each subscription state into CookiesManager's pro flag, and into preferences when the
 * storage chain is non-null.
 */
package com.lorvotec.shortcut

private suspend fun MainActivity.observeSubscribeState() {
    MainActivity.subscribeState
        .collect {
            val isPro = it is SubscribeState.UiState.ProState
            CookiesManager.isPro = isPro
            CookiesManager.sharedPreferencesStorage?.raw?.edit()
                ?.putBoolean(CookiesKey.KEY_IS_PRO, isPro)
                ?.apply()
        }
}
