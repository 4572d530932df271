/*
 * Adapts two callback interfaces onto one untyped target, casting it on each call so that a target
 * of the wrong kind for a callback throws ClassCastException. A keyboard visibility change lifts
 * the rename dialog's content. A finished bitmap load replaces the icon slot at the fragment's
 * pendingCount with a photo item built from the input path.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.graphics.Bitmap
import android.view.View
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.DialogCustomIconEditNameBinding
import app.ui.KeyboardVisibilityCallback
import com.lorvotec.shortcut.app.icons.model.ColorItem
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo

/**
 * The target must be the rename dialog's DialogCustomIconEditNameBinding for keyboard visibility changes and a DiyChangeIconFragment for bitmap
 * loads.
 */
class CropCallback(val target: Any): BitmapLoadCallback, KeyboardVisibilityCallback {
    override fun onVisibilityChanged(visible: Boolean) {
        val dimens: View = (target as DialogCustomIconEditNameBinding).contentLayout
        if (visible) {
            // Shown keyboard lifts the content 100 dp; hidden keeps it 30 dp up rather than
            // resetting to zero.
            dimens.translationY = -SystemUtils.dpToPxFloat(100)
        } else {
            dimens.translationY = -SystemUtils.dpToPxFloat(30)
        }
    }

    override fun onBitmapLoaded(bitmap: Bitmap, exifInfo: ExifInfo, imageInputPath: String, imageOutputPath: String?) {
        val fragment = target as DiyChangeIconFragment
        // The decoded input is the cropped file; an empty path is ignored.
        val path = imageInputPath.takeIf { it.isNotEmpty() }
        if (path != null) {
            // getOrNull skips the swap when pendingCount is outside the adapter's data list.
            var data = fragment.iconAdapter.data.getOrNull(fragment.pendingCount)
            if (data != null) {
                val index = fragment.pendingCount
                val colorItems = fragment.iconAdapter.colorItems
                // Removing and re-adding at the same index replaces the slot in place; colorItems
                // must hold an entry at index or removeAt throws IndexOutOfBoundsException.
                colorItems.removeAt(index)
                colorItems.add(index, ColorItem.PhotoImage(path))
                fragment.iconAdapter.notifyItemChanged(fragment.pendingCount)
            }
        }
    }

    /**
     * A failed load leaves the slot's previous item unchanged.
     */
    override fun onFailure(bitmapWorkerException: Exception) {
    }
}
