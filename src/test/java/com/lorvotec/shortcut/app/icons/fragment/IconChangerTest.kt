/*
 * Drives a free two-icon pack on IconDetailActivity under Robolectric and checks
 * ChangeIconFragment's rows from the outside. Each test first calls changer(), which waits until
 * both rows are bound and the installed Notes row is matched to its app. It then taps real views
 * and waits on the main clock for three outcomes: a font chosen on the font fragment reaching the
 * row text and the pinned shortcut's label, the app picker's search and pick, and the select-all
 * label flipping. Notes is installed in setUp before any activity starts, so its row can match.
 * The second icon names a package that is never installed.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FontItemBaseBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.app.icons.activity.IconDetailActivity
import com.lorvotec.shortcut.app.icons.model.Icon
import com.lorvotec.shortcut.app.icons.model.IconBean
import com.lorvotec.shortcut.common.activity.ThemeFontActivity
import fontstyle.FontStyleUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import start.AppHostRunner
import start.TestServer
import start.installLauncherApp
import start.waitForClock

/** A free pack's rows on IconDetailActivity: a label font from the font page, the app picker, select all. */
@RunWith(AppHostRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class IconChangerTest {
    /**
     * Read on each access rather than stored, so it is always the application of the test being
     * run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Native ads of the detail screen pulse once the ad SDK has started: frames run only on idleFor.
        ShadowChoreographer.setPaused(true)
        installLauncherApp("com.example.t4notes", "Notes")
    }

    @After
    fun tearDown() {
        // Runs whatever is still queued on the main looper while frames are still paused, so no
        // leftover task runs after the choreographer returns to its default.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
    }

    /** The pack's changer, once its rows are drawn: Notes (installed) and one for an app not installed. */
    private fun changer(): Pair<IconDetailActivity, ChangeIconFragment> {
        // Pictures from the content server stand-in, so a pin gets its icon.
        val icons = listOf(
            Icon("pack_t4_notes", "Notes", null, "${TestServer.url}/img/notes.png", "com.example.t4notes"),
            Icon("pack_t4_clock", "Clock", null, "${TestServer.url}/img/clock.png", "com.example.t4missing"),
        )
        // The last argument is null here, where IconPackUnlockTest passes a Lock, so the rows are
        // free to install; the whole bean travels in the intent under the "icon" extra.
        val pack = IconBean(0, "pack_t4", "Free pack", 0, icons, null, "Free pack", 1, null, null, "pack_t4", null)
        val intent = Intent(app, IconDetailActivity::class.java).putExtra("icon", pack)
        // visible() attaches the window, so the RecyclerView lays out and binds the view holders
        // that the waits below look for.
        val activity = Robolectric.buildActivity(IconDetailActivity::class.java, intent).setup().visible().get()
        val changer = activity.changeIconFragment!!
        // Row 1 being bound means both rows are drawn; data[0].appInfo becomes non-null once the
        // Notes icon has been matched to the installed app.
        waitForClock("the rows") { changer.binding.rvIcons.findViewHolderForAdapterPosition(1) != null && changer.iconAdapter.data[0].appInfo != null }
        return activity to changer
    }

    /** A row's text, or null while the list is redrawing it. */
    private fun rowText(changer: ChangeIconFragment, position: Int, id: Int) =
        changer.binding.rvIcons.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun aFontAppliedOnTheFontPageGoesOnTheRowsAndThePinnedLabel() {
        val (activity, changer) = changer()
        // tvSeeAll opens the font page as activity.fontFragment; the wait covers its view being
        // created and its third row being bound.
        changer.binding.tvSeeAll.performClick()
        val fonts = activity.fontFragment!!
        waitForClock("the font rows") { fonts.view != null && fonts.binding.rvView.findViewHolderForAdapterPosition(2) != null }
        // The font is picked by title among the CoolFontResource entries, because the adapter's
        // data can hold other item types; first throws if no Bold font is listed.
        val bold = fonts.adapter.data.filterIsInstance<CoolFontResource>().first { it.title == "Bold" }
        val row = fonts.binding.rvView.findViewHolderForAdapterPosition(fonts.adapter.data.indexOf(bold))!!
        DataBindingUtil.getBinding<FontItemBaseBinding>(row.itemView)!!.titleText.performClick()
        var result: Intent? = null
        waitForClock("the font's result screen") {
            // nextStartedActivity hands each started intent out once, so an intent already seen is
            // kept with ?: instead of being polled again.
            result = result ?: shadowOf(activity).nextStartedActivity
            result?.component?.className == ThemeFontActivity::class.java.name
        }

        // Back from the result screen: the rows show their app's name in the font, and so does the pin.
        Robolectric.buildActivity(ThemeFontActivity::class.java, result).setup().get().onBackPressed()
        // The expected text is the same transform applied to the app's name, so the test does not
        // depend on the exact characters the font produces.
        val styled = FontStyleUtils.applyFont("Notes", bold)
        waitForClock("the rows in the font") { rowText(changer, 0, R.id.tvAppName) == styled }
        // Install All pins the selected rows; single() below fails on zero or on two pinned
        // shortcuts, so only the Notes row may be pinned.
        changer.binding.tvInstallAll.performClick()
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        waitForClock("the pinned icon") { shortcuts.pinnedShortcuts.isNotEmpty() }
        assertEquals(styled, shortcuts.pinnedShortcuts.single().shortLabel)
    }

    @Test
    fun theAppPickerListsTheAppsFiltersThemAndPutsThePickOnTheRow() {
        // Installed under the label Alarm with "clock" only in its package name, so a match on
        // "clock" can come only from the package; Notes' package holds no "clock".
        installLauncherApp("com.example.t4clock", "Alarm")
        val (_, changer) = changer()
        // The edit button of row 1, whose app is not installed, opens the picker dialog that
        // appListViewModel holds.
        changer.binding.rvIcons.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivIconEdit).performClick()
        val dialog = changer.appListViewModel.dialog!!
        val list = dialog.findViewById<RecyclerView>(R.id.rvApps)!!
        // Reads only the child views the list has laid out, sorted so the check does not depend on
        // list order.
        val names = { list.children.map { it.findViewById<TextView>(R.id.tvName).text.toString() }.sorted().toList() }
        // The installed launcher apps (this app among them).
        waitForClock("the apps") { names().containsAll(listOf("Alarm", "Notes")) }

        // A search matches package names.
        dialog.findViewById<EditText>(R.id.etSeatch)!!.setText("clock")
        // Equality rather than containment: the search must have dropped every other app,
        // including Notes and this app, leaving one row.
        waitForClock("the search's apps") { names() == listOf("Alarm") }
        // With one row left, child 0 is the Alarm row.
        list.getChildAt(0).performClick()
        // The pick puts the chosen app's label in row 1's name and closes the dialog.
        waitForClock("the row's app") { rowText(changer, 1, R.id.tvName) == "Alarm" }
        assertEquals(false, dialog.isShowing)
    }

    @Test
    fun selectAllSaysWhatATapWillDo() {
        val (_, changer) = changer()
        // The Notes row comes selected.
        waitForClock("the word") { changer.binding.selectAllText.text.toString() == "Unselect all" }
        changer.binding.tvSelect.performClick()
        waitForClock("the word after a tap") { changer.binding.selectAllText.text.toString() == "Select all" }
        // The adapter's selection is checked too, so the tap must clear it and not only change the
        // text.
        assertEquals(0, changer.iconAdapter.selectedIcons.size)
    }

}
