/*
 * Drives the settings screen (MineActivity) under Robolectric and checks the intent each row
 * fires, then checks the first entries of the FAQ list. tapRow finds a row by its displayed text,
 * not by its position. It scrolls the RecyclerView one position at a time so that rows off screen
 * get bound, and idles the main looper after each scroll and each tap so that posted work runs
 * before anything is read. Each tap uses up one started intent, so the assertions read the intents
 * in the order the rows are tapped.
 */
package com.lorvotec.shortcut.app.setting

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.faq.FaqActivity
import com.lorvotec.shortcut.app.guide.GuideIconActivity
import com.lorvotec.shortcut.app.guide.GuideStickerActivity
import com.lorvotec.shortcut.app.guide.GuideWidgetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner

@RunWith(AppHostRunner::class)
class SettingsTest {

    /** Taps the settings row labelled [label] and returns the intent it started. */
    private fun tapRow(activity: MineActivity, label: Int): Intent {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val text = activity.getString(label)
        // firstNotNullOf walks positions 0 to itemCount-1 and stops at the first row whose text
        // matches. If no row carries the label it throws NoSuchElementException, so a renamed
        // string fails here rather than at the click.
        val row = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            // Idling lets the scroll lay out, so the lookup below can return a holder; a position
            // that is not bound gives null and is skipped.
            shadowOf(Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.tv_item)
                ?.takeIf { it.text.toString() == text }
        }
        // performClick returns true only when a click listener ran, so this also proves the row is
        // wired.
        assertTrue(row.performClick())
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns, so each call sees only the start
        // caused by this tap.
        return shadowOf(activity).nextStartedActivity ?: error("row '$text' started nothing")
    }

    @Test
    fun settingsOpenEachTarget() {
        val activity = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        // Screens inside the app are checked by their component class name only.
        assertEquals(FaqActivity::class.java.name, tapRow(activity, R.string.faq).component?.className)
        assertEquals(GuideIconActivity::class.java.name, tapRow(activity, R.string.how_to_get_app_icons).component?.className)
        assertEquals(GuideWidgetActivity::class.java.name, tapRow(activity, R.string.how_to_get_widgets).component?.className)
        assertEquals(GuideStickerActivity::class.java.name, tapRow(activity, R.string.how_to_setup_stickers).component?.className)

        // The rate row is a VIEW intent pinned to the store app's package, with this app's own
        // package name as the id query parameter.
        val store = tapRow(activity, R.string.rate_us)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.android.vending", store.`package`)
        assertEquals(activity.packageName, store.data?.getQueryParameter("id"))
        // The tracking value is matched on the raw data string in percent-encoded form (%3D is
        // '='), so it sits inside another parameter's value rather than being a parameter of its
        // own.
        assertTrue(store.dataString!!.contains("utm_source%3Drate_us"))

        val mail = tapRow(activity, R.string.contact_us)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:feedback@app-vendor.example", mail.dataString)

        // Only the file names of the policy pages are fixed here, so the host part is left free.
        assertTrue(tapRow(activity, R.string.privacy_policy).dataString!!.endsWith("/privacy_policy.html"))
        assertTrue(tapRow(activity, R.string.terms_of_service).dataString!!.endsWith("/terms_of_service.html"))
        assertEquals("https://play.google.com/store/account/subscriptions", tapRow(activity, R.string.subscription_management).dataString)
    }

    @Test
    fun faqShowsEachQuestionWithItsAnswer() {
        val activity = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        // This extra idle lets the adapter's items be laid out as children before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvFaq)
        // The adapter holds six entries; only the children that are actually laid out are
        // inspected below.
        assertEquals(6, list.adapter!!.itemCount)
        // Hidden children are dropped, so collapsed answers don't count. A child is either a
        // TextView itself or holds tvContent, and its text is read from whichever applies.
        val shown = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.visibility == View.VISIBLE }
            .map { ((it as? TextView) ?: it.findViewById(R.id.tvContent)).text.toString() }
        // The expected order is the first question, then its answer, then the second question
        // title.
        assertEquals(activity.getString(R.string.faq_q1_title), shown[0])
        assertEquals(activity.getString(R.string.faq_q1_content), shown[1])
        assertEquals(activity.getString(R.string.faq_q2_title), shown[2])
    }
}
