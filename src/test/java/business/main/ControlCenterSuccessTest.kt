/*
 * Covers what follows Enable on a control center's main screen. The enable helper downloads a
 * control center, waits until the resource manager lists it and parses its components. It then
 * opens ControlCenterMainActivity, waits for the view model's data, and taps Enable until the
 * activity finishes. One test builds ControlCenterSuccessActivity from the intent the main screen
 * started and checks its guide mask and list. The other opens MainActivity's mine tab, switches
 * its pager to the control center page and finds the enabled control center drawn as a row.
 */
package business.main

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import androidx.core.view.isVisible
import app.ui.binding.WidgetPagerBinding
import business.bean.LibraryControlCenterBean
import business.mine.ControlCenterLibraryFragment
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.setting.MineFragmentNew
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.zalrara.controlcenter.download.ControlCenterDownloadManager
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.parseControlCenterData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import start.AppHostRunner
import start.TestServer
import start.waitFor
import java.time.Duration

/** Enabling a control center on its main screen: the success screen, and the control center in the My library tab. */
@RunWith(AppHostRunner::class)
class ControlCenterSuccessTest {
    /**
     * A getter, so each read returns the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The TestServer.url value is dropped and read only for its side effect; frames are paused,
     * and overlay drawing is allowed for the enable path.
     */
    @Before fun setUp() { TestServer.url; ShadowChoreographer.setPaused(true); ShadowSettings.setCanDrawOverlays(true) }
    @After fun tearDown() { shadowOf(Looper.getMainLooper()).idle(); ShadowChoreographer.setPaused(false) }

    /** Downloads [key] and taps Enable on its main screen, as the detail screen's Next leads there; returns that screen. */
    private fun enable(key: String): ControlCenterMainActivity {
        // The name uses the key's last two characters, so control_center_07 gives Control 07; the
        // zip URL is the test server's base URL plus zip/ and the key.
        ControlCenterDownloadManager.download(key, "Control ${key.takeLast(2)}", TestServer.url + "zip/$key.zip", null)
        // The download completes asynchronously, and findByKey turns non-null once the resource is
        // registered.
        waitFor("the download") { ControlCenterResourceManager.findByKey(key) != null }
        // Its component list, as the detail screen reads it before its Next leads here.
        runBlocking { parseControlCenterData(ControlCenterResourceManager.findByKey(key)!!) }
        val intent = Intent(app, ControlCenterMainActivity::class.java).putExtra("extra_control_center_main_key", key)
        val main = Robolectric.buildActivity(ControlCenterMainActivity::class.java, intent).setup().get()
        // Enable is tapped only after the view model holds the control center, so the tap cannot
        // arrive before its data.
        waitFor("the control center") { main.viewModel.getControlCenterData() != null }
        main.binding.tvEnable.performClick()
        waitFor("the success screen") { main.isFinishing }
        return main
    }

    @Test
    fun enableShowsTheSuccessScreenWithTheLockedComponentsToGet() {
        // The guide-mask key is stored as true before the screen is built, and the mask is
        // expected to show with that value.
        MmkvStore.putBoolean("control_center_guide_mask", true)
        val main = enable("control_center_07")
        // Started activities are popped until the success screen; earlier ones are skipped, and
        // first throws if none matches.
        val started = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == ControlCenterSuccessActivity::class.java.name }
        // This extra tells the success screen which control center it covers.
        assertEquals("control_center_07", started.getStringExtra("extra_control_center_permission_key"))

        val success = Robolectric.buildActivity(ControlCenterSuccessActivity::class.java, started).setup().get()
        // Frames are paused, so the looper is advanced 50 ms to run posted work that shows the
        // mask and fills the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // First time: the guide mask over the screen; the stand-in's locked torch tile offered under Get more.
        assertTrue(success.binding.flGuideMask.isVisible)
        assertTrue(success.binding.llGetMore.isVisible)
        // Exactly one row is listed, for the one locked torch component.
        assertEquals(1, success.binding.rvList.adapter!!.itemCount)
    }

    @Test
    fun enabledControlCenterIsListedInMyLibrary() {
        enable("control_center_08")
        val intent = Intent(app, MainActivity::class.java).putExtra("select_tab", "mine")
        // The mine extra selects that tab; single() below fails unless exactly one MineFragmentNew
        // is attached.
        val home = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The clock advances 100 ms so the tab's fragment can attach, and again after the page
        // switch for the child fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val mine = home.supportFragmentManager.fragments.filterIsInstance<MineFragmentNew>().single()
        // The cast fails unless the mine fragment's binding is a WidgetPagerBinding.
        val pager = (mine.binding as WidgetPagerBinding).viewPager
        pager.currentItem = MineFragmentNew.TAB_CONTROL_CENTER
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The library list is a child fragment of the mine tab, present once its page has been
        // selected and the looper advanced.
        val library = mine.childFragmentManager.fragments.filterIsInstance<ControlCenterLibraryFragment>().single()
        waitFor("the enabled control center") {
            // The adapter holds mixed row types, so only LibraryControlCenterBean rows with a
            // local item are compared by key.
            library.adapter.data.any { (it as? LibraryControlCenterBean)?.localItem?.key == "control_center_08" }
        }
        // Its row is drawn by the library's control-center provider.
        val list = library.requireView().findViewById<RecyclerView>(R.id.rvList)
        // A RecyclerView binds rows only during layout, so the list is measured and laid out at
        // 1080 by 1920 by hand to get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val position = library.adapter.data.indexOfFirst { (it as? LibraryControlCenterBean)?.localItem?.key == "control_center_08" }
        // The view holder is null if the row was not laid out, and isShown also requires every
        // ancestor to be visible.
        assertTrue(list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ivControlCenter).isShown)
    }
}
