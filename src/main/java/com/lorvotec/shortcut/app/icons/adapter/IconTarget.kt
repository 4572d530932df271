/*
 * Glide target that sets a loaded drawable as a view's background. Type 0 also sets the drawable's
 * alpha from the DIY adapter's bgTrans, and any other type sets the background only if the view's
 * request tag still matches.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class IconTarget(val targetView: View, val obj: Any, val targetType: Int) : CustomTarget<Drawable>() {

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        when (targetType) {
            0 -> {
                val targetView = targetView as AppCompatImageView
                targetView.background = resource as Drawable
                // diyIconData must be non-null here, and bgTrans is used as a Drawable alpha in
                // the range 0 to 255.
                targetView.background.alpha = (obj as DiyChangeIconAdapter).diyIconData!!.bgTrans
            }
            else -> {
                val d = resource as Drawable
                // 仅当视图仍对应同一个请求标记时才设置背景
                if (targetView.getTag(R.id.action_container) as String == obj as String) {
                    targetView.background = d
                }
            }
        }
    }

    private fun applyPlaceholder(placeHolderDrawable: Drawable?) {

    }

    private fun applyError(errorDrawable: Drawable?) {

    }
}
