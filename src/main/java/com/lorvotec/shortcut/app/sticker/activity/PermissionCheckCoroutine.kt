/*
 * Adds a suspend install step to StickerActivity. When PermissionUtils reports the overlay
 * permission granted, it marks the sticker added, saves and floats it, opens the success screen
 * with source "pet" and finishes. Otherwise it shows a rationale dialog whose click requests the
 * permission.
 */
package com.lorvotec.shortcut.app.sticker.activity

import androidx.work.impl.model.app
import androidx.work.impl.model.showRationaleDialogWithClick
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.sticker.StickerHelper
import com.lorvotec.shortcut.common.activity.StickerAddSuccessActivity
import com.lzf.easyfloat.permission.PermissionUtils

internal suspend fun StickerActivity.permissionCheck() {
    if (PermissionUtils.checkPermission(this)) {
        isAdded = true
        stickerViewModel.sticker?.save()
        StickerHelper.showFloatingSticker(stickerViewModel.sticker)
        StickerAddSuccessActivity.start(this, source = "pet")
        finish()
    } else {
        // A dialog that is already showing makes a repeated tap return instead of stacking a
        // second dialog.
        if (permissionDialog?.getDialog()?.isShowing == true) return
        val message = getString(R.string.floating_permission)
        permissionDialog = showRationaleDialogWithClick(this, message) {
            app.isResumed = true
            PermissionUtils.requestPermission(this, StickerSeekBarListener(this, 0))
        }
        // Clearing the field on dismiss lets the next check build a fresh dialog.
        permissionDialog?.getDialog()?.setOnDismissListener { permissionDialog = null }
    }
}
