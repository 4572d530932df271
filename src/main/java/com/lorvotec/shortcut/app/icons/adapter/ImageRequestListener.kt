/*
 * Adjusts views when a Glide image request fails or succeeds, and the type decides which object
 * any is cast to. Type 0 is a change-icon row and 1 is a progress binding. Types 2 and 3 are the
 * two preview activities, 4 is a nullable ProgressBar, and any other type is an icon binding on
 * success. Neither callback consumes the event.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.view.View
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityOne
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityTwo
import app.ui.binding.ChangeIconItemBinding
import app.ui.binding.IconBaseBinding
import app.ui.binding.ProgressBaseBinding
import com.bumptech.glide.request.target.Target

// Image load callbacks; type selects which view or screen the target object is.
class ImageRequestListener<T : Any>(private val any: Any?, private val type: Int) : RequestListener<T> {

    /**
     * On failure, types 1 and 4 hide their progress view and types 2 and 3 show the preview and
     * tip views. Type 0 and unknown types do nothing.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
        when (type) {
            0 -> {}
            1 -> {
                (any as ProgressBaseBinding).progress.visibility = View.GONE
            }
            2 -> {
                (any as SuperPreActivityOne).apply {
                    binding.previewImage.visibility = View.VISIBLE
                    binding.tipView.visibility = View.VISIBLE
                }
            }
            3 -> {
                (any as SuperPreActivityTwo).apply {
                    binding.previewImage.visibility = View.VISIBLE
                    binding.tipView.visibility = View.VISIBLE
                }
            }

            // The nullable cast makes a null any a no-op, but a non-ProgressBar value still
            // throws.
            4 -> {
                (any as ProgressBar?)?.visibility = View.GONE
            }
        }
        // Returning false lets Glide continue and hand the error to the target as usual.
        return false
    }

    /**
     * On success, several types clear the current drawable. Since the method returns false, Glide
     * still delivers the resource to the target afterwards.
     */
    override fun onResourceReady(resource: T, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        when (type) {
            0 -> {
                (any as ChangeIconItemBinding).ivChangeIcon.setImageDrawable(null)
            }
            1 -> {
                (any as ProgressBaseBinding).apply {
                    progress.visibility = View.GONE
                    icon.setImageDrawable(null)
                }
            }
            // Preview activities make the loading, preview and tip views visible together. Types 2
            // and 3 differ only in the order of these calls.
            2 -> {
                (any as SuperPreActivityOne).let {
                    it.binding.loadingView.visibility = View.VISIBLE
                    it.binding.previewImage.visibility = View.VISIBLE
                    it.binding.tipView.visibility = View.VISIBLE
                }
            }
            3 -> {
                (any as SuperPreActivityTwo).let {
                    it.binding.previewImage.visibility = View.VISIBLE
                    it.binding.tipView.visibility = View.VISIBLE
                    it.binding.loadingView.visibility = View.VISIBLE
                }
            }

            4 -> {
                (any as ProgressBar?)?.visibility = View.GONE
            }

            else -> {
                (any as IconBaseBinding).icon.setImageDrawable(null)
            }
        }
        return false
    }
}
