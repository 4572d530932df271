/*
 * Captures the first page seen at exactly position -1 while pageOffset is still -1 as the center
 * page and works out a pixel offset for it. It then moves only that page in proportion to its
 * position and sets every other page to 0.1f. pageOffset and centerPage are Ref holders shared
 * with the caller, and -1 in pageOffset marks the offset as not yet computed.
 */
package com.lorvotec.widget.dialog

import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.SystemUtils
import kotlin.jvm.internal.Ref

class CarouselPageTransformer(
    val pageOffset: Ref.IntRef,
    val centerPage: Ref.ObjectRef<View?>,
    val itemWidth: Pair<Int, Int>
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        if (position == -1f && pageOffset.element == -1) {
            centerPage.element = page
            val imageView = page.findViewById<ImageView>(R.id.ivBg)
            if (imageView != null) {
                // 前一个页面相对于中心页面的偏移量
                pageOffset.element =
                    (page.measuredWidth - imageView.measuredWidth) / 2 - SystemUtils.dpToPxRounded(
                        10
                    )
                page.translationX = pageOffset.element.toFloat()
            } else {
                pageOffset.element =
                    (page.measuredWidth - itemWidth.first) / 2 - SystemUtils.dpToPxRounded(10)
                page.translationX = pageOffset.element.toFloat()
            }
        }
        if (page == centerPage.element && position <= 0) {
            // Example: an offset of 170 at position -0.5 gives translationX 85, falling to 0 at
            // position 0; at positive positions the page takes the else branch.
            page.translationX = -(pageOffset.element * position)
        } else {
            page.translationX = 0.1f
        }
    }
}
