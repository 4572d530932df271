/*
 * Reads the asset cool_font.json directly and checks FontFragment's list against it: a leading
 * default entry with a null key, then the asset's keys in order. Tapping Apply on the first asset
 * font starts ThemeFontActivity. That activity is then built from the intent and must show the
 * word "font" spelled in that font's lower-case letters.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.os.Bundle
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.ui.binding.FontItemBaseBinding
import com.google.gson.JsonParser
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.common.activity.ThemeFontActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner

/** The label fonts of asset cool_font.json: listed by FontFragment, one applied on ThemeFontActivity. */
@RunWith(AppHostRunner::class)
class FontFragmentTest {
    /**
     * Unlike the clock-advancing waits, this runs only tasks that are already due. It sleeps 20 ms
     * between passes for background loading and fails after 10 s.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun fontsFromTheAssetAreListedAndTheAppliedOneIsShown() {
        val app = RuntimeEnvironment.getApplication()
        val asset = JsonParser.parseString(app.assets.open("cool_font.json").reader().readText()).asJsonArray
        val keys = asset.map { it.asJsonObject["key"].asString }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fonts = FontFragment().apply { arguments = Bundle().apply { putString("name", "Cute") } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fonts).commitNow()

        // The default entry first, then every font of the asset in its order.
        waitFor("the fonts") { fonts.adapter.data.isNotEmpty() }
        val listed = fonts.adapter.data.filterIsInstance<CoolFontResource>()
        // For an asset with keys a and b, the listed keys must be [null, a, b].
        assertEquals(listOf(null) + keys, listed.map { it.key })

        // "Apply" on the first font (a free one) opens the font's result screen.
        val first = listed[1]
        // The position comes from the adapter's full data, which can hold entries other than
        // fonts, because that is the index the list uses.
        val position = fonts.adapter.data.indexOf(first)
        waitFor("its row") { fonts.binding.rvView.findViewHolderForAdapterPosition(position) != null }
        val row = DataBindingUtil.getBinding<FontItemBaseBinding>(fonts.binding.rvView.findViewHolderForAdapterPosition(position)!!.itemView)!!
        row.titleText.performClick()
        waitFor("the result screen") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ThemeFontActivity::class.java.name, intent.component?.className)

        val result = Robolectric.buildActivity(ThemeFontActivity::class.java, intent).setup().get()
        val lower = asset[0].asJsonObject["coolfontContent"].asJsonObject["lowerCase"].asJsonArray.map { it.asString }
        // Maps each letter to its index in lowerCase: f, o, n and t give 5, 14, 13 and 19, and
        // those entries are joined.
        val expected = "font".map { lower[it - 'a'] }.joinToString("")
        assertEquals(expected, result.binding.tvFont.text.toString())
    }
}
