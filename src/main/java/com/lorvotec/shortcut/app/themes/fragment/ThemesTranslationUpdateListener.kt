/*
 * Moves the fragment's slideView vertically to each animated Float value, skipping frames when the
 * check on the fragment returns true.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.animation.ValueAnimator

class ThemesTranslationUpdateListener(val themesFragment: ThemesFragment) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        if (com.bumptech.glide.d_2.p0(themesFragment)) return
        val translationY = it.getAnimatedValue() as Float
        themesFragment.binding.slideView.translationY = translationY
    }
}
