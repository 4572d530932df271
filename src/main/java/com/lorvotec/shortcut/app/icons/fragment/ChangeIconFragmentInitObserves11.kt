/*
 * Runs the fragment's gem-unlock check; being suspend, it must be called from a coroutine.
 */
package com.lorvotec.shortcut.app.icons.fragment

suspend fun ChangeIconFragment.initObserves11(){
    checkGemsUnlock()
}
