package com.lorvotec.shortcut.app.wallpaper.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.MmkvStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.random.Random
import kotlin.random.nextInt

class PreviewViewModel : ViewModel() {
    private var preloadJob: Job? = null
    val iconEvents = MutableSharedFlow<Any>()

    // Cached files only get a short random delay; others are fetched through Glide
    suspend fun simulateDownload(context: Context, url: String) {
        // Files already cached only get a random 200 to 500 ms pause (inclusive), so the progress
        // UI still shows briefly.
        if (AppUtils.isCached(context, url)){
            delay(
                Random.nextInt(200..
                500).toLong())
        }else{
            try {
                // get() blocks the calling thread until Glide has written the file, so this must
                // not run on the main thread.
                Glide.with(context)
                    .asFile()
                    .skipMemoryCache(true)
                    .load(url)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get()
            } catch (e: Exception) {
                // Failures are only printed, so the caller cannot tell a failed fetch from a
                // successful one.
                e.printStackTrace()
            }
        }
    }

    fun cancelPreload() {
        preloadJob?.cancel()
        // Clearing the reference makes a repeated cancelPreload a no-op.
        preloadJob = null
    }

    fun preloadIcons(context: Context, theme: Theme) {
        preloadJob = viewModelScope.launch {
            preloadThemeFiles(this@PreviewViewModel, theme, context)
        }
    }

    companion object {
        /**
         * Shared by every instance. A theme (or theme list) is emitted just before the screen
         * that shows it is started, so the last value is replayed to that screen's collector.
         */
        val previewEvents = MutableSharedFlow<Any>(replay = 1)
        val downloadEvents = MutableSharedFlow<Any>(replay = 1)

        fun isThemeUnlocked(theme: Theme): Boolean {
            // Both must hold: the remote status must be exactly "1" and the stored "pi" + themeId
            // flag must be true.
            return RemoteConfigs.getThemeDownloadStatus() == "1" && MmkvStore.getBoolean("pi${theme.themeId}", false)
        }
    }
}
