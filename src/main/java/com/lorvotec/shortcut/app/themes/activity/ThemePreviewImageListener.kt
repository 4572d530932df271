package com.lorvotec.shortcut.app.themes.activity

import android.graphics.drawable.Drawable
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.lorvotec.shortcut.app.themes.model.Theme
import com.bumptech.glide.request.target.Target

/**
 * Glide listener for the preview image. onLoadFailed handles a failed load and onResourceReady a
 * finished one; both set the same loading and lock state from the unlock check, and only success
 * reveals previewImage. Neither consumes the event, so Glide still updates the target.
 */
class ThemePreviewImageListener(
    private val activity: SuperPreActivityThree,
    private val theme: Theme
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        with(activity) {
            if (wallpaperViewModel.value.isThemeUnlocked(this@ThemePreviewImageListener.theme)) {
                // isInvisible keeps the loading view's space in the layout, unlike isVisible =
                // false.
                binding.loadingView.isInvisible = true
                binding.lockView.isVisible = true
            } else {
                binding.loadingView.isVisible = true
            }
        }
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        with(activity) {
            if (wallpaperViewModel.value.isThemeUnlocked(this@ThemePreviewImageListener.theme)) {
                binding.loadingView.isInvisible = true
                binding.lockView.isVisible = true
            } else {
                binding.loadingView.isVisible = true
            }
            binding.previewImage.isVisible = true
        }
        return false
    }
}
