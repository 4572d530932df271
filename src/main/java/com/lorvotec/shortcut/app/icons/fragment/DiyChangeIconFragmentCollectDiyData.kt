package com.lorvotec.shortcut.app.icons.fragment

import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun DiyChangeIconFragment.collectDiyData() {
    iconAdapter.diyData.distinctUntilChanged { old, new -> new.equalsWithoutAdapter(old) }.collect {
        // Emissions equal to the previous one, adapter aside, change nothing and are skipped.

        iconAdapter.getEmptyHolder()?.item?.data = it

        hasDiyData = true
        updateRandomText(it)
    }
}
