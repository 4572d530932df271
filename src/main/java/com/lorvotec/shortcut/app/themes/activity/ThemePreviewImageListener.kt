package com.lorvotec.shortcut.app.themes.activity

import android.graphics.drawable.Drawable
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.f_2
import com.lorvotec.shortcut.app.themes.model.Theme
import imagetarget.ImageTarget

/**
 * Glide listener for the preview image. c handles a failed load and d a finished one; both set the
 * same loading and lock state from the unlock check, and only success reveals previewImage.
 */
class ThemePreviewImageListener(
    private val activity: SuperPreActivityThree,
    private val theme: Theme
) : f_2<Drawable> {
    override fun c(e: GlideException?, target: ImageTarget<Drawable>) {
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
    }

    override fun d(resource: Drawable, model: Any, dataSource: DataSource) {
        with(activity) {
            if (wallpaperViewModel.value.isThemeUnlocked(this@ThemePreviewImageListener.theme)) {
                binding.loadingView.isInvisible = true
                binding.lockView.isVisible = true
            } else {
                binding.loadingView.isVisible = true
            }
            binding.previewImage.isVisible = true
        }
    }
}
