/*
 * A Robolectric test that downloads a control center zip from TestServer and opens
 * ControlCenterDetailActivity for it with AppContainer's intent. It then checks the title, the
 * component keys held by the adapter, and that the grid lays out one child per item. Choreographer
 * frames are paused for the test and resumed in tearDown, after the looper is idled.
 */
package business.detail

import android.os.Looper
import android.view.View
import com.zalrara.controlcenter.download.ControlCenterDownloadManager
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import navigation.AppContainer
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
import start.AppHostRunner
import start.TestServer
import start.waitFor

/** The detail screen of a downloaded control center: its title and its grid of components. */
@RunWith(AppHostRunner::class)
class ControlCenterDetailTest {

    /**
     * TestServer.url is read before any download uses it, and frames are paused for the whole
     * test.
     */
    @Before fun setUp() { TestServer.url; ShadowChoreographer.setPaused(true) }
    @After fun tearDown() { shadowOf(Looper.getMainLooper()).idle(); ShadowChoreographer.setPaused(false) }

    @Test
    fun detailShowsTheComponentGridOfTheDownloadedControlCenter() {
        val key = "control_center_06"
        ControlCenterDownloadManager.download(key, "Control 6", TestServer.url + "zip/$key.zip", null)
        // The download runs asynchronously, so the test polls until the resource manager knows the
        // key.
        waitFor("the download") { ControlCenterResourceManager.findByKey(key) != null }

        // As the preview opens it once the download is done.
        val intent = AppContainer.buildControlCenterIntent(RuntimeEnvironment.getApplication(), key, "control_center", false, 100, false)
        val activity = Robolectric.buildActivity(ControlCenterDetailActivity::class.java, intent).setup().get()
        waitFor("the components") { activity.adapter.items.isNotEmpty() }
        assertEquals("Control 6", activity.binding.tvTitle.text.toString())
        // A header item contributes all of its component keys and a single item contributes one;
        // any other item adds nothing.
        val shown = activity.adapter.items.flatMap {
            when (it) {
                is ComponentHeaderItem -> it.componentList.map { c -> c.key }
                is ComponentSingleItem -> listOf(it.component.key)
                else -> emptyList()
            }
        }
        // containsAll allows extra components, and on failure the message lists the keys that were
        // found.
        assertTrue(shown.toString(), shown.containsAll(listOf("connectivity", "screenshot", "torch")))

        val grid = activity.binding.recyclerView
        // With frames paused, the grid is measured and laid out by hand at 1080x1920 so that its
        // children exist.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        // Equal counts mean every item fit within 1920 px and got a child view.
        assertEquals(activity.adapter.itemCount, grid.childCount)
    }
}
