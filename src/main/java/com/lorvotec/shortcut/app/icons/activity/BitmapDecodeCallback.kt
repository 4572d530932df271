/*
 * Handles UCrop's decode result for the DIY page: on success the decoded file is loaded through
 * Glide into a target that applies it as the background, and failures are ignored.
 */
package com.lorvotec.shortcut.app.icons.activity

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo
import java.io.File

/**
 * Receives the decoded crop of a background photo on the DIY page and shows it as the icons'
 * background through DiyBackgroundPhotoTarget, which also records its path.
 */
class BitmapDecodeCallback(private val activity: DiyIconsActivity) : BitmapLoadCallback {
    override fun onBitmapLoaded(bitmap: Bitmap, exifInfo: ExifInfo, imageInputPath: String, imageOutputPath: String?) {
        // The decoded input is the cropped file that UCrop wrote.
        val path = imageInputPath
        // A finishing activity is skipped, so no Glide load starts for a page that is going away.
        if (activity.isFinishing) return
        Glide.with(activity).load(File(path)).into(DiyBackgroundPhotoTarget(activity, path))
    }

    override fun onFailure(bitmapWorkerException: Exception) {
    }
}
