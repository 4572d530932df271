/*
 * Drives several view animations from one ValueAnimator listener. The type code given at
 * construction picks the behaviour, and target is cast to the object that code expects. Type 0
 * writes the animated value as text. Type 1 resizes a bottom sheet container and reports a slide
 * fraction. Type 3 moves a theme detail progress bar. Type 4 pulses and recolours a subscribe
 * button while scrolling a strip. Any other code shifts a constraint group vertically.
 */
package base

import android.animation.ValueAnimator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import business.detail.BottomSheetController
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.vip.VipActivity
import app.ui.binding.ThemeDetailBinding
import app.ui.binding.VipBinding

class AnimatorUpdateHandler(val target: Any, val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(p1: ValueAnimator) {
        when (type) {
            0 -> {
                val textView = target as TextView
                // animatedValue is boxed, so an ofInt animator such as the gems counter in
                // CallbackDispatcher shows plain digits like "120".
                val value = p1.animatedValue.toString()
                textView.text = value
            }
            1 -> {
                val newHeight = p1.animatedValue as Int
                val controller = target as BottomSheetController
                val layoutParams = controller.containerView.layoutParams
                layoutParams.height = newHeight
                controller.containerView.layoutParams = layoutParams
                val expandedHeight = controller.measureExpandedHeight()
                val collapsedHeight = controller.collapsedHeight
                // Fraction of the way from collapsed to expanded height, clamped to 0..1. For
                // example, collapsed 200, expanded 800 and height 500 give 300/600 = 0.5, while a
                // height of 900 clamps to 1.
                val progress = ((newHeight - collapsedHeight).toFloat() / (expandedHeight - collapsedHeight)).coerceIn(0f, 1f)
                // Any registered listener ends the update with an exception
                val iterator = controller.listeners.iterator()
                if (iterator.hasNext()) {
                    throw com.google.android.gms.internal.ads.e_2.g(iterator)
                }
                controller.onSlideOffset(progress)
            }
            3 -> {
                if (p1.animatedValue is Int) {
                    val activity = target as ThemeDetailActivity
                    val progress = (activity.binding as ThemeDetailBinding).progressBar
                    progress.progress = p1.animatedValue as Int
                }
            }
            4 -> {
                // Scale grows linearly with the animation fraction from 1.0 to 1.03, so fraction
                // 0.5 gives 1.015.
                val newScale = (p1.animatedFraction * 0.03 + 1).toFloat()
                val activity = target as VipActivity
                (activity.binding as VipBinding).subscribeButton.scaleX = newScale
                (activity.binding as VipBinding).subscribeButton.scaleY = newScale
                val seconds = System.currentTimeMillis() / 1000
                // Wall-clock seconds modulo 10 pick one of five backgrounds, each held for two
                // seconds. When the seconds end in 7 the remainder is 7, so vip4 is shown.
                if (seconds % 10 < 2) {
                    (activity.binding as VipBinding).subscribeButton.setBackgroundResource(com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.drawable.shape_btn_bg_vip1)
                } else if (seconds % 10 < 4) {
                    (activity.binding as VipBinding).subscribeButton.setBackgroundResource(com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.drawable.shape_btn_bg_vip2)
                } else if (seconds % 10 < 6) {
                    (activity.binding as VipBinding).subscribeButton.setBackgroundResource(com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.drawable.shape_btn_bg_vip3)
                } else if (seconds % 10 < 8) {
                    (activity.binding as VipBinding).subscribeButton.setBackgroundResource(com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.drawable.shape_btn_bg_vip4)
                } else {
                    (activity.binding as VipBinding).subscribeButton.setBackgroundResource(com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.drawable.shape_btn_bg_vip5)
                }
                (activity.binding as VipBinding).subscribeButton.requestLayout()
                (activity.binding as VipBinding).autoScrollView.scrollBy(1, 0)
            }
            else -> {
                // Every unlisted type code, including 2, lands here and expects a Float value. It
                // applies the same translationY to each view the group references, and a group
                // whose parent is not a ConstraintLayout is left untouched.
                val offset = p1.animatedValue as Float
                val group = target as Group
                val parent = group.parent
                if (parent != null && parent is ConstraintLayout) {
                    for (id in group.referencedIds) {
                        val view = parent.getViewById(id)
                        view.translationY = offset
                    }
                }
            }
        }
    }
}
