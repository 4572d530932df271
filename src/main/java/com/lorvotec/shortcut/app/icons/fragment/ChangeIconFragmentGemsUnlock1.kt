/*
 * Marks each given icon unlocked, both through the view model and on the item, then redraws the
 * list and calls updateUnlockViews with false.
 */
package com.lorvotec.shortcut.app.icons.fragment

import com.lorvotec.shortcut.app.icons.model.IconData

suspend fun ChangeIconFragment.gemsUnlock1(data: List<IconData>) {
    data.forEach {
        changeIconViewModel.setIconUnlocked(it.id ?: "")
        it.isUnlocked = true
    }
    iconAdapter.notifyDataSetChanged()
    updateUnlockViews(false)
}
