/*
 * Drives a theme's detail screen under Robolectric, starting from the theme list that
 * ThemesViewModel loads from the test server. The first control-center-type theme goes into a
 * ThemeDetailActivity intent. The test then waits for the control center tab, selects its page and
 * inspects the ThemeControlCenterFragment attached there. A tap on that fragment's preview
 * downloads the control center into the app's files directory and starts
 * ControlCenterDetailActivity for the same key.
 */
package business.fragment

import android.content.Intent
import android.os.Looper
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import androidx.work.AppUtils
import business.detail.ControlCenterDetailActivity
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.material.tabs.TabLayout
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.model.ThemePackData
import com.lorvotec.shortcut.app.themes.viewmodel.ThemesViewModel
import com.lorvotec.shortcut.common.model.ThemeStatus
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner
import start.TestServer
import start.onMain
import start.waitFor
import java.io.File

/** A control-center theme's detail: its control center tab, the preview, and the get tap's download. */
@RunWith(AppHostRunner::class)
class ThemeControlCenterTest {
    /**
     * A getter, so each read returns the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The value of TestServer.url is dropped, so it is read only for its side effect; subscribed
     * is cleared so the FREE status asserted below is computed for a non-subscriber.
     */
    @Before fun setUp() { TestServer.url; SubscribeManager.subscribed = false }
    /**
     * Draining the main looper runs work still posted after the test, so it cannot spill into the
     * next one.
     */
    @After fun tearDown() { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun themeDetailShowsItsControlCenterTabAndGetDownloadsIt() {
        // The theme as the themes list (ThemesViewModel) hands it to the detail screen.
        val vm = ThemesViewModel()
        val data = onMain {
            // Started UNDISPATCHED so the collector is already waiting before loadData runs on the
            // IO dispatcher; the first value categoryState emits is awaited, and the cast throws
            // unless it is a ThemePackData.
            val got = async(start = CoroutineStart.UNDISPATCHED) { vm.categoryState.first() }
            withContext(Dispatchers.IO) { vm.loadData(false, "theme_anime") }
            got.await() as ThemePackData
        }
        // Every flattened item is cast to Theme, so a non-Theme item fails here, and first throws
        // when no control-center theme is listed.
        val theme = AppUtils.flattenThemePackItems(data.sections!!).map { it as Theme }.first { it.isControlCenterType() }
        val intent = Intent(app, ThemeDetailActivity::class.java).putExtra("theme", theme)
        // setup() runs create, start and resume and makes the activity visible, so the views
        // looked up below exist.
        val activity = Robolectric.buildActivity(ThemeDetailActivity::class.java, intent).setup().get()

        // The tabs wait for the theme's control center section from the server.
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        val title = activity.getString(R.string.control_center)
        // The tab arrives asynchronously, so the test polls for a tab titled with the localized
        // string rather than assuming a position.
        waitFor("the control center tab") { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == title } }
        val index = (0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == title }
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = index
        // single() fails if no ThemeControlCenterFragment is attached, or if more than one is.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ThemeControlCenterFragment>().single()
        val b = fragment.binding
        // The status LiveData is null until the fragment has resolved its item, so every assertion
        // waits for it.
        waitFor("the control center's state") { fragment.viewModel.themeStatusLiveData.value != null }
        assertEquals("control_center_02", fragment.controlCenterItem.key)
        // A free control center not downloaded yet: its preview and the get button, no lock.
        assertEquals(ThemeStatus.FREE, fragment.viewModel.themeStatusLiveData.value)
        assertNotNull(b.ivPreview.drawable)
        assertTrue(b.ivGet.isVisible)
        assertFalse(b.ivComplete.isVisible || b.layoutTestUnlock.container.isVisible)

        // For a free item that is not yet downloaded, a preview tap starts the download;
        // ivComplete turning visible marks its end.
        b.ivPreview.performClick()
        waitFor("the download") { b.ivComplete.isVisible }
        // The download ends as a directory named after the key under files/control_center.
        assertTrue(File(app.filesDir, "control_center/control_center_02").isDirectory)
        // The free control center then opens its detail (component grid).
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(ControlCenterDetailActivity::class.java.name, detail.component?.className)
        assertEquals("control_center_02", detail.getStringExtra("extra_control_center_detail_key"))
    }
}
