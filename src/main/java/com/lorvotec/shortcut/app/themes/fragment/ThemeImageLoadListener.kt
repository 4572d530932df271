/*
 * Glide request listener that makes the binding's ivPreview visible once a theme preview image has
 * loaded. The mode picks the host fragment type: 0 means a ThemeLibraryPreviewFragment, and any
 * other value means a ThemePreviewFragment. Both callbacks return false, so Glide still hands the
 * result or the failure to the target itself.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.lorvotec.shortcut.common.widget.RatioImageView
import com.lorvotec.widget.dialog.BaseDialogFragment
import com.bumptech.glide.request.target.Target
import databinding.Media3ComponentBinding

class ThemeImageLoadListener(
    val target: BaseDialogFragment,
    val binding: Media3ComponentBinding,
    val mode: Int,
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // The cast throws ClassCastException if target is not the fragment type that mode names.
        when (mode) {
            0 -> {
                val previewFragment = this.target as ThemeLibraryPreviewFragment
                if (!com.bumptech.glide.d_2.p0(previewFragment)) {
                    (binding.ivPreview as RatioImageView).visibility = View.VISIBLE
                }
            }

            else -> {
                val previewFragment = this.target as ThemePreviewFragment
                // The view is left alone once the fragment has left its host, so a late load does
                // not touch a dismissed dialog's views.
                if (previewFragment.isAdded && !previewFragment.isDetached && !previewFragment.isRemoving) {
                    (binding.ivPreview as RatioImageView).visibility = View.VISIBLE
                }
            }
        }
        return false
    }
}
