/*
 * Turns values from several flows into ThemeDetailActivity updates; the constructor's type fixes
 * how each value is cast and used. The uses are hiding the loading layout, wobbling the purchase
 * view, preparing the current theme, logging analytics, setting purchase text, or storing the
 * current theme.
 */
package com.lorvotec.shortcut.app.detail

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.themes.ThemeRepository
import com.lorvotec.shortcut.app.themes.model.Theme
import analytics.AnalyticsLogger
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ShakeAnimHelper

// One collector class shared by several flows; type selects which flow's values it handles.
class ThemeDetailEventCollector(val activity: ThemeDetailActivity, val type: Int) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // Only false hides the loading layout, and true leaves it as is, so this branch
                // never makes the layout visible again.
                if (!(value as Boolean)) {
                    activity.binding.loadingLayout.root.visibility = View.GONE
                }
            }

            1 -> {
                if (value as Boolean) {
                    // The wobble runs only once the activity is at least RESUMED, and a true that
                    // arrives earlier is skipped here.
                    if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
                   ShakeAnimHelper.startWobble(activity.binding.viewThemePurchase)
                }
            }

            // The emitted value is ignored, and any emission prepares the current theme when one
            // is set.
            2 -> activity.currentTheme?.let { ThemeRepository.prepare(it) }
            3 -> {
                val (eventName, eventParam, extra) = value as Triple<String, String?, Bundle?>
                // A caller's Bundle is written into directly, so name and source overwrite any
                // keys of the same name.
                val bundle = extra ?: Bundle()
                bundle.apply {
                    activity.currentTheme?.themeName?.let {
                        putString("name", it)
                    }
                    eventParam?.let {
                        putString("source", it)
                    }
                }
                AnalyticsLogger.logEvent(eventName, bundle)
            }

            // The value is the price text that get_all_with_price formats.
            4 -> activity.binding.tvThemePurchase.text = activity.getString(R.string.get_all_with_price, value as String)
            else -> activity.currentTheme = value as Theme
        }
    }
}
