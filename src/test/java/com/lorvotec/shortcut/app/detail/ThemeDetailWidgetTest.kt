/*
 * Follows a widget save from a theme detail screen through to the success screen. The widgets tab
 * lists the theme's widget, and its dialog's action button pins the widget and adds the theme to
 * the library. Once the widget's provider receives its update, the success screen starts. setUp
 * empties the library, makes the shadow AppWidgetManager support pinning, and allows exact alarms.
 */
package com.lorvotec.shortcut.app.detail

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import app.network.ClientConfig
import app.themes.api.ThemePackApi
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.themes.ThemeRepository
import com.lorvotec.shortcut.common.activity.ThemeSuccessActivity
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.widget.fragment.ThemeDetailWidgetFragment
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.provider.Widget2x2Provider
import com.lorvotec.widget.provider.Widget4x2Provider
import com.lorvotec.widget.provider.Widget4x4Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import start.AppHostRunner
import start.TestServer
import start.onMain
import start.waitFor

/** A widget saved from a theme's widgets tab puts that theme into the user's library and opens the success screen. */
@RunWith(AppHostRunner::class)
class ThemeDetailWidgetTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        TestServer.url
        SubscribeManager.subscribed = false
        // Removing every cached theme makes the library start empty, which the test asserts before
        // the save.
        ThemeRepository.getCachedThemes()?.forEach { ThemeRepository.removeTheme(it) }
        // With pin requests supported, the pin gives one of the providers a widget id, and the
        // test later looks that id up.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * Runs whatever is left on the main looper, so work this test posted ends before the next
     * test.
     */
    @After fun tearDown() { shadowOf(Looper.getMainLooper()).idle() }

    /** The library as the My library page reads it (ThemeLibraryViewModel.addCacheTo). */
    private fun libraryKeys() = ThemeRepository.getCachedThemes().orEmpty().map { it.key }

    @Test
    fun savingAThemeWidgetAddsTheThemeToTheLibrary() {
        val api = ClientConfig.getApi<ThemePackApi>()
        val theme = onMain { withContext(Dispatchers.IO) { api.fetchPackDetail("theme_anime_02") } }.data!!.item
        val intent = Intent(app, ThemeDetailActivity::class.java).putExtra("theme", theme)
        // visible() attaches the window, so the list lays out and creates view holders for its
        // rows.
        val controller = Robolectric.buildActivity(ThemeDetailActivity::class.java, intent).setup().visible()
        val activity = controller.get()

        // The widgets tab shows the theme's widget; its detail dialog opens as the tab opens it.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ThemeDetailWidgetFragment>().single()
        val list = fragment.binding.rvWidgets
        // Row 0 exists only once the adapter has data and the list has laid out. The test then
        // opens the dialog for that widget itself.
        waitFor("the theme's widget row") { list.findViewHolderForAdapterPosition(0) != null }
        fragment.showWidgetDialog(fragment.widgetAdapter.data[0] as WidgetInfo)
        val dialog = fragment.widgetDetailDialog
        waitFor("the widget's detail dialog") { dialog.isDialogShowing }

        // Its save button pins the widget and hands the shown theme to the library.
        assertEquals(emptyList<String>(), libraryKeys())
        // Each !! fails at once if the dialog's unlock layout or its action text is missing.
        dialog.viewHolder!!.layoutUnlock!!.tvAction!!.performClick()
        // (Detail screens that earlier tests left open collect the same flow and add their own.)
        waitFor("the theme in the library") { "theme_anime_02" in libraryKeys() }
        // Once the home screen has placed it (the system asks its provider to draw it), the
        // success screen opens.
        val provider = listOf(Widget2x2Provider::class.java, Widget4x2Provider::class.java, Widget4x4Provider::class.java)
            .single { AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, it)).isNotEmpty() }
        // The update broadcast goes to that provider together with its ids.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, provider))))
        val started = ArrayList<String?>()
        // started keeps every popped intent across polls, because nextStartedActivity removes each
        // intent once it is read.
        waitFor("the success screen") {
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { started.add(it.component?.className) }
            ThemeSuccessActivity::class.java.name in started
        }
        // Closing the detail screen keeps it from collecting the flow during later tests.
        controller.pause().stop().destroy()
    }
}
