/*
 * Downloads control-center theme zips, unpacks them into app storage and reports progress to the
 * screens listening. download registers one task per URL in downloadMap and starts it, and
 * downloadFile streams the zip into a .tmp file. dispatchState then routes on task.progress: 2
 * reports scaled progress, 5 runs downloadSuccess, then onUnZip, then resolveControlCenter, and 6
 * deletes files and reports failure. The progress shown runs 0–90 during the transfer, 95 after
 * unzip and 100 after parsing. The downloadMap entry is removed when the task succeeds or fails,
 * so the same URL can then be downloaded again.
 */
package com.zalrara.controlcenter.download

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import business.fragment.TaggedValue
import business.fragment.ThemeControlCenterFragment
import business.preview.ControlCenterPreviewActivity
import com.google.gson.reflect.TypeToken
import com.lorvotec.shortcut.common.model.ThemeStatus
import com.zalrara.controlcenter.ControlCenterConstants
import com.zalrara.controlcenter.data.ComponentData
import com.zalrara.controlcenter.data.ControlCenterComponentConfig
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalDataSource
import com.zalrara.controlcenter.data.ControlCenterLocalItem
import com.zalrara.controlcenter.data.ControlCenterResourceConfig
import com.zalrara.controlcenter.tool.AppScope
import com.zalrara.controlcenter.tool.IoScope
import com.zalrara.controlcenter.tool.ZipUtils
import com.zalrara.controlcenter.tool.gson
import app.util.AppHelper
import business.preview.ControlCenterPreviewViewModel
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.launch
import java.io.File

object ControlCenterDownloadManager {
    /**
     * Screens to notify, each a TaggedValue whose type tells listenerViewModels how to reach its
     * view model; observeLifecycle adds them.
     */
    val listeners = mutableListOf<TaggedValue>()
    /**
     * Running tasks keyed by URL, not by theme key; an entry blocks a second download of the same
     * URL until clearDownloadListener removes it.
     */
    internal val downloadMap = hashMapOf<String, ControlCenterDownloadTask>()

