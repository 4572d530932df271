/*
 * Toggles one DIY row in the adapter's shared selectedIcons collection and mirrors the result on
 * the row's check box and on the view model's count flow.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.view.View
import app.ui.binding.DiyIconItemBinding
import com.lorvotec.shortcut.app.icons.model.IconData

/**
 * The check box of a DIY row: adds the row to or removes it from the selection (rows without an
 * app stay unchecked) and updates the selected count. kind is 2 for every caller.
 */
class CheckClickListener(
    private val kind: Int,
    private val binding: DiyIconItemBinding,
    private val adapter: DiyChangeIconAdapter,
    private val item: IconData
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The new state comes from membership, not from the box, so a row with no app always ends
        // unchecked.
        val checked = item.appInfo != null && !adapter.selectedIcons.contains(item)
        if (checked) adapter.selectedIcons.add(item) else adapter.selectedIcons.remove(item)
        binding.cbSelect.isChecked = checked
        binding.cbSelect.isSelected = checked
        // The count is the size after the change, e.g. 3 selected plus this click gives 4; a null
        // view model skips it.
        adapter.viewModel?.selectedCountFlow?.value = adapter.selectedIcons.size
    }
}
