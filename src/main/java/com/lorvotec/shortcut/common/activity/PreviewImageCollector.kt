/*
 * Collects flow values for ThemeSuccessActivity and, depending on mode, either hands a list of
 * strings to the icon adapter or loads two preview images into the activity's PreviewBinding.
 * Every emitted value is cast to a list, so a non-list value throws ClassCastException in either
 * mode.
 */
package com.lorvotec.shortcut.common.activity

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.SystemUtils
import app.ui.binding.PreviewBinding
import kotlinx.coroutines.flow.FlowCollector
import app.ui.RoundedCornersTransform

/**
 * The mode is fixed at construction and picks the branch on every emit, and the activity's binding
 * must be a PreviewBinding for the image branch to work.
 */
class PreviewImageCollector(val activity: ThemeSuccessActivity, val mode: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val list = value as List<*>
                // The cast to List<String> is unchecked, so element types are not verified here.
                activity.iconAdapter.setList(list as List<String>)
                return
            }
            else -> {
                val list = value as List<*>
                // Without two preview URLs, fall back to the bundled preview images
                if (list.size != 2) {
                    // Sizes 0, 1, and 3 or more all take this path; each image gets an 8dp corner
                    // radius converted to pixels, and placeholder_8dp shows until the load
                    // finishes.
                    com.bumptech.glide.Glide.with(activity).load(R.drawable.iv_weather)
                        .transform(RoundedCornersTransform(SystemUtils.dpToPxFloat(8)))
                        .placeholder(R.drawable.placeholder_8dp)
                        .into((activity.binding as PreviewBinding).ivWeather)
                    val ivControlGlide = com.bumptech.glide.Glide.with(activity)
                    ivControlGlide.load(R.drawable.iv_control_panel)
                        .transform(RoundedCornersTransform(SystemUtils.dpToPxFloat(8)))
                        .placeholder(R.drawable.placeholder_8dp)
                        .into((activity.binding as PreviewBinding).ivControlPanel)
                    return
                }
                // Index 1 goes to the weather view and index 0 to the control panel view, so the
                // list must carry the control panel URL first.
                com.bumptech.glide.Glide.with(activity).load(list[1] as String)
                    .transform(RoundedCornersTransform(SystemUtils.dpToPxFloat(8)))
                    .placeholder(R.drawable.placeholder_8dp)
                    .into((activity.binding as PreviewBinding).ivWeather)
                val d = com.bumptech.glide.Glide.with(activity).load(list[0] as String)
                d
                    .transform(RoundedCornersTransform(SystemUtils.dpToPxFloat(8)))
                    .placeholder(R.drawable.placeholder_8dp)
                    .into((activity.binding as PreviewBinding).ivControlPanel)
                return
            }
        }
    }
}
