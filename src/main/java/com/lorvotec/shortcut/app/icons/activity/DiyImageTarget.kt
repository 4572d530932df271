/*
 * This Glide target sets a loaded drawable as the background of the settings icon when kind is 0,
 * or of the photo icon for any other kind. In both cases it then applies the view model's icon
 * alpha to that background. The clear callback routes to the placeholder helpers, whose bodies are
 * empty, so clearing changes no view.
 */
package com.lorvotec.shortcut.app.icons.activity

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.CustomTarget

class DiyImageTarget(
    private val activity: DiyIconsActivity,
    private val kind: Int,
) : CustomTarget<Drawable>() {

    private fun showPlaceholder(placeholder: Drawable?) {
    }

    private fun hidePlaceholder(placeholder: Drawable?) {

    }

    override fun onLoadCleared(placeholder: Drawable?) {
        when (kind) {
            0 -> hidePlaceholder(placeholder)
            else -> showPlaceholder(placeholder)
        }
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        when (kind) {
            0 -> {
                val drawable = resource
                activity.binding.settingsIcon.background = drawable
                val alpha = activity.viewModel.iconAlpha
                // The alpha is set on the drawable that was just assigned, so each load gets the
                // current icon alpha.
                activity.binding.settingsIcon.background.alpha = alpha
            }

            else -> {
                val drawable = resource
                activity.binding.photoIcon.background = drawable
                val alpha = activity.viewModel.iconAlpha
                activity.binding.photoIcon.background.alpha = alpha
            }
        }
    }
}
