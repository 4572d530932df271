// Stand-in for EasyFloat's OnFloatAnimator and its DefaultAnimator (EasyFloat is not served by any
// registry), under the R8 member names the app overrides: a = enter animation, d = exit animation.
// Both slide the window along one axis between just outside the screen edge [SidePattern] names
// (the nearest edge for DEFAULT) and its own position. The stand-in runs only the enter animation.
package com.lzf.easyfloat.interfaces

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.widget.ParentFrameLayout

interface OnFloatAnimator {

    fun a(view: View, params: WindowManager.LayoutParams, windowManager: WindowManager, sidePattern: SidePattern): ValueAnimator =
        slide(view, params, windowManager, sidePattern, false)

    fun d(view: ParentFrameLayout, params: WindowManager.LayoutParams, windowManager: WindowManager, sidePattern: SidePattern): Animator =
        slide(view, params, windowManager, sidePattern, true)

    private fun slide(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern,
        isExit: Boolean,
    ): ValueAnimator {
        val screen = Rect()
        @Suppress("DEPRECATION") windowManager.defaultDisplay.getRectSize(screen)
        val right = screen.right - (params.x + view.right)
        val bottom = screen.bottom - (params.y + view.bottom)
        val side = if (sidePattern != SidePattern.DEFAULT) sidePattern else when {
            minOf(params.x, right) <= minOf(params.y, bottom) -> if (params.x <= right) SidePattern.LEFT else SidePattern.RIGHT
            else -> if (params.y <= bottom) SidePattern.TOP else SidePattern.BOTTOM
        }
        val horizontal = side == SidePattern.LEFT || side == SidePattern.RIGHT
        val outside = when (side) {
            SidePattern.LEFT -> -view.right
            SidePattern.RIGHT -> screen.right
            SidePattern.TOP -> -view.bottom
            else -> screen.bottom
        }
        val own = if (horizontal) params.x else params.y
        return ValueAnimator.ofInt(if (isExit) own else outside, if (isExit) outside else own).apply {
            addUpdateListener {
                try {
                    if (horizontal) params.x = it.animatedValue as Int else params.y = it.animatedValue as Int
                    windowManager.updateViewLayout(view, params)
                } catch (e: Exception) {
                    // The window was removed while animating.
                    cancel()
                }
            }
        }
    }
}
