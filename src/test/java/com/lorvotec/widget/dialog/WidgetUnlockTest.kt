/*
 * Tests the coin unlock in WidgetDetailDialog for a VIP widget. The balance is written straight
 * into MMKV under gems_balance, and the test expects RewardRepository to report that value. With
 * 10 coins against the 50-coin cost, tapping the unlock row leaves the balance, the offer and the
 * lock as they were. With 60 coins the same tap must leave 10, which is 60 minus 50.
 */
package com.lorvotec.widget.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import repository.RewardRepository
import start.AppHostRunner

/** The widget detail dialog's coin unlock: a VIP widget costs single_widget_cost (50) coins. */
@RunWith(AppHostRunner::class)
class WidgetUnlockTest {

    @Test
    fun coinUnlockIsRefusedWithoutEnoughCoinsAndSpendsTheCostOtherwise() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // vip = 1 marks the widget as one that must be unlocked.
        val widget = WidgetInfo(id = "vip_w", category = "clock", widgetLayout = 1, vip = 1)
        MmkvStore.putInt("gems_balance", 10)

        val dialog = WidgetDetailDialog.create(activity)
        dialog.show(activity, widget, "home_list", null, null)
        shadowOf(Looper.getMainLooper()).idle()
        val unlock = dialog.viewHolder!!.layoutUnlock!!
        // The row of unlock items being visible means the unlock offer is showing.
        assertEquals(View.VISIBLE, unlock.llItems!!.visibility)
        assertEquals(50L, dialog.coinCost)

        unlock.rlContent!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A balance below the cost must not be charged.
        assertEquals(10, RewardRepository.instance.balance)
        assertEquals(View.VISIBLE, unlock.llItems!!.visibility)
        assertFalse(WidgetManager.isWidgetUnlocked(widget))

        MmkvStore.putInt("gems_balance", 60)
        unlock.rlContent!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // 60 coins minus the 50-coin cost leaves 10.
        assertEquals(10, RewardRepository.instance.balance)
    }
}
