package com.google.android.play.core.appupdate

import android.content.Intent
import app.ui.CustomDialog
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager

/**
 * App helpers that R8 moved into this package under the name c_2; it is not part of Play's
 * app-update library. Only the members the app calls are here.
 */
object c_2 {
    /**
     * The keys are private, so other code that reads or writes these extras has to go through the
     * helpers to match them.
     */
    private const val EXTRA_SOURCE = "extra_control_center_source"
    private const val EXTRA_PREVIEW_URL = "extra_control_center_preview_url"

    /**
     * The loading dialog shown while the detail interstitial loads before a widget opens. The ad
     * callbacks dismiss it and set it back to null.
     */
    @JvmField
    var c: CustomDialog? = null

    /** True while the loading dialog [c] is showing. */
    @JvmStatic
    fun N(): Boolean = c?.isShowing == true

    /**
     * True when a widget click should first show the detail interstitial (behind the loading
     * dialog): the user has no subscription and the interstitial is ready.
     */
    @JvmStatic
    fun M(): Boolean = !SubscribeManager.isSubscribed() && AdManager.isDetailInterstitialReady() == true

    /** Stores the control-center source page (tab) in [intent]; read back with [I]. */
    @JvmStatic
    fun o(intent: Intent, source: String?) {
        intent.putExtra(EXTRA_SOURCE, source)
    }

    /** The source page stored by [o], or "" when there is none. */
    @JvmStatic
    fun I(intent: Intent): String = intent.getStringExtra(EXTRA_SOURCE) ?: ""

    /** Stores the control-center preview image URL in [intent]; read back with [F]. */
    @JvmStatic
    fun n(intent: Intent, previewUrl: String?) {
        intent.putExtra(EXTRA_PREVIEW_URL, previewUrl)
    }

    /** The preview image URL stored by [n], or null. */
    @JvmStatic
    fun F(intent: Intent): String? = intent.getStringExtra(EXTRA_PREVIEW_URL)
}
