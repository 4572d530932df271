package start

import android.os.SystemClock
import android.view.MotionEvent
import com.zalrara.controlcenter.core.ControlCenterManager
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterDownloadManager
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.parseControlCenterData
import kotlinx.coroutines.runBlocking

/** Downloads control center [key] from the stand-in and reads its component list, as the preview does. */
fun downloadedControlCenter(key: String, title: String): ControlCenterData {
    ControlCenterDownloadManager.download(key, title, TestServer.url + "zip/$key.zip", null)
    waitForClock("the download") { ControlCenterResourceManager.findByKey(key) != null }
    val data = ControlCenterResourceManager.findByKey(key)!!
    runBlocking { parseControlCenterData(data) }
    return data
}

/** A finger on [manager]'s entrance through [points] (x to y): down at the first, up at the last, [stepMs] apart. */
fun dragOnEntrance(manager: ControlCenterManager, points: List<Pair<Float, Float>>, stepMs: Long) {
    val down = SystemClock.uptimeMillis()
    points.forEachIndexed { i, (x, y) ->
        val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
        val event = MotionEvent.obtain(down, down + i * stepMs, action, x, y, 0)
        manager.entranceView.dispatchTouchEvent(event)
        event.recycle()
    }
}

/** A leftward drag on [manager]'s entrance at the right edge, as a finger makes it; waits for the panel to show. */
fun swipeOpensPanel(manager: ControlCenterManager) {
    dragOnEntrance(manager, listOf(30f, 10f, -100f, -250f, -400f).map { it to 200f }, 15L)
    waitFor("the panel") { manager.centerShown && manager.controlCenterView.componentViews.isNotEmpty() }
}
