package com.zalrara.controlcenter.download

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import business.fragment.TaggedValue
import business.fragment.ThemeControlCenterFragment
import business.preview.ControlCenterPreviewActivity
import com.bumptech.glide.d_2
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
import kotlinx.coroutines.launch
import java.io.File

/**
 * Process-wide singleton: one listener list and one task table shared by every screen.
 */
object ControlCenterDownloadManager {
    private val listeners = mutableListOf<TaggedValue>()
    /**
     * Keyed by URL, not by theme key, so two keys that share a URL share one task.
     */
    val downloadMap = hashMapOf<String, ControlCenterDownloadTask>()

    // 包装 lifecycle 观察者，在 ON_DESTROY 时自动移除监听器
    fun observeLifecycle(lifecycleOwner: LifecycleOwner, observer: TaggedValue) {
        // Skipping an already registered observer avoids a second lifecycle observer and duplicate
        // state dispatches.
        if (!listeners.contains(observer)) {
            listeners.add(observer)
            lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) listeners.remove(observer)
            })
        }
    }

    fun download(key: String, name: String, url: String, componentList: ArrayList<ComponentData>?) {
        // An empty URL or key queues nothing and reports nothing to listeners.
        if (url.isEmpty() || key.isEmpty()) {
            return
        }
        // While a task for this URL is in the table, repeated calls are ignored.
        if (downloadMap[url] == null) {
            val task = ControlCenterDownloadTask(
                key = key,
                name = name,
                url = url,
                componentList = componentList
            )
            // Stored before the coroutine launches, so a repeat call made meanwhile already finds
            // the entry.
            downloadMap[url] = task
            IoScope.launch {
                startTask(task)
            }
        }
    }

    private suspend fun startTask(task: ControlCenterDownloadTask) {
        // 通知监听者当前正在下载
        dispatchState(task)

        AppScope.launch {
        }
    }

    private suspend fun dispatchState(task: ControlCenterDownloadTask) {
        val state = task.progress
        // Progress codes handled: 0 downloading, 2 byte progress, 5 finished, 6 failed; any other
        // value is ignored.
        when (state) {
            0 -> {
                // 通知监听者当前正在下载
                listeners.forEach {
                    // Index 0 marks a ThemeControlCenterFragment value and any other index a
                    // ControlCenterPreviewActivity; another type throws on the cast. Only the view
                    // model whose selected key matches the task is updated.
                    when (it.index) {
                        0 -> {
                            val fragment = (it.value as business.fragment.ThemeControlCenterFragment)
                            val viewModel = fragment.previewViewModel
                            if (task.key == viewModel.selectedItem?.key)
                                viewModel.themeStatus.h(ThemeStatus.DOWNLOADING)
                        }
                        else -> {
                            val activity = (it.value as business.preview.ControlCenterPreviewActivity)
                            val viewModel = activity.previewViewModel
                            if (task.key == viewModel.selectedItem?.key)
                                viewModel.themeStatus.h(ThemeStatus.DOWNLOADING)
                        }
                    }
                }
            }

            2 -> {
                // 下载进度只占总进度的 90%
                val total = task.totalLength
                // For 50 of 200 bytes: 25%, then 25 * 0.9 = 22.5, truncated to 22. A negative
                // total gives 0. Extraction later reports 95 and parsing 100.
                val percentage =
                    ((if (total >= 0) (task.currentLength.toFloat() / total * 100.0f).toInt() else 0) * 0.9).toInt()
                val key = task.key
                IoScope.launch { updatePercent(key, percentage) }
            }

            5 -> {
                downloadSuccess(task)
            }

            // On failure the URL's listener is cleared, the extracted folder and downloaded file
            // for the key are removed, and onFail runs.
            6 -> {
                val url = task.url
                IoScope.launch {
                    clearDownloadListener(url)
                }

                val themeId = task.key
                if (themeId.isNotEmpty()) {
                    val downloadedFile = d_2.f0(ControlCenterConstants.application!!, themeId)
                    // 删除缓存的主题文件夹
                    val dir = File(AppHelper.getFileDir(ControlCenterConstants.application!!, "control_center"), themeId)
                    AppHelper.deleteRecursively(dir)
                    // 删除下载好的主题文件
                    if (AppHelper.isExistingFile(downloadedFile)) {
                        downloadedFile.delete()
                    }
                }
                IoScope.launch {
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
            // If the final file already exists it is kept, the temp file is dropped, and isRenamed
            // stays true.
            if (!downloadedFile.exists()) {
                isRenamed = tempFile.renameTo(downloadedFile)
            } else if (tempFile.exists()) {
                tempFile.delete()
            }
            if (isRenamed) {
                // 删除临时下载文件
                val versionAssetPath = task.version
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
        // Failure cleanup and onFail run at most once per task, even when several steps fail.
        if (task.progress != 6) {
            task.progress = 6
            dispatchState(task)
        }
    }

    private suspend fun onUnZip(task: ControlCenterDownloadTask) {
        if (task.key.isEmpty()) {
            markFailed(task)
            return
        }
        val context = ControlCenterConstants.application!!
        val themeId = task.key
        val downloadedFile = d_2.f0(context, themeId)
        val targetDirRoot = AppHelper.getFileDir(context, "control_center")
        val targetDir = File(targetDirRoot, themeId)
        val downloadPath = downloadedFile.absolutePath
        val desPath = targetDir.absolutePath

        // 1. 解压主题包
        try {
            val zipFile = File(downloadPath)
            val desDir = File(desPath)

            // Earlier extracted content is removed first so stale files do not mix with the new
            // package.
            if (desDir.exists()) {
                AppHelper.deleteRecursively(desDir)
            }

            desDir.mkdir()
            val desDirPath = desDir.absolutePath

            ZipUtils.unzip(zipFile, desDirPath)

            // 删除下载好的主题ZIP文件
            if (zipFile.exists()) AppHelper.deleteRecursively(zipFile)
        } catch (e: Exception) {
            e.printStackTrace()

            markFailed(task)
            return
        }

        IoScope.launch { updatePercent(themeId, 95) }

        // 2. 处理解压出来的文件夹
        val themeFolders = targetDir.listFiles()

        if (themeFolders != null && themeFolders.isNotEmpty()) {
            var themeRealPath = ""

            // A single top-level entry is taken as the theme root; with several entries the target
            // folder itself is the root.
            if (themeFolders.size == 1) {
                themeRealPath = themeFolders[0].absolutePath
            } else if (themeFolders.size > 1) {
                themeRealPath = targetDir.absolutePath
            }

            if (themeRealPath.isNotEmpty()) {
                resolveControlCenter(task, themeRealPath)
            } else {
                markFailed(task)
            }
        } else {
            // An empty extraction does not fail here; the task's current state is dispatched again
            // and the downloaded file is kept.
            startTask(task)
            return
        }

        // 删除下载好的主题文件
        if (AppHelper.isExistingFile(downloadedFile)) {
            downloadedFile.delete()
        }

        val url = task.url
        IoScope.launch { clearDownloadListener(url) }
    }

    private suspend fun resolveControlCenter(task: ControlCenterDownloadTask, path: String) {
        val item = ControlCenterLocalItem(task.key, task.name, task.url)
        item.realPath = path

        // 重新设置bundle
        val configFile = File("$path/config.json")
        if (configFile.exists()) {
            val druList = task.componentList
            if (druList != null && druList.isNotEmpty()) {
                val json = configFile.readText()
                val type = object : TypeToken<ControlCenterResourceConfig>() {}.type
                val resConfig: ControlCenterResourceConfig = gson.fromJson(json, type)
                val remoteList = resConfig.componentList
                if (remoteList != null && remoteList.isNotEmpty()) {
                    // Lock flags from the task's components override the config's by key;
                    // unmatched and null entries pass through unchanged.
                    val remoteMapByKey = druList.associateBy { it.key }
                    // 添加ComponentPosition.BACKGROUND组件 -> remoteList位置0
                    val newRemoteList = remoteList.map { c ->
                        if (c != null) {
                            val l = remoteMapByKey[c.key]
                            if (l != null) {
                                c.copy(lock = l.lock)
                            } else {
                                c
                            }
                        } else {
                            null
                        }
                    }.toMutableList()
                    // A background entry always goes in at index 0; without a matching task
                    // component its key, title and lock are null and its type is 0.
                    val druItem = remoteMapByKey[ControlCenterData.BACKGROUND]
                    val component =
                        ControlCenterComponentConfig(druItem?.key, druItem?.title, druItem?.type ?: 0, 0, 0, 0, 0, null, druItem?.lock)
                    newRemoteList.add(0, component)
                    // The id and name in the file are replaced with the task's key and name.
                    configFile.writeText(gson.toJson(resConfig.copy(id = task.key, name = task.name, componentList = newRemoteList)))
                }
            }
        }

        // 触发主题包解析
        val item1 = ControlCenterResourceManager.loadLocalItem(item)
        // A null result from loadLocalItem counts as a failed parse.
        if (item1 != null) {
            // 解析成功
            ControlCenterLocalDataSource.unlockControlCenter(item)
            // 解析完成
            IoScope.launch { updatePercent(task.key, 100) }
            IoScope.launch {
                onSuccess(item)
            }
        } else {
            markFailed(task)
        }
    }
}
