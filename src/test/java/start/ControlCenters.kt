package start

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
