/*
 * Handles a tap on a row's install button as a (View) -> Unit: a row with an app goes alone to the
 * view model's installIcons, and an empty row goes to the picker.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.view.View
import app.ui.binding.ChangeIconItemBinding
import com.lorvotec.shortcut.app.icons.model.IconData

/**
 * The install button of a ChangeIconAdapter row: pins this row's icon, or opens the app picker when
 * the row has no app yet. kind is 0 for every caller.
 */
class IconButtonClickAction(
    private val kind: Int,
    private val binding: ChangeIconItemBinding,
    private val adapter: ChangeIconAdapter,
    private val item: IconData
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (item.appInfo == null) {
            // The index is looked up on each click, so the picker gets the item's current
            // position.
            adapter.onPickApp?.invoke(adapter.getItemPosition(item))
            return
        }
        adapter.viewModel?.installIcons(view.context, listOf(item))
    }
}
