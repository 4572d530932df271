/*
 * A Function0 that creates a value chosen by index each time it is invoked, with no caching here.
 * Indexes 0 to 14 give pixel sizes from DimensionUtils or StatusBarSize. Indexes 15 and 16 give
 * billing objects built from BillingManager fields, and 17 to 22 give new ad managers and caches.
 * 23 to 28 alternate between an empty ConcurrentHashMap and a MutablePair of two empty strings.
 * Any other index falls through to another empty ConcurrentHashMap.
 */
package com.zalrara.controlcenter.tool

import app.ads.appopen.AppOpenAdManager
import ads.banner.BannerAdCache
import com.google.gson.GsonBuilder
import com.bralerix.customstatusbar.StatusBarSize
import com.synovik.mediation.model.MutablePair
import com.xm.play.billing.BillingClientWrapper
import com.xm.play.billing.BillingDataSource
import com.xm.play.billing.BillingManager
import ads.interstitial.AdCache
import helpers.z_2
import ads2.NativeAdManager
import rewardedads.RewardedAdManager
import rewardedads.RewardedCache
import java.util.concurrent.ConcurrentHashMap

class DependencyProvider(val index: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (index) {
            // The screen width is split into 36 parts using integer division.
            0 -> DimensionUtils.SCREEN_WIDTH / 36
            // Counts how many cell-plus-gap steps fit in the grid width, rounded down. For
            // example, a grid 1000 wide with a cell of 100 and a gap of 10 gives 9.
            1 -> DimensionUtils.getGridWidth() / (DimensionUtils.getXLargeSize() + DimensionUtils.getLargeSize())
            2 -> DimensionUtils.dpToPx(40)
            3 -> GsonBuilder().create()
            4 -> StatusBarSize.dpToPx(14)
            5 -> (StatusBarSize.baseSize * 0.5f).toInt()
            6 -> (StatusBarSize.baseSize * 1.5f).toInt()
            7 -> StatusBarSize.dpToPx(20)
            8 -> StatusBarSize.dpToPx(16)
            9 -> {
                // The !! throws if z_2.b is null. If the dimen is not found, getIdentifier returns
                // 0 and getDimensionPixelSize then throws Resources.NotFoundException.
                val context = z_2.b!!
                val resourceId: Int =
                    context.resources.getIdentifier("status_bar_height", "dimen", "android")
                context.resources.getDimensionPixelSize(resourceId)
            }
            10 -> StatusBarSize.dpToPx(7)
            11 -> StatusBarSize.dpToPx(21)
            12 -> StatusBarSize.dpToPx(10)
            13 -> StatusBarSize.dpToPx(40)
            14 -> StatusBarSize.barWidth / 2
            15 -> BillingDataSource(
                BillingManager.application,
                BillingManager.defaultScope,
                BillingManager.publicKey
            )
            // Reads BillingManager.billingDataSource at call time, so that value must already be
            // set.
            16 -> BillingClientWrapper(BillingManager.billingDataSource)
            17 -> BannerAdCache()
            18 -> AdCache()
            19 -> NativeAdManager()
            20 -> RewardedAdManager()
            21 -> AppOpenAdManager()
            22 -> RewardedCache()
            23 -> {
                ConcurrentHashMap<Any, Any>()
            }
            24 -> {
                MutablePair("", "")
            }
            25 -> {
                ConcurrentHashMap<Any, Any>()
            }
            26 -> {
                MutablePair("", "")
            }
            27 -> {
                ConcurrentHashMap<Any, Any>()
            }
            28 -> {
                MutablePair("", "")
            }
            else -> {
                // Unknown indexes do not fail; they return an empty concurrent map.
                ConcurrentHashMap<Any, Any>()
            }
        }
    }
}
