/*
 * Groups app-wide helpers in one singleton that keeps caches for the life of the process: a
 * memory-pressure flag, the resolved cache directories and a queue found by reflection on a
 * platform class. getCacheFile picks a base directory through getExternalCacheDirs and falls back
 * to the app's internal cache. The other file helpers create directories and files and write
 * strings, and downloads go through Glide on the IO dispatcher. getFilePathFromUri maps document,
 * content and file Uris to filesystem paths through MediaStore's data column. initTabViews must
 * install the custom tab layout before styleTabs, applyCustomTabText or updateTabColors can
 * restyle tabs by selection state; the rest classify ad payloads, detect the main process and
 * build a pulse animator.
 */
package com.lorvotec.shortcut.common.utils

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.ActivityManager
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import ads.fetch.AdTask
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import com.lorvotec.shortcut.ShortCutApplication
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.MultiAnimatorListener
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.ConcurrentLinkedQueue

object AppUtils {
    /**
     * The low-memory flag (under 1,000,000,000 bytes of available memory), measured once per
     * process by the first image list that needs it; null until then.
     */
    var cachedFlagBackup: Boolean? = null

    /**
     * True when under 1,000,000,000 bytes of memory are available; measured once and kept in
     * [cachedFlagBackup].
     */
    fun hasMemoryPressure(context: Context): Boolean {
        // Once a measurement exists, later calls return it without asking ActivityManager again,
        // so the flag reflects memory at the first call or whatever lowMemory last set.
        cachedFlagBackup?.let { return it }
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        // Example: availMem of 800,000,000 gives true and 1,200,000,000 gives false; the result is
        // stored before it is returned.
        return (memoryInfo.availMem < 1000000000L).also { cachedFlagBackup = it }
    }

    /** [cachedFlagBackup] under the name the photo picker rows read it by. */
    var lowMemory: Boolean?
        get() = cachedFlagBackup
        set(value) { cachedFlagBackup = value }


    /**
     * Reference to the static sPendingWorkFinishers queue of the platform QueuedWork class, found
     * by reflection on the first clearQueuedWork call; null if the lookup failed or the field did
     * not hold a ConcurrentLinkedQueue.
     */
    private var sPendingWorkFinishers: ConcurrentLinkedQueue<Any?>? = null
    /**
     * Becomes true once the reflective lookup completes, so the lookup runs at most once; it stays
     * false after a failure, so the next call tries again.
     */
    private var queueAccessible: Boolean = false

    private var mmkv: MMKV? = null

    /**
     * Set by StartupTask kind 4 once it has tried to install its main-thread handler callback, so
     * that step runs at most once per process.
     */
    @JvmField
    var queueFieldReady: Boolean = false

    /**
     * Empties the platform QueuedWork pending-finisher queue, which it locates by reflection on
     * first use.
     */
    fun clearQueuedWork(logFFix: String) {
        if (!queueAccessible) {
            try {
                val queuedWork = "android.app.QueuedWork"
                val pendingWorkFinishers = "sPendingWorkFinishers"
                val clazz = Class.forName(queuedWork)
                val field = clazz.getDeclaredField(pendingWorkFinishers)
                field.isAccessible = true
                // The as? cast yields null instead of throwing if the field holds another type,
                // yet queueAccessible still becomes true, so later calls clear nothing.
                sPendingWorkFinishers = field.get(null) as? ConcurrentLinkedQueue<Any?>
                queueAccessible = true
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                queueAccessible = false
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
                queueAccessible = false
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                queueAccessible = false
            }
        }
        // When the lookup failed the reference is null and this does nothing.
        sPendingWorkFinishers?.clear()
    }

    /**
     * Creates the parent directories and then the file. Returns true if a regular file exists at
     * the path afterwards, and false if the parent is null, missing or not a directory, for
     * example after mkdirs failed. An IOException from createNewFile propagates to the caller.
     */
    fun ensureFile(file: File): Boolean {
        ensureDirectory(file.parentFile)
        var result = false
        val parent = file.parentFile
        var succ = parent != null && parent.exists() && parent.isDirectory
        if (succ) {
            result = if (file.exists() && file.isFile) true else file.createNewFile()
        }
        return result
    }

    /**
     * Creates the directory along with any missing ancestors. A null argument or an existing
     * directory does nothing, and the mkdirs result is ignored, so callers must check existence
     * themselves.
     */
    fun ensureDirectory(file: File?) {
        if (file == null) {
            return
        }
        if (file.exists() && file.isDirectory) {
            return
        }
        file.mkdirs()
    }

