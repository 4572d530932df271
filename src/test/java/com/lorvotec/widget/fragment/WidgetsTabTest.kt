/*
 * Adds one widget from the widgets tab of MainActivity in each of the three sizes, and follows
 * each one to ThemeSuccessActivity. Setup uses a fresh widget host with pin requests supported and
 * refuses exact alarms, so the first add must go through the permission screen. The test waits on
 * the clock for a resumed WidgetsListFragment with a WidgetInfo row, then readies a detail
 * interstitial. For each size it opens the detail dialog, turns to that page, taps add, sends the
 * update straight to that size's provider, and checks the success screen's size extra and the
 * width of its widget preview. Frames stay paused and are resumed in tearDown.
 */
package com.lorvotec.widget.fragment

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.activity.ThemeSuccessActivity
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.provider.Widget2x2Provider
import com.lorvotec.widget.provider.Widget4x2Provider
import com.lorvotec.widget.provider.Widget4x4Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowChoreographer
import start.AppHostRunner
import start.startAds
import start.TestServer
import start.freshWidgetHost
import start.waitForClock

/** A widget from the widgets tab, added in each size: pinned, and its success screen opens. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetsTabTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = AppWidgetManager.getInstance(app)

    @Before
    fun setUp() {
        TestServer.url
        freshWidgetHost()
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        // Refused at first, so the first add must send the user to grant exact alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        // Native ads pulse once the ad SDK has started: frames run only when the clock moves.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
        // Restores the permission for later tests.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @Test
    fun aWidgetAddedFromTheWidgetsTabIsPinnedAndItsSuccessScreenOpensForEachSize() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigationWidgets).performClick()
        var list: WidgetsListFragment? = null
        var row = -1
        waitForClock("a list of widgets") {
            // The fragment and row are found again on each poll, because the tab's pages and their
            // data arrive after the tap.
            list = main.widgetsFragment?.childFragmentManager?.fragments?.filterIsInstance<WidgetsListFragment>()
                ?.firstOrNull { it.isResumed && it.adapter?.data?.any { item -> item is WidgetInfo } == true }
            // Other rows may be of other types, so this takes the first row that holds a
            // WidgetInfo.
            row = list?.adapter?.data?.indexOfFirst { it is WidgetInfo } ?: -1
            // The row must also have a bound view holder, or the tap below would have nothing to
            // click.
            row >= 0 && list?.binding?.rvWidgetsList?.findViewHolderForAdapterPosition(row) != null
        }
        val page = list!!
        // Once an interstitial is ready (the splash starts the ad SDK), a tap shows the ad's loading dialog first.
        startAds()
        AdManager.showDetailInterstitial(main)
        waitForClock("an interstitial ready") { AdManager.isDetailInterstitialReady() == true }
        val providers = listOf(Widget2x2Provider::class.java, Widget4x2Provider::class.java, Widget4x4Provider::class.java)
        // The loop index is the size: 0, 1 and 2 match the 2x2, 4x2 and 4x4 providers and the
        // pages of the dialog's pager.
        for ((size, provider) in providers.withIndex()) {
            page.binding.rvWidgetsList.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            val dialog = page.widgetDetailDialog
            waitForClock("the widget's dialog") { dialog.isDialogShowing }
            // Without smooth scrolling the page changes at once, so the add button acts on that
            // size.
            dialog.viewHolder!!.viewPager.setCurrentItem(size, false)
            val add = dialog.viewHolder!!.layoutUnlock!!.tvAction!!
            add.performClick()
            if (size == 0) {
                // Alarms (the clock's ticks) need the exact-alarm permission the manifest declares:
                // the user is sent to grant it, then adds again.
                assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(main).nextStartedActivity.action)
                val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
                assertTrue(Manifest.permission.SCHEDULE_EXACT_ALARM in declared!!)
                ShadowAlarmManager.setCanScheduleExactAlarms(true)
                add.performClick()
            }
            // The home screen places it and asks the provider to draw it.
            val ids = manager.getAppWidgetIds(ComponentName(app, provider))
            // Each provider is its own component and each round adds one widget, so each has
            // exactly one id.
            assertEquals(1, ids.size)
            // (Straight to that provider: Robolectric would also hand it to every provider whose filter matches.)
            provider.getDeclaredConstructor().newInstance().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(app, provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
            var started: Intent? = null
            waitForClock("the success screen") {
                // nextStartedActivity removes the intent it returns, so the first one seen is kept
                // across polls.
                started = started ?: shadowOf(main).nextStartedActivity
                started?.component?.className == ThemeSuccessActivity::class.java.name
            }
            // The success screen gets the same size index the loop used.
            assertEquals(size, started!!.getIntExtra("size", -1))

            val success = Robolectric.buildActivity(ThemeSuccessActivity::class.java, started).setup().visible()
            // One frame delay lets the success screen lay out before its views are checked.
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
            val widget = success.get().findViewById<View>(R.id.rvWidget)
            assertTrue(widget.isShown)
            val percent = (widget.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth
            // Expected width fraction of the preview for each size: 0.341 for 2x2, 1 for 4x2 and
            // 0.807 for 4x4, within 0.001.
            assertEquals(listOf(0.341f, 1f, 0.807f)[size], percent, 0.001f)
            // Destroyed before the next round so only one success screen is open at a time.
            success.pause().stop().destroy()
        }
    }
}
