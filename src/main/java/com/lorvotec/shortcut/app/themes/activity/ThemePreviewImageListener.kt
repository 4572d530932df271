package com.lorvotec.shortcut.app.themes.activity

import android.graphics.drawable.Drawable
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.bumptech.glide.request.target.Target

/**
 * Glide listener for the preview image. onLoadFailed handles a failed load and onResourceReady a
 * finished one; both show the get or, for an already unlocked theme, the complete button, and only
 * success reveals the preview image. Neither consumes the event, so Glide still updates the target.
 */
class ThemePreviewImageListener(
    private val activity: SuperPreActivityThree,
    private val theme: Theme
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        with(activity) {
            if (PreviewViewModel.isThemeUnlocked(this@ThemePreviewImageListener.theme)) {
                // isInvisible keeps the get button's space in the layout, unlike isVisible =
                // false.
                binding.bgGet.isInvisible = true
                binding.bgComplete.isVisible = true
            } else {
                binding.bgGet.isVisible = true
            }
        }
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        with(activity) {
            if (PreviewViewModel.isThemeUnlocked(this@ThemePreviewImageListener.theme)) {
                binding.bgGet.isInvisible = true
                binding.bgComplete.isVisible = true
            } else {
                binding.bgGet.isVisible = true
            }
            binding.ivPreview.isVisible = true
        }
        return false
    }
}
