/*
 * One listener class serves two views of a ChangeIconAdapter row, and the constructor used decides
 * the behaviour, since only the app-icon form stores a holder. The check-box form toggles
 * membership in the adapter's selectedIcons and emits the new size on iconFlow.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.view.View
import app.ui.binding.ChangeIconItemBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.icons.model.IconData
import com.zalrara.controlcenter.tool.AppScope
import kotlinx.coroutines.launch

/**
 * Clicks on a ChangeIconAdapter row. The (kind, binding, adapter, item) form is the row's check
 * box: it adds the row to or removes it from the selection (rows without an app stay unchecked)
 * and publishes the new count. The (item, adapter, holder) form is the app icon: it opens the app
 * picker for the row.
 */
class IconViewClickListener private constructor(
    private val binding: ChangeIconItemBinding?,
    private val adapter: ChangeIconAdapter,
    private val item: IconData,
    private val holder: BaseViewHolder?
) : View.OnClickListener {

    /**
     * kind is accepted but not stored, so every check-box listener behaves the same.
     */
    constructor(kind: Int, binding: ChangeIconItemBinding, adapter: ChangeIconAdapter, item: IconData) :
        this(binding, adapter, item, null)

    constructor(item: IconData, adapter: ChangeIconAdapter, holder: BaseViewHolder) :
        this(null, adapter, item, holder)

    override fun onClick(view: View) {
        // Copying the property into a local lets Kotlin smart-cast it to non-null.
        val holder = holder
        if (holder != null) {
            adapter.onPickApp?.invoke(holder.layoutPosition)
            return
        }
        val checked = item.appInfo != null && !adapter.selectedIcons.contains(item)
        if (checked) adapter.selectedIcons.add(item) else adapter.selectedIcons.remove(item)
        binding?.cb?.isChecked = checked
        binding?.cb?.isSelected = checked
        // emit suspends, so it runs in a coroutine on AppScope; the size is read when that
        // coroutine runs, not at click time.
        AppScope.launch { adapter.iconFlow.emit(adapter.selectedIcons.size) }
    }
}
