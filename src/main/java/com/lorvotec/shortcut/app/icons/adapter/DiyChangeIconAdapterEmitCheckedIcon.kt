/*
 * Stores the image captured from the row binding on iconData before emitting it with the checked
 * flag on updateFlow, so collectors receive the image.
 */
package com.lorvotec.shortcut.app.icons.adapter

import app.ui.binding.DiyIconItemBinding
import com.lorvotec.shortcut.app.icons.model.IconData

suspend fun DiyChangeIconAdapter.emitCheckedIcon(
    iconData: IconData,
    binding: DiyIconItemBinding,
    checked: Boolean
) {
    iconData.image = captureIcon(binding)
    updateFlow.emit(Pair(checked, iconData))
}
