/*
 * Adjusts the default animators of EasyFloat's OnFloatAnimator without replacing them, so start
 * values and targets stay as the library builds them.
 */
package com.lorvotec.shortcut.app.vip

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.widget.ParentFrameLayout

/**
 * 带线性插值、退出动画时长 200ms 的浮窗动画。
 */
class FloatAnimator(type: Int) : com.lzf.easyfloat.interfaces.OnFloatAnimator {

    override fun a(
        view: android.view.View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern,
    ): ValueAnimator {
        // apply keeps super's animator and only swaps its interpolator.
        return super.a(view, params, windowManager, sidePattern).apply {
            interpolator = LinearInterpolator()
        }
    }

    override fun d(
        view: ParentFrameLayout,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern,
    ): Animator {
        // setDuration returns the same Animator, so the default one is returned with 200 ms set.
        return super.d(view, params, windowManager, sidePattern).setDuration(200)
    }
}
