package com.lorvotec.shortcut.app.icons.fragment

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import holder.LayoutHolder
import app.ui.ProgressCallback
import com.lorvotec.shortcut.app.icons.model.ColorItem
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.dpToPxFloat
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo

/**
 * The target must be a LayoutHolder for visibility changes and a DiyChangeIconFragment for bitmap
 * loads.
 */
class CropCallback(val target: Any): BitmapLoadCallback, ProgressCallback {
    override fun onVisibilityChanged(visible: Boolean) {
        val dimens: View = (target as LayoutHolder).contentLayout
        if (visible) {
            // The content sits 100dp higher while visible and 30dp higher otherwise.
            dimens.translationY = -100.dpToPxFloat
        } else {
            dimens.translationY = -30.dpToPxFloat
        }
    }

    override fun onBitmapLoaded(bitmap: Bitmap, exifInfo: ExifInfo, imageInputUri: Uri, uri: Uri?) {
        val fragment = target as DiyChangeIconFragment
        // An input URI with no resolvable file path is ignored.
        val path = AppUtils.getFilePathFromUri(fragment.requireContext(), imageInputUri)
        if (path != null) {
            // pendingCount is the slot waiting for this crop. An index outside the data list
            // changes nothing.
            var data = fragment.iconAdapter.data.getOrNull(fragment.pendingCount)
            if (data != null) {
                val index = fragment.pendingCount
                val colorItems = fragment.iconAdapter.colorItems
                // Swaps that slot's colour item for the photo in place. removeAt throws if
                // colorItems is shorter at this index.
                colorItems.removeAt(index)
                colorItems.add(index, ColorItem.PhotoImage(path))
                fragment.iconAdapter.notifyItemChanged(fragment.pendingCount)
            }
        }
    }

    override fun onFailure(bitmapWorkerException: Exception) {
    }
}
