/*
 * Gives the rate dialog typed access to its views, each looked up once by id when the binding is
 * built.
 */
package com.lorvotec.shortcut.common.rate

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lihang.ShadowLayout
import com.lorvotec.shortcut.common.widget.RatioFrameLayout

/**
 * Views of the rate dialog (dialog_rate): the intro animation in its frame, then the five stars,
 * the label and text that follow the chosen star, and the submit button.
 */
class RateDialogBinding private constructor(val root: FrameLayout) {
    /**
     * Each lookup runs at construction; a missing id yields null, which Kotlin's check on the
     * non-null property turns into a NullPointerException at inflate time.
     */
    val lottieFrame: RatioFrameLayout = root.findViewById(R.id.flRateLottie)
    val lottie: LottieAnimationView = root.findViewById(R.id.lottieRate)
    val tvRateLabel: TextView = root.findViewById(R.id.tvRateLabel)
    val tvRateContent: TextView = root.findViewById(R.id.tvRateContent)
    val rvStars: RecyclerView = root.findViewById(R.id.rvStars)
    val submit: ShadowLayout = root.findViewById(R.id.slSubmit)

    companion object {
        fun inflate(inflater: LayoutInflater): RateDialogBinding =
            RateDialogBinding(inflater.inflate(R.layout.dialog_rate, null, false) as FrameLayout)
    }
}