    /**
     * Runs the blocking Glide fetch on the IO dispatcher so the calling coroutine's thread is not
     * blocked; null means the fetch failed.
     */
    suspend fun downloadFile(app: ShortCutApplication, url: String): File? {
        return withContext(Dispatchers.IO) {
            downloadTask(app, url)
        }
    }

    /** Fetches [url] into Glide's disk cache and returns the file; blocks, and any failure is logged and gives null. */
    private fun downloadTask(app: ShortCutApplication, url: String): File? = try {
        com.bumptech.glide.Glide.with(app).asFile().skipMemoryCache(true).load(url)
            .submit(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL).get()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Memoized results: cacheDirs holds the array from getExternalCacheDirs, and cacheDir holds
     * the base directory that getCacheFile chose.
     */
    private var cacheDirs: Array<File>? = null
    private var cacheDir: File? = null

    /**
     * return a cache sub directory named fileName.
     * @param app application, used for getCacheDir if cannot get the external cache directory.
     * @param fileName name of the returned directory.
     * @return the directory (cache directory / fileName), created if missing.
     */
    fun getCacheFile(app: ShortCutApplication, fileName: String): File {
        // This local shadows the field. Only an external directory is written back to the field,
        // so the internal-cache fallback is resolved again on every call.
        var cacheDir: File? = cacheDir
        if (cacheDir == null) {
            try {
                cacheDirs = getExternalCacheDirs(app)
                if (cacheDirs != null && cacheDirs!!.isNotEmpty()) {
                    // Only the first entry is used, for example the fixed /Android/data path when
                    // it exists or could be created.
                    cacheDir = cacheDirs!![0]
                    ensureDirectory(cacheDir)
                    AppUtils.cacheDir = cacheDir
                }
            } catch (t: Throwable) {
                // Any failure while resolving external storage falls through to the app's internal
                // cache directory.
                cacheDir = null
            }
            if (cacheDir == null) {
                cacheDir = app.cacheDir
            }
        }
        // Example: fileName "thumbs" gives <base>/thumbs, which is created if missing.
        val ret = File(cacheDir, fileName)
        ensureDirectory(ret)
        return ret
    }

    /**
     * Queries only MediaStore's DATA column and returns the first row's value. It returns null
     * when the context or cursor is null, when no row matches, or when anything throws; a null uri
     * throws at uri!! and is caught. The cursor is closed in every case.
     */
    fun getDataColumn(
        context: Context?, uri: Uri?, selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = MediaStore.Images.Media.DATA
        val projection =
            arrayOf(column)
        try {
            cursor = context?.contentResolver?.query(
                uri!!, projection, selection, selectionArgs,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex: Int = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } catch (e: Exception) {
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * @return 外部缓存目录数组，优先使用 /Android/data/<包名>/cache，结果会被缓存
     */
    fun getExternalCacheDirs(application: ShortCutApplication): Array<File> {
        // Once resolved, the same array is returned for the rest of the process.
        cacheDirs?.also {
            return it
        }
        val file =
            File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k/cache")
        val arr: Array<File> = if (!file.exists()) {
            // If the fixed directory is absent and cannot be created, falls back to
            // ContextCompat's per-volume external cache dirs, and getCacheFile then uses the first
            // of them.
            if (!file.mkdirs()) {
                ContextCompat.getExternalCacheDirs(application)
            } else {
                arrayOf(file)
            }
        } else {
            arrayOf(file)
        }
        cacheDirs = arr
        return cacheDirs!!
    }

    /**
     * Resolves a Uri to a filesystem path by its authority and scheme; any branch that matches
     * nothing falls through to null.
     */
    fun getFilePathFromUri(context: Context, uri: Uri): String? {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if ("com.android.externalstorage.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split: List<String> = docId.split(":")
                // Document ids here take the form "primary:DCIM/a.jpg", which gives <external
                // storage>/DCIM/a.jpg; ids for other volumes return null.
                val type: String = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory()
                        .toString() + "/" + split[1]
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                // A numeric id such as "123" is appended to the public downloads Uri and that
                // row's DATA column is queried; a non-numeric id makes Long.valueOf throw
                // NumberFormatException, which yields null.
                val id = DocumentsContract.getDocumentId(uri)
                if (!TextUtils.isEmpty(id)) {
                    try {
                        val contentUri = Uri.parse("content://downloads/public_downloads")
                        val contentUriWithId =
                            ContentUris.withAppendedId(contentUri, java.lang.Long.valueOf(id))
                        return getDataColumn(context, contentUriWithId, null, null)
                    } catch (e: NumberFormatException) {
                        return null
                    }
                }
            } else if ("com.android.providers.media.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split: List<String> = docId.split(":")
                val type: String = split[0]
                var contentUri: Uri? = null
                // Example: "image:42" queries the images table for _id 42. An unrecognized type
                // leaves contentUri null, so getDataColumn returns null.
                when (type) {
                    "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf<String>(split[1])
                return getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            if ("com.google.android.apps.photos.content" == uri.authority) {
                // For this authority the last path segment is returned directly and no query is
                // made.
                return uri.lastPathSegment
            }
            return getDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            // For file Uris the path component is already the filesystem path.
            return uri.path
        }
        return null
    }

    /**
     * Runs isCache on the IO dispatcher and returns its answer.
     */
    suspend fun isCached(context: Context, url: String): Boolean {
        return withContext(Dispatchers.IO) {
            context.isCache(url)
        }
    }

    /**
     * Finds the running process whose pid matches this one and reports whether its name equals the
     * package name. No match, or any exception inside runCatching, leaves the result false.
     */
    fun isMainProcess(context: Context): Boolean {
        val pid = Process.myPid()
        var result = false
        runCatching {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).apply {
                for (process in runningAppProcesses) {
                    if (process.pid == pid) {
                        result = context.packageName == process.processName
                        break
                    }
                }
            }
        }
        return result
    }

    fun setTextBold(view: TextView?, bold: Boolean) {
        view ?: return
        if (bold) {
            // Both branches derive a normal-style face from the current one before applying the
            // requested style; invalidate then forces a redraw.
            view.setTypeface(Typeface.create(view.typeface, Typeface.NORMAL), Typeface.BOLD)
        } else {
            view.setTypeface(Typeface.create(view.typeface, Typeface.NORMAL), Typeface.NORMAL)
        }
        view.invalidate()
    }


    /**
     * 初始化 TabLayout 的自定义视图
     * 该方法用于为 TabLayout 中的每个 Tab 设置自定义布局，并调用 styleTabs 来应用样式
     * @param tabLayout 需要初始化的 TabLayout 对象
     */
    fun initTabViews(tabLayout: TabLayout) {
        // Each tab gets the tab_view custom layout first, because styleTabs skips any tab that has
        // no custom view.
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.apply {
                setCustomView(R.layout.tab_view)
            }
        }
        styleTabs(tabLayout)
    }


    /**
     * 创建一个脉冲动画
     * 该动画通过改变视图的scaleX和scaleY实现脉冲效果
     *
     * @param view 动画作用的视图
     * @param pulseScale 脉冲时的缩放比例
     * @return 返回一个ObjectAnimator对象，表示创建的脉冲动画
     */
    fun createPulseAnimator(view: View, pulseScale: Float): ObjectAnimator {
        // 定义scaleX和scaleY的属性值，实现脉冲效果
        val pvhX = PropertyValuesHolder.ofFloat(
            "scaleX",
            1f, pulseScale, 1f, 1f, pulseScale, 1f, 1f, pulseScale, 1f
        )
        val pvhY = PropertyValuesHolder.ofFloat(
            "scaleY",
            1f, pulseScale, 1f, 1f, pulseScale, 1f, 1f, pulseScale, 1f
        )

        // 创建ObjectAnimator并设置属性值
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY)
        // With linear interpolation the nine keyframes are spaced evenly over 3000 ms, 375 ms
        // apart. That makes three pulses, each going from 1 to pulseScale and back in 750 ms, with
        // a 375 ms hold at scale 1 between them. The animator is returned unstarted.
        animator.interpolator = LinearInterpolator()
        animator.duration = 3 * 1000L // 总动画时间
        animator.addListener(MultiAnimatorListener(animator, 2))

        return animator
    }


    /**
     * 应用自定义文本到TabLayout的每个标签
     * @param tabLayout 标签布局对象
     * @param customText 标签文本的回调，接受标签位置、TextView和选中状态作为参数
     * 该函数遍历TabLayout的所有标签，为每个标签的文本视图设置样式，
     * 并根据选中状态设置不同的文本样式和背景。
     */
    fun applyCustomTabText(tabLayout: TabLayout, customText: (Int, TextView, Boolean) -> Unit) {
        // Applies the same styling as styleTabs, then passes each tab's text view to customText so
        // the callback can override it. Tabs without a custom view or a text1 view are skipped,
        // and the callback is not invoked for them.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i) ?: continue
            val customView = tab.customView ?: continue
            val textView = customView.findViewById<TextView?>(android.R.id.text1)
            textView?.isAllCaps = false
            textView?.textSize = 15f
            val screenWidth = SystemUtils.screenWidth
            val padding = SystemUtils.dpToPxFloat(4).toInt()
            // Selected tabs get bold text, the selected background and 12 dp horizontal padding.
            // Unselected tabs lose the background and get 0 horizontal padding. Both keep 4 dp
            // vertical padding.
            if (tab.isSelected) {
                AppUtils.setTextBold(textView, true)
                val paddingHori = SystemUtils.dpToPxFloat(12).toInt()
                textView?.apply {
                    background = getDrawable(this.context, R.drawable.bg_tab_text_select)
                    setTextColor(getColor(tabLayout.context, R.color.tab_text_selected))
                    setPadding(paddingHori, padding, paddingHori, padding)
                }
            } else {
                textView?.setPadding(0, padding, 0, padding)
                textView?.background = null
                AppUtils.setTextBold(textView, false)
                textView?.apply {
                    setTextColor(getColor(tabLayout.context, R.color.tab_text_unselected))
                }
            }
            textView?.let { customText.invoke(i, it, tab.isSelected) }
        }
    }


    /**
     * Restyles tabs whose custom layout contains R.id.rootView. The selected tab's root gets the
     * select background and its text turns white, while the other tabs lose the background and use
     * color_80ff text. isSelected is read at call time, so this must run again after the selection
     * changes.
     */
    fun updateTabColors(tabLayout: TabLayout) {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val customView = tab?.customView ?: continue
            val linearLayout = customView.findViewById<View>(R.id.rootView)
            val textView = tab.customView?.findViewById<TextView>(android.R.id.text1)
            if (tab.isSelected) {
                if (linearLayout != null) {
                    linearLayout.background = getDrawable(
                        linearLayout.context,
                        R.drawable.bg_change_icon_install_select
                    )
                }
                textView?.setTextColor(getColor(textView.context, R.color.white))
            } else {
                textView?.setTextColor(getColor(textView.context, R.color.color_80ff))
                linearLayout?.background = null
            }
        }
    }

