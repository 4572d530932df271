/*
 * Feeds each uiEvents item from appListViewModel to a ChangeIconObserver built with this scope and
 * the fragment.
 */
package com.lorvotec.shortcut.app.icons.fragment

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.observeSearchResults(
    fragment: ChangeIconFragment
) {
    fragment.appListViewModel
        .uiEvents
        .collect(ChangeIconObserver(this, fragment))
}
