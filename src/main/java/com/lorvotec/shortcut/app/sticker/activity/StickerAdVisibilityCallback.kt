/*
 * Reacts to a boolean signal for the sticker screen's ads. Mode 0 loads a native banner into the
 * ad container when the signal is true, and any other mode shows or hides the ad placeholder.
 */
package com.lorvotec.shortcut.app.sticker.activity

import android.view.View

import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.compose.ui.viewmodel.AutoRefreshNativeBannerAdViewModel

import kotlin.jvm.functions.Function1

class StickerAdVisibilityCallback(
    val activity: StickerActivity,
    val mode: Int
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        val a = this.activity
        when (this.mode) {
            0 -> {
                if (value) {
                    // While the activity is paused, only showAds is set to true and no ad is
                    // loaded. For subscribers nothing changes, and showAds keeps its value.
                    if (a.isPaused) {
                        a.showAds = true
                        return
                    } else if (SubscribeManager.isSubscribed()) {
                        return
                    } else {
                        a.composeViewModel
                            .loadAd((a.binding as databinding.ActivityStickerBinding).adContainer)
                    }
                    a.showAds = false
                    return
                }
            }
            else -> (a.binding as databinding.ActivityStickerBinding).adPlaceholder.visibility = if (value) View.VISIBLE else View.GONE
        }
    }
}
