package com.lorvotec.shortcut.app.icons.fragment

internal suspend fun DiyChangeIconFragment.collectDiyData() {
    iconAdapter.diyData.collect {
        // Emissions equal to the current value, adapter aside, change nothing and are skipped.
        if (it.equalsWithoutAdapter(iconAdapter.diyData.value)) return@collect

        iconAdapter.getEmptyHolder()?.item?.data = it

        hasDiyData = true
        updateRandomText(it)
    }
}