    // 包装 lifecycle 观察者，在 ON_DESTROY 时自动移除监听器
    fun observeLifecycle(lifecycleOwner: LifecycleOwner, observer: TaggedValue) {
        // A repeated observer is ignored, so only one LifecycleEventObserver is registered per
        // listener.
        if (!listeners.contains(observer)) {
            listeners.add(observer)
            lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) listeners.remove(observer)
            })
        }
    }

    /**
     * Ignores calls with an empty url or key, and calls for a URL already in downloadMap, so
     * pressing download twice starts one task.
     */
    fun download(key: String, name: String, url: String, componentList: ArrayList<ComponentData>?) {
        if (url.isEmpty() || key.isEmpty()) {
            return
        }
        if (downloadMap[url] == null) {
            val task = ControlCenterDownloadTask(
                key = key,
                name = name,
                url = url,
                componentList = componentList
            )
            downloadMap[url] = task
            // The map entry is set before the coroutine is launched, so a call arriving meanwhile
            // finds it and returns.
            IoScope.INSTANCE.launch {
                startTask(task)
            }
        }
    }

    /**
     * Announces the task with its current progress code before the transfer starts; code 0 posts
     * DOWNLOADING to the screen whose selected key matches.
     */
    private suspend fun startTask(task: ControlCenterDownloadTask) {
        // 通知监听者当前正在下载
        dispatchState(task)

        // downloadFile runs in its own AppScope coroutine, so startTask returns without waiting
        // for the transfer.
        AppScope.launch {
            downloadFile(task)
        }
    }

    /**
     * Downloads the task's zip into a temporary file next to [downloadedZipFile], reporting byte
     * progress (code 2) at each whole percent, then finishes with code 5 or, on any error, 6.
     */
    private suspend fun downloadFile(task: ControlCenterDownloadTask) {
        val finalFile = downloadedZipFile(task.key)
        val tempFile = File(finalFile.path + ".tmp")
        // localPath holds the final zip path and version holds the .tmp path; downloadSuccess
        // reads both to move the file into place.
        task.localPath = finalFile.absolutePath
        task.version = tempFile.absolutePath
        try {
            finalFile.parentFile?.mkdirs()
            val connection = URL(task.url).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 30_000
                connection.readTimeout = 30_000
                // A non-2xx answer is thrown as IOException, so the catch below deletes the temp
                // file and marks the task failed.
                if (connection.responseCode !in 200..299) {
                    throw IOException("HTTP ${connection.responseCode} for ${task.url}")
                }
                // contentLengthLong is -1 when the server sends no length; percent then stays 0
                // and progress is dispatched only after the first chunk.
                task.totalLength = connection.contentLengthLong
                task.currentLength = 0
                task.progress = 2
                var reportedPercent = -1
                connection.inputStream.use { input ->
                    tempFile.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            task.currentLength += read
                            // Whole percent of the bytes received, e.g. 3,500,000 of 10,000,000
                            // gives 35; dispatching only when it changes keeps the update count
                            // from growing with every 8 KB buffer.
                            val percent = if (task.totalLength > 0) (task.currentLength * 100 / task.totalLength).toInt() else 0
                            if (percent != reportedPercent) {
                                reportedPercent = percent
                                dispatchState(task)
                            }
                        }
                    }
                }
            } finally {
                connection.disconnect()
            }
            // Code 5 is set only after the stream has closed without error; dispatchState then
            // runs downloadSuccess on this same coroutine.
            task.progress = 5
            dispatchState(task)
        } catch (e: Exception) {
            e.printStackTrace()
            // The partial .tmp file is dropped, and markFailed then clears the task and notifies
            // the listeners.
            tempFile.delete()
            markFailed(task)
        }
    }

    /** Where a theme's zip is kept between download and unzip. */
    private fun downloadedZipFile(themeId: String): File =
        File(File(ControlCenterConstants.application!!.cacheDir, "control_center_zip"), "$themeId.zip")

    /**
     * Root under filesDir where each theme is unpacked into a folder named by its key.
     */
    private fun controlCenterDir(): File = File(ControlCenterConstants.application!!.filesDir, "control_center")

    /** The screens (theme tab or preview page) listening, as their view models. */
    private fun listenerViewModels(): List<ControlCenterPreviewViewModel> = listeners.toList().map {
        // Type 0 marks a ThemeControlCenterFragment value and any other type a
        // ControlCenterPreviewActivity; another class throws on the cast.
        when (it.type) {
            0 -> (it.value as ThemeControlCenterFragment).viewModel
            else -> (it.value as ControlCenterPreviewActivity).previewViewModel
        }
    }

    /**
     * Pushes percent and key to every listening view model.
     */
    private fun updatePercent(key: String, percent: Int) {
        listenerViewModels().forEach { it.updateDownloadProgress(percent, key) }
    }

    /** The task for [url] is over: a new download of it may start. */
    private fun clearDownloadListener(url: String) {
        downloadMap.remove(url)
    }

    private fun onFail(themeId: String) {
        listenerViewModels().forEach { it.onDownloadFailed(themeId) }
    }

    private fun onSuccess(item: ControlCenterLocalItem) {
        // A null url leaves the downloadMap entry in place, but onUnZip also removes it by the
        // task's URL.
        item.url?.let { clearDownloadListener(it) }
        listenerViewModels().forEach { it.onDownloadSuccess(item) }
    }

    private suspend fun dispatchState(task: ControlCenterDownloadTask) {
        val state = task.progress
        when (state) {
            0 -> {
                // 通知监听者当前正在下载
                listenerViewModels().forEach { viewModel ->
                    // Only the view model whose selected key matches the task is updated.
                    if (task.key == viewModel.selectedItem?.key)
                        viewModel.themeStatus.postValue(ThemeStatus.DOWNLOADING)
                }
            }

            2 -> {
                // 下载进度只占总进度的 90%
                val total = task.totalLength
                // The transfer fills 0–90 of the bar: 512 of 1024 bytes is 50%, shown as 45. An
                // unknown length (-1) shows 0.
                val percentage =
                    ((if (total >= 0) (task.currentLength.toFloat() / total * 100.0f).toInt() else 0) * 0.9).toInt()
                val key = task.key
                // Listeners are updated on IoScope, so the read loop does not wait for them.
                IoScope.INSTANCE.launch { updatePercent(key, percentage) }
            }

            5 -> {
                downloadSuccess(task)
            }

            6 -> {
                // Failure removes the URL from downloadMap so the same theme can be tried again.
                val url = task.url
                IoScope.INSTANCE.launch {
                    clearDownloadListener(url)
                }

                val themeId = task.key
                if (themeId.isNotEmpty()) {
                    val downloadedFile = downloadedZipFile(themeId)
                    // 删除缓存的主题文件夹
                    val dir = File(controlCenterDir(), themeId)
                    // The partly unpacked folder and the cached zip are both removed, so a retry
                    // starts from nothing.
                    AppHelper.deleteRecursively(dir)
                    // 删除下载好的主题文件
                    if (AppHelper.isExistingFile(downloadedFile)) {
                        downloadedFile.delete()
                    }
                }
                IoScope.INSTANCE.launch {
                    onFail(themeId)
                }
            }
        }
    }

    private suspend fun downloadSuccess(task: ControlCenterDownloadTask) {
        // 获取下载文件路径
        val tempFilePath = task.version // 临时下载路径
        val downloadedFilePath = task.localPath // 正式下载路径
        try {
            val tempFile = File(tempFilePath)
            val downloadedFile = File(downloadedFilePath)
            // 重命名下载好的ZIP文件
            var isRenamed = true
            // If a zip from an earlier run already sits at the final path, it is kept and the
            // fresh temp file is deleted; otherwise the temp file is renamed into place, and a
            // failed rename marks the task failed.
            if (!downloadedFile.exists()) {
                isRenamed = tempFile.renameTo(downloadedFile)
            } else if (tempFile.exists()) {
                tempFile.delete()
            }
            if (isRenamed) {
                // 删除临时下载文件
                val versionAssetPath = task.version
                // Removes anything still at the temp path; after a successful rename nothing is
                // normally there.
                if (!TextUtils.isEmpty(versionAssetPath)) {
                    val versionFile = File(versionAssetPath)
                    if (AppHelper.isExistingFile(versionFile)) versionFile.delete()
                }
                onUnZip(task)
            } else {
                markFailed(task)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            markFailed(task)
        }
    }

    // 标记任务失败并分发状态（已失败的任务不再重复处理）
    private suspend fun markFailed(task: ControlCenterDownloadTask) {
        // Progress 6 also serves as a failed flag, so a task that reaches failure by several paths
        // is cleaned up and reported only once.
        if (task.progress != 6) {
            task.progress = 6
            dispatchState(task)
        }
    }

    private suspend fun onUnZip(task: ControlCenterDownloadTask) {
        // Without a key there is no folder or zip name to use, so the task fails at once.
        if (task.key.isEmpty()) {
            markFailed(task)
            return
        }
        val themeId = task.key
        val downloadedFile = downloadedZipFile(themeId)
        val targetDirRoot = controlCenterDir()
        val targetDir = File(targetDirRoot, themeId)
        val downloadPath = downloadedFile.absolutePath
        val desPath = targetDir.absolutePath

        // 1. 解压主题包
        try {
            val zipFile = File(downloadPath)
            val desDir = File(desPath)

            // Any earlier unpacking of the same theme is wiped so that old files do not mix with
            // the new ones.
            if (desDir.exists()) {
                AppHelper.deleteRecursively(desDir)
            }

            desDir.mkdirs()
            val desDirPath = desDir.absolutePath

            ZipUtils.unzip(zipFile, desDirPath)

            // 删除下载好的主题ZIP文件
            if (zipFile.exists()) AppHelper.deleteRecursively(zipFile)
        } catch (e: Exception) {
            e.printStackTrace()

            // Unzip errors stop here; case 6 in dispatchState then deletes the half-filled folder.
            markFailed(task)
            return
        }

        // 95 marks the unzip as done; the parsing in resolveControlCenter brings it to 100.
        IoScope.INSTANCE.launch { updatePercent(themeId, 95) }

        // 2. 处理解压出来的文件夹
        val themeFolders = targetDir.listFiles()

        if (themeFolders != null && themeFolders.isNotEmpty()) {
            var themeRealPath = ""

            // A single entry is taken as the zip's wrapping folder and becomes the theme root,
            // e.g. control_center/<key>/Theme; several entries mean the contents sit directly in
            // the key folder.
            if (themeFolders.size == 1) {
                themeRealPath = themeFolders[0].absolutePath
            } else if (themeFolders.size > 1) {
                themeRealPath = targetDir.absolutePath
            }

            if (themeRealPath.isNotEmpty()) {
                // The marker that makes isValidDataDir accept the folder as a complete theme.
                File(themeRealPath, "v5.txt").createNewFile()
                resolveControlCenter(task, themeRealPath)
            } else {
                markFailed(task)
            }
        } else {
            // An empty extraction counts as a failed download.
            markFailed(task)
            return
        }

        // 删除下载好的主题文件
        if (AppHelper.isExistingFile(downloadedFile)) {
            downloadedFile.delete()
        }

        val url = task.url
        // The URL is freed on success too; on failure, case 6 has already removed it, and a second
        // removal does nothing.
        IoScope.INSTANCE.launch { clearDownloadListener(url) }
    }

    private suspend fun resolveControlCenter(task: ControlCenterDownloadTask, path: String) {
        // The item carries the task's key, name and URL, and realPath points at the theme root
        // chosen in onUnZip.
        val item = ControlCenterLocalItem(task.key, task.name, task.url)
        item.realPath = path

        // 重新设置bundle
        val configFile = File("$path/config.json")
        // config.json is rewritten only when it exists and both the task and the file list
        // components; otherwise it is parsed as shipped.
        if (configFile.exists()) {
            val druList = task.componentList
            if (druList != null && druList.isNotEmpty()) {
                val json = configFile.readText()
                val type = object : TypeToken<ControlCenterResourceConfig>() {}.type
                val resConfig: ControlCenterResourceConfig = gson.fromJson(json, type)
                val remoteList = resConfig.componentList
                if (remoteList != null && remoteList.isNotEmpty()) {
                    // Task components indexed by key; for a repeated key the last one wins.
                    val remoteMapByKey = druList.associateBy { it.key }
                    // 添加ComponentPosition.BACKGROUND组件 -> remoteList位置0
                    val newRemoteList = remoteList.map { c ->
                        if (c != null) {
                            val l = remoteMapByKey[c.key]
                            if (l != null) {
                                // The lock state comes from the task's list and everything else
                                // from the file; file components with no task match, and null
                                // entries, pass unchanged.
                                c.copy(lock = l.lock)
                            } else {
                                c
                            }
                        } else {
                            null
                        }
                    }.toMutableList()
                    // The background entry is always inserted at index 0, even when the task has
                    // no BACKGROUND item, in which case its key, title and lock are null and its
                    // type is 0.
                    val druItem = remoteMapByKey[ControlCenterData.BACKGROUND]
                    val component =
                        ControlCenterComponentConfig(druItem?.key, druItem?.title, druItem?.type ?: 0, 0, 0, 0, 0, null, druItem?.lock)
                    newRemoteList.add(0, component)
                    // The key and name in the file are replaced with the task's key and name.
                    configFile.writeText(gson.toJson(resConfig.copy(key = task.key, name = task.name, componentList = newRemoteList)))
                }
            }
        }

        // 触发主题包解析
        val item1 = ControlCenterResourceManager.loadLocalItem(item)
        // A null result from loadLocalItem means the theme could not be parsed, and the task
        // fails.
        if (item1 != null) {
            // 解析成功
            ControlCenterLocalDataSource.unlockControlCenter(item)
            // 解析完成
            IoScope.INSTANCE.launch { updatePercent(task.key, 100) }
            IoScope.INSTANCE.launch {
                onSuccess(item)
            }
        } else {
            markFailed(task)
        }
    }
}
