/*
 * Runs the granted path of permissionCheck with no permission test: it marks the sticker added,
 * saves and floats it, opens the success screen and finishes.
 */
package com.lorvotec.shortcut.app.sticker.activity

import com.lorvotec.shortcut.app.sticker.StickerHelper
import com.lorvotec.shortcut.common.activity.StickerAddSuccessActivity

internal suspend fun StickerActivity.permissionResult() {
    isAdded = true
    stickerViewModel.sticker?.save()
    StickerHelper.showFloatingSticker(stickerViewModel.sticker)
    StickerAddSuccessActivity.start(this, source = "pet")
    finish()
}
