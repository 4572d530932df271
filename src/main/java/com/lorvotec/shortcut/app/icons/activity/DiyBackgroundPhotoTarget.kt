/*
 * Once a picked photo has loaded, this Glide target sets it as the phone icon's background at the
 * view model's icon alpha. It also gives the background color bar a rounded transparent-to-black
 * gradient and records the photo path as the chosen color item. Last, it clears the gradient color
 * list's selection. onLoadCleared has an empty body.
 */
package com.lorvotec.shortcut.app.icons.activity

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import com.bumptech.glide.request.transition.Transition
import com.lorvotec.shortcut.app.icons.model.ColorItem
import com.bumptech.glide.request.target.CustomTarget

class DiyBackgroundPhotoTarget(
    private val activity: DiyIconsActivity,
    private val path: String,
) : CustomTarget<Drawable>() {
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val drawable = resource
        activity.binding.phoneIcon.background = drawable
        val alpha = activity.viewModel.iconAlpha
        // The alpha is set after the assignment so that it lands on the loaded photo drawable, not
        // on the previous background.
        activity.binding.phoneIcon.background.alpha =
            alpha
        // Converts 18dp to pixels for the current screen, so at density 2.0 the corners are 36px.
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            18f,
            activity.resources.displayMetrics
        )
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.TRANSPARENT, Color.BLACK) // fades from transparent to black
        )
        gradient.cornerRadius = radius
        activity.binding.sbBgColor.background = gradient
        activity.viewModel.colorItem = ColorItem.PhotoImage(path)
        activity.binding.diyIvBgColor.background = null
        // The old position is read before selection is set to -1, so that row can be redrawn
        // without its highlight while no preset stays marked.
        val oldPosition = activity.gradientColorAdapter.selectedPosition
        activity.gradientColorAdapter.selectedPosition = -1
        activity.gradientColorAdapter.notifyItemChanged(oldPosition)
    }
}
