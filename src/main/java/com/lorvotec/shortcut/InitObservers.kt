package com.lorvotec.shortcut

/**
 * Routes MainActivity's tab and ad streams to this activity's handlers while collecting.
 */
internal suspend fun MainActivity.observeTabEvents() {
    MainActivity.tabEvents.collect { selected ->
        onTabSelected(selected)
    }
}

internal suspend fun MainActivity.observeAdEvents() {
    // Only the first component of each pair reaches the helper.
    MainActivity.adEvents.collect { (ad, _) ->
        ShowBannerAdHelper.show2(ad, this@observeAdEvents)
    }
}
