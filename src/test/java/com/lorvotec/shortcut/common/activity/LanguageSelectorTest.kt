/*
 * Picks French in LanguageSelectorActivity and checks the row's text and selection. Confirming
 * with ivLanguageSelect must set the app locales to fr-FR, start IntroduceActivity and finish the
 * selector. followAppLocales then applies those locales to the app, so IntroduceActivity, built
 * from the started intent, shows its French text.
 */
package com.lorvotec.shortcut.common.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner
import start.followAppLocales
import start.waitFor

@RunWith(AppHostRunner::class)
class LanguageSelectorTest {

    @After
    fun resetLanguage() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    @Test
    fun chosenLanguageAppliesToTheAppAndTheIntroFollows() {
        val controller = Robolectric.buildActivity(LanguageSelectorActivity::class.java).setup()
        val activity = controller.get()
        // The list is built on a background thread.
        waitFor("the languages") { activity.languageAdapter.data.isNotEmpty() }
        val adapter = activity.languageAdapter
        val french = adapter.data.indexOfFirst { it.languageName == "Français" }
        // French is not the first row, so the scroll below is needed to reach it.
        assertTrue(french > 0)

        val list = activity.findViewById<RecyclerView>(R.id.rvLanguage)
        list.scrollToPosition(french)
        shadowOf(Looper.getMainLooper()).idle()
        // The view holder exists only after idling the looper lays out the scrolled list.
        val row = list.findViewHolderForAdapterPosition(french)!!.itemView
        // The row shows its language, and the tapped row shows as selected.
        assertEquals("Français", row.findViewById<TextView>(R.id.tv_item_language).text.toString())
        assertTrue(row.performClick())
        assertEquals(french, adapter.selectedPosition)
        assertTrue(row.isSelected)

        activity.findViewById<View>(R.id.ivLanguageSelect).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // toLanguageTags gives the chosen locale with its region, fr-FR.
        assertEquals("fr-FR", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(IntroduceActivity::class.java.name, next.component?.className)
        assertTrue(activity.isFinishing)

        // As on a phone, the app takes the chosen locale: the intro shows its texts in French.
        followAppLocales(activity.application, listOf(controller))
        val intro = Robolectric.buildActivity(IntroduceActivity::class.java, next).setup().get()
        // The intro's start button text is the French resource, which proves the new locale
        // reached a newly built activity.
        assertEquals("Continuer", intro.findViewById<TextView>(R.id.tvStart).text.toString())
    }
}