    /**
     * 设置 TabLayout 的样式
     * 该函数用于自定义 TabLayout 中每个 Tab 的样式，包括文本大小、字体避免全大写、以及根据 Tab 是否被选中来设置不同的样式
     * @param tabLayout 需要样式化的 TabLayout 对象
     */
    fun styleTabs(tabLayout: TabLayout) {
        // isSelected is read at call time, so this must run again whenever the selection changes
        // for the styles to follow it.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i) ?: continue
            val customView = tab.customView ?: continue
            val textView = customView.findViewById<TextView?>(android.R.id.text1)
            textView?.isAllCaps = false
            textView?.textSize = 15f
            val screenWidth = SystemUtils.screenWidth
            val padding = SystemUtils.dpToPxFloat(4).toInt()
            if (tab.isSelected) {
                AppUtils.setTextBold(textView, true)
                val paddingHori = SystemUtils.dpToPxFloat(12).toInt()
                textView?.apply {
                    background = getDrawable(this.context, R.drawable.bg_tab_text_select)
                    setTextColor(getColor(tabLayout.context, R.color.tab_text_selected))
                    setPadding(paddingHori, padding, paddingHori, padding)
                }
            } else {
                textView?.setPadding(0, padding, 0, padding)
                textView?.background = null
                AppUtils.setTextBold(textView, false)
                textView?.apply {
                    setTextColor(getColor(tabLayout.context, R.color.tab_text_unselected))
                }
            }

        }
    }

    /**
     * Returns false when the payload's toString contains "meta" or "facebook" in any case, or when
     * the payload is a NativeAd whose mediation adapter class name contains either word. A null
     * responseInfo or adapter name counts as no match, and everything else returns true.
     */
    fun isNonMetaAd(ad: AdTask): Boolean {
        return !(ad.payload.toString().contains(
            "meta",
            true
        ) || ad.payload.toString().contains(
            "facebook",
            true
        ) || (ad.payload is NativeAd && ((ad.payload as NativeAd).responseInfo?.mediationAdapterClassName?.contains(
            "facebook",
            true
        ) == true || (ad.payload as NativeAd).responseInfo?.mediationAdapterClassName?.contains(
            "meta",
            true
        ) == true)))
    }


    /**
     * Name of the private app directory, opened through getDir, that saveToFile writes into.
     */
    private const val _cacheDir: String = "saved_objects"
    /**
     * Overwrites fileName in that directory with str. Write errors are swallowed, so the returned
     * File may be missing, empty or partial, and errors from closing the writer are only printed.
     */
    fun saveToFile(app: ShortCutApplication, fileName: String, str: String): File {
        val dir = app.getDir(_cacheDir, Context.MODE_PRIVATE)
        val file = File(dir, fileName)
        var os: OutputStreamWriter? = null
        try {
            ensureFile(file)
            os = OutputStreamWriter(FileOutputStream(file, false))
            os.write(str)
            os.flush()
        } catch (_: Exception) {
        } finally {
            try {
                os?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return file
    }
}
