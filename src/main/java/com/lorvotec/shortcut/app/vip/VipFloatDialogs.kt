/*
 * Counts calls per source and, once a source reaches its threshold, shows one top-anchored
 * floating dialog through EasyFloat. The dialog is tagged "VipFloatDialog", and isShowing and
 * dismiss find it by that same tag. countSource must run before show, because show returns when a
 * source has no counter yet.
 */
package com.lorvotec.shortcut.app.vip

import android.app.Activity
import android.os.Handler
import androidx.collection.ArrayMap
import com.lzf.easyfloat.EasyFloat
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.SidePattern
import analytics.AnalyticsLogger
import floatwindow.FloatManager
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicInteger

object VipFloatDialogs {

    val sourceIcon = "icon"
    val sourceWidget = "widget"
    val sourceGems = "gems"
    val sourceCounts = ArrayMap<String, AtomicInteger>(0)
    /**
     * Counts dialogs shown from every source: icon and widget stop showing after two, but gems is
     * exempt from this cap.
     */
    val shownCount = AtomicInteger()
    val mainHandler = Handler()

    fun countSource(source: String) {
        sourceCounts.getOrPut(source) { AtomicInteger() }.incrementAndGet()
    }


    fun dismiss() {
        try {
            // Pending posts on mainHandler are cleared before the window is removed, and any
            // exception from either step is swallowed.
            mainHandler.removeCallbacksAndMessages(null)
            FloatManager.dismiss("VipFloatDialog", false)
        } catch (e: Exception) {
        }
    }

    fun isShowing(): Boolean = FloatManager.getHolder("VipFloatDialog")?.config?.isShow == true

    @JvmStatic
    fun closeIfShowing(): Boolean {
        if (isShowing()) {
            dismiss()
            AnalyticsLogger.logItemEvent("no_ads", "close")
            return true
        }
        return false
    }

    fun show(activity: Activity?, source: String) {
        if (SubscribeManager.isSubscribed() || activity == null) return
        val count = sourceCounts[source]?.get() ?: return
        val shouldTrigger = when (source) {
            // Icon shows on its third counted call, while widget and gems show on their second.
            sourceIcon -> count >= 3
            sourceWidget, sourceGems -> count >= 2
            else -> false
        }
        if (!shouldTrigger) return
        if (source != sourceGems && shownCount.get() >= 2) return

        // Int.MIN_VALUE keeps this counter far below any threshold, so the same source will not
        // trigger again.
        sourceCounts[source]?.set(Int.MIN_VALUE)
        shownCount.incrementAndGet()
        val downX = Ref.FloatRef()
        val downY = Ref.FloatRef()
        var moved = Ref.BooleanRef()
        val builder = EasyFloat.with(activity)
        val invokeView = VipInvokeView(downX, downY, moved, activity)
        val config: FloatConfig = builder.config
        config.layoutId = R.layout.float_vip_top_dialog
        config.invokeView = invokeView
        config.widthMatch = true
        config.heightMatch = false
        config.immersionStatusBar = true
        // Integer division truncates before the multiplication: a width of 1080 gives 3*32=96, and
        // a width of 1000 gives 2*32=64.
        val offsetY = SystemUtils.screenWidth / 360 * 32
        // Gravity.CENTER_HORIZONTAL
        config.gravity = 1
        config.offsetPair = Pair(0, offsetY)
        config.sidePattern = SidePattern.TOP
        config.dragEnable = false
        // This tag must match the one used by isShowing and dismiss.
        config.floatTag = "VipFloatDialog"
        config.floatAnimator = FloatAnimator(21)
        builder.show()

    }

}
