/*
 * Stores the image captured from the row binding on iconData, then emits that iconData on
 * progressFlow.
 */
package com.lorvotec.shortcut.app.icons.adapter

import app.ui.binding.DiyIconItemBinding
import com.lorvotec.shortcut.app.icons.model.IconData

suspend fun DiyChangeIconAdapter.installIcon(iconData: IconData, binding: DiyIconItemBinding) {
    iconData.image = captureIcon(binding)
    progressFlow.emit(iconData)
}
