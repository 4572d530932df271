/*
 * Follows a control center item from the list view model through ControlCenterPreviewActivity's
 * download. ControlCenterViewModel loads the list from the test server, and the item keyed
 * control_center_05 goes into the preview intent. Observers registered before the Get tap record
 * every status and percentage. The activity finishing marks the end of the download. The test then
 * checks the recorded sequences, the unpacked directory and the ControlCenterDetailActivity
 * intent.
 */
package business.preview

import android.content.Intent
import android.os.Looper
import androidx.core.view.isVisible
import business.bean.ControlCenterItem
import business.detail.ControlCenterDetailActivity
import business.viewmodel.ControlCenterViewModel
import com.google.android.play.core.appupdate.c_2
import com.lorvotec.shortcut.common.model.ThemeStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import start.onMain
import start.waitFor
import java.io.File

/** The preview of a control center picked in the list, and its Get button's download with the progress it reports. */
@RunWith(AppHostRunner::class)
class ControlCenterPreviewTest {
    /**
     * A getter, so each read returns the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() { TestServer.url; ShadowChoreographer.setPaused(true) }
    @After fun tearDown() { shadowOf(Looper.getMainLooper()).idle(); ShadowChoreographer.setPaused(false) }

    @Test
    fun previewShowsThePickedItemAndGetDownloadsWithRisingProgressThenOpensTheDetail() {
        // The list's item, from the content server, opened as ControlCenterListListener opens it.
        val vm = ControlCenterViewModel()
        // loadThemes runs on the main thread, and themes is read only after it returns.
        onMain { vm.loadThemes(false, "control_center") }
        // first throws if the list has no ControlCenterItem with this key.
        val item = vm.themes.filterIsInstance<ControlCenterItem>().first { it.key == "control_center_05" }
        val intent = Intent(app, ControlCenterPreviewActivity::class.java).putExtra("extra_control_center_preview_item", item)
        c_2.o(intent, "control_center")
        val activity = Robolectric.buildActivity(ControlCenterPreviewActivity::class.java, intent).setup().get()
        val b = activity.binding
        // The status LiveData is null until the preview view model has resolved the item.
        waitFor("the item's state") { activity.previewViewModel.themeStatusLiveData.value != null }
        assertEquals("control_center_05", activity.previewViewModel.selectedItem?.key)
        // A free item not downloaded yet.
        assertEquals(ThemeStatus.FREE, activity.previewViewModel.themeStatusLiveData.value)
        assertTrue(b.ivPreview.isVisible && b.ivGet.isVisible)
        assertFalse(b.ivComplete.isVisible || b.tvDownload.isVisible)

        val statuses = mutableListOf<ThemeStatus>()
        val percents = mutableListOf<Int>()
        // observeForever needs no lifecycle owner and delivers the current value on registration,
        // which is why FREE leads the recorded statuses.
        activity.previewViewModel.themeStatusLiveData.observeForever { statuses += it }
        activity.previewViewModel.downloadProgressLiveData.observeForever { percents += it }
        b.ivGet.performClick()
        // The preview finishes once it has started the detail screen, which ends the waiting.
        waitFor("the detail screen") { activity.isFinishing }

        // Code 0: downloading; code 2: byte progress up to 90%; code 5: unzipped (95), parsed (100), ready to apply.
        assertEquals(listOf(ThemeStatus.FREE, ThemeStatus.DOWNLOADING, ThemeStatus.APPLY), statuses.distinct())
        // The last two percentages come from the unzip and parse steps.
        assertEquals(listOf(95, 100), percents.takeLast(2))
        val bytes = percents.dropLast(2)
        // Everything before them is byte progress, which must be non-empty, within 0 to 90 and
        // non-decreasing: [0, 45, 90] passes, while [50, 30] fails because sorting reorders it.
        assertTrue(bytes.isNotEmpty() && bytes.all { it in 0..90 } && bytes == bytes.sorted())
        assertTrue(File(app.filesDir, "control_center/control_center_05").isDirectory)

        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(ControlCenterDetailActivity::class.java.name, detail.component?.className)
        assertEquals("control_center_05", detail.getStringExtra("extra_control_center_detail_key"))
        // The extra defaults to false when absent, so this passes only if the free flag was set to
        // true.
        assertTrue(detail.getBooleanExtra("extra_control_center_detail_free", false))
    }
}
