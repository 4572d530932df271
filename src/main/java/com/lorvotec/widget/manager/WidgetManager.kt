/*
 * Stores, looks up and refreshes the app's home-screen widget setups, and holds helpers for
 * sizing, fonts and bitmap loading. A widget is kept in two places. One is a saved object per
 * appWidgetId, written by saveWidget. The other is a library map from size ordinal to a list of
 * WidgetInfo, loaded lazily into widgetLibrary and persisted through MmkvStore; getWidgetInfo
 * checks the library first and then falls back to the saved object. Unlocked widgets follow the
 * same load-once-then-cache pattern in unlockWidgets, and every library write passes through
 * copyMap so storage gets a snapshot. Fonts must be loaded through initFont before getCachedFont
 * returns any.
 */
package com.lorvotec.widget.manager

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.TypedValue

import androidx.fragment.app.FragmentActivity

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.Target
import com.lorvotec.shortcut.ShortCutApplication
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.BackgroundScope
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.provider.Widget2x2Provider
import com.lorvotec.widget.provider.Widget4x2Provider
import com.lorvotec.widget.provider.Widget4x4Provider
import com.lorvotec.widget.receiver.WidgetReceiver
import com.lorvotec.widget.widgethelper.WidgetHelperRegistry

import androidx.core.content.res.ResourcesCompat

import analytics.AnalyticsLogger
import remoteconfig.RemoteConfig
import app.ui.RoundedCornersTransform

import java.text.DateFormatSymbols

import kotlin.coroutines.resume
import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONArray

object WidgetManager {
    // Key (saved_objects file name) of the widget placed under an appWidgetId, plus the id.
    const val NEW_WIDGET_PREFIX = "new_widget_"
    private val PHOTO_ID_PREFIX = "photo_"
    /**
     * Prefix of the per-appWidgetId key that holds the time a photo widget was first seen, read by
     * recordFirstSeen and reportPhotoShow.
     */
    private val PHOTO_TIME_PREFIX = "photo_time_"
    /**
     * Weekday names for the default locale, indexed like Calendar.DAY_OF_WEEK, so Sunday is at
     * index 1 and index 0 is unused.
     */
    val weekdays: Array<String> = DateFormatSymbols.getInstance().weekdays

    /**
     * 0 means "not computed yet": scaleByDensity fills this on its first call and then reuses it
     * for the life of the process.
     */
    private var densityScale: Float = 0f
    fun scaleByDensity(value: Float): Float {
        if (densityScale == 0f) {
            val baseDpi = 300
            // densityDpi is clamped to 300..400, so the factor lies between 1.0 and about 1.333; a
            // 480 dpi screen clamps to 400 and gives 400 / 300 ≈ 1.333, and a 240 dpi screen gives
            // 1.0.
            val dpi = max(
                baseDpi,
                ShortCutApplication.instance.resources.displayMetrics.densityDpi
            ).coerceAtMost(400)
            densityScale = dpi / baseDpi.toFloat()
        }
        // Example: value 12 on a 360 dpi screen returns 12 × 1.2 = 14.4.
        return value * densityScale
    }

    /**
     * The id is PHOTO_ID_PREFIX plus the current epoch milliseconds, so two calls within the same
     * millisecond return the same id.
     */
    fun generatePhotoId(): String =
        PHOTO_ID_PREFIX + System.currentTimeMillis()

    /**
     * Builds a fresh "photo" WidgetInfo with a new photo id and fills bgS, bgM and bgL from the
     * remote config JSON array "photo_preview_show", falling back to built-in values.
     */
    @JvmStatic
    fun createDefaultWidget(): WidgetInfo {
        val info = WidgetInfo(generatePhotoId(), null, "photo")
        val config = RemoteConfig.getString("photo_preview_show", "")
        // An empty or missing config skips parsing, and all three backgrounds get the built-in
        // values.
        if (TextUtils.isEmpty(config)) {
            info.bgS = "https://cdn.example/picture/themePack/20220922/s.png"
            info.bgM = "https://cdn.example/picture/themePack/20220922/m.png"
            info.bgL = "https://cdn.example/picture/themePack/20220922/l.png"
            return info
        }
        try {
            // Positions 0, 1 and 2 fill bgS, bgM and bgL, and a short array gets the built-in
            // value for each missing position; invalid JSON throws before any field is set, and
            // the catch leaves the fields as the constructor made them.
            val array = JSONArray(config)
            info.bgS = array.optString(
                0,
                "https://cdn.example/picture/themePack/20220922/s.png"
            )
            info.bgM = array.optString(
                1,
                "https://cdn.example/picture/themePack/20220922/m.png"
            )
            info.bgL = array.optString(
                2,
                "https://cdn.example/picture/themePack/20220922/l.png"
            )
        } catch (_: Exception) {
        }
        return info
    }

    /** The starting widget of the DIY photo widget: [createDefaultWidget]. */
    fun getDiyWidgetInfo(): WidgetInfo = createDefaultWidget()

    // ── Photo show tracking ──
    fun recordFirstSeen(appWidgetId: Int) {
        // Only the first call for a widget stores a time, because the code treats -1 as "nothing
        // stored"; later calls keep that start time until reportPhotoShow removes the key.
        val key = "$PHOTO_TIME_PREFIX$appWidgetId"
        if (MmkvStore.getLong(key) == -1L) {
            MmkvStore.putLong(key, System.currentTimeMillis())
        }
    }

    /**
     * Logs the whole minutes since recordFirstSeen for this widget, then clears the stored time so
     * the next recordFirstSeen starts a new period; if no time is stored, nothing is logged.
     */
    fun reportPhotoShow(appWidgetId: Int) {
        val key = "$PHOTO_TIME_PREFIX$appWidgetId"
        val startTime = MmkvStore.getLong(key)
        if (startTime == -1L) return
        try {
            // Integer division truncates: 150 seconds gives 2, and anything under 60 seconds gives
            // 0.
            val durationMin = (System.currentTimeMillis() - startTime) / (1000 * 60)
            val bundle = Bundle().apply { putString("duration", "$durationMin") }
            AnalyticsLogger.logLayoutEvent("photo_show", "time", bundle)
        } catch (_: Exception) {
        }
        // The key is removed even when logging threw, so a failed report does not keep the old
        // start time.
        MmkvStore.remove(key)
    }

    // ── Widget size + scale ──
    @JvmStatic
    fun widgetSizeFromIndex(sizeIndex: Int): WidgetSize = when (sizeIndex) {
        // 0 maps to SMALL and 2 maps to LARGE; every other index, including 1, negative and
        // out-of-range values, gives MEDIUM.
        0 -> WidgetSize.SMALL
        2 -> WidgetSize.LARGE
        else -> WidgetSize.MEDIUM
    }

    fun getSizeName(widgetSize: WidgetSize): String = when (widgetSize) {
        WidgetSize.SMALL -> "small"
        WidgetSize.MEDIUM -> "medium"
        WidgetSize.LARGE -> "large"
    }

    /** 按 widget 类型选择合适的 Provider Class */
    fun getProviderClass(sizeIndex: Int): Class<*> = when (sizeIndex) {
        // Matches against enum ordinals, and any index that is neither MEDIUM's nor LARGE's
        // ordinal, unknown ones included, gets the 2x2 provider.
        WidgetSize.MEDIUM.ordinal -> Widget4x2Provider::class.java
        WidgetSize.LARGE.ordinal -> Widget4x4Provider::class.java
        else -> Widget2x2Provider::class.java
    }

    /**
     * Only MEDIUM is adjusted, by halving the distance from baseScale to 1, and both values are
     * capped at 1. Example: baseScale 0.6 gives 0.8 for MEDIUM and 0.6 for SMALL or LARGE;
     * baseScale 1.4 gives 1.2 for MEDIUM, which is capped to 1.
     */
    fun getWidgetScales(baseScale: Float, widgetSize: WidgetSize): Pair<Float, Float> {
        val scale = when (widgetSize) {
            WidgetSize.MEDIUM -> 1f - (1f - baseScale) / 2f
            else -> baseScale
        }
        val shrink = when (widgetSize) {
            WidgetSize.MEDIUM -> 1f - (1f - baseScale) / 2f
            else -> baseScale
        }
        val s = if (scale > 1f) 1f else scale
        val sh = if (shrink > 1f) 1f else shrink
        return s to sh
    }

    /**
     * Turns the shrink factor and the screen width into a level. SMALL steps through 3, 4, 5 and 6
     * as scaleByFont falls past each threshold, and drops to 10 below the last one. MEDIUM returns
     * 3 or 4, and LARGE always returns 10.
     */
    @JvmStatic
    fun getFontSizeLevel(shrink: Float, widgetSize: WidgetSize): Int {
        val scaleByFont = shrink * (SystemUtils.screenWidth / 360)
        val level = when (widgetSize) {
            WidgetSize.SMALL -> {
                when {
                    // Thresholds are checked from largest to smallest, so the first one reached
                    // decides the level; a value between scaleByWidth(22) and scaleByWidth(28)
                    // gives 4.
                    scaleByFont >= SystemUtils.scaleByWidth(28) -> 3
                    scaleByFont >= SystemUtils.scaleByWidth(22) -> 4
                    scaleByFont >= SystemUtils.scaleByWidth(18) -> 5
                    scaleByFont >= SystemUtils.scaleByWidth(16) -> 6
                    else -> 10
                }
            }

            WidgetSize.MEDIUM -> {
                if (scaleByFont >= SystemUtils.scaleByWidth(26)) 3 else 4
            }

            WidgetSize.LARGE -> 10
        }
        return level
    }

    // ── Preview size ──
    fun getWidgetWidth(size: WidgetSize?): Int {
        // Preview width in pixels. SMALL and null get half of (screen width − 50 dp), MEDIUM gets
        // screen width − 40 dp, and LARGE gets that same width divided by 1.0473. Example: on a
        // 1080 px screen where 40 dp is 120 px and 50 dp is 150 px, SMALL is 465, MEDIUM is 960
        // and LARGE is 916.
        val screenWidth = ShortCutApplication.instance.resources.displayMetrics.widthPixels
        return when (size) {
            WidgetSize.SMALL -> (screenWidth - SystemUtils.dpToPxInt(50)) / 2
            WidgetSize.MEDIUM -> screenWidth - SystemUtils.dpToPxInt(40)
            WidgetSize.LARGE -> ((screenWidth - SystemUtils.dpToPxInt(40)) / 1.0473).toInt()
            null -> (screenWidth - SystemUtils.dpToPxInt(50)) / 2
        }
    }

    /**
     * Height equals width for SMALL and null, and is width / 2.13924 for MEDIUM (960 gives 448).
     * LARGE uses the full screen width − 40 dp, which is not divided, so with the numbers above it
     * is 916 wide and 960 tall.
     */
    fun getPreviewSize(size: WidgetSize?): Pair<Int, Int> {
        val width = getWidgetWidth(size)
        val screenWidth = ShortCutApplication.instance.resources.displayMetrics.widthPixels
        val height = when (size) {
            WidgetSize.SMALL -> width
            WidgetSize.MEDIUM -> width / 2.13924
            WidgetSize.LARGE -> screenWidth - SystemUtils.dpToPxInt(40)
            null -> width
        }
        return width to height.toInt()
    }

    // ── Font ──
    private fun loadFont(context: ShortCutApplication, fontRes: Int): Typeface? {
        // Returns null instead of throwing when the context is restricted or the font fails to
        // load, so a missing font ends up as a null entry in fontCache.
        return try {
            if (context.isRestricted()) {
                null
            } else {
                ResourcesCompat.getFont(context, fontRes)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Filled by initFonts; the keys are the names that callers pass to getCachedFont.
     */
    private val fontCache = ArrayMap<String, Typeface?>()
    /**
     * Becomes true once initFonts has finished, whether or not each font loaded, so collectors can
     * wait on it before drawing text.
     */
    val fontsLoaded = MutableStateFlow(false)

    private fun initFonts(context: ShortCutApplication) {
        try {
            with(fontCache) {
                put("bebas", loadFont(context, R.font.bebas))
                put("comfortaa", loadFont(context, R.font.comfortaa))
                put("dm", loadFont(context, R.font.dm))
                put("notable", loadFont(context, R.font.notable))
                put("quicksand", loadFont(context, R.font.quicksand))
                put("righteous", loadFont(context, R.font.righteous))
                put("hf_intimate", loadFont(context, R.font.hf_intimate))
                put("hf_track", loadFont(context, R.font.hf_track))
            }

        } catch (_: Exception) {
        } finally {
            // Set in finally, so the flag flips even when loading threw; because it goes through
            // launch, it may flip only after initFonts has returned.
            AppScope.scope.launch {
                fontsLoaded.value = true
            }
        }
    }

    fun getCachedFont(name: String?): Typeface? {
        // Returns null for a null or empty name, before fontsLoaded is true, or for a name with no
        // cached font.
        if (name.isNullOrEmpty() || !fontsLoaded.value) return null
        return fontCache[name]
    }

    /**
     * Call this before relying on getCachedFont; until it has run, every lookup returns null.
     */
    fun initFont(context: ShortCutApplication) {
        initFonts(context)
    }

    /**
     * True only when the unlocked list holds an entry equal to widget under WidgetInfo's equals; a
     * null widget or any exception while reading the list gives false.
     */
    @JvmStatic
    fun isWidgetUnlocked(widget: WidgetInfo?): Boolean = try {
        widget != null && getUnlockWidgets().any { it == widget }
    } catch (_: Exception) {
        false
    }

    // ── 磁盘 I/O ──
    private const val UNLOCK_WIDGETS_KEY = "widgets_unlock"
    /**
     * In this object these two keys are used only to read the stored library and the stored
     * unlocked list.
     */
    private const val WIDGET_LIBRARY_KEY = "widgets_library"

    /**
     * Stamps the widget with appWidgetId and writes it as JSON to a saved object named
     * NEW_WIDGET_PREFIX plus the id. It then merges the widget into the library list for type: an
     * equal entry is overwritten from widget, id included; otherwise widget is appended, and the
     * list is created if needed. In both cases the library is persisted.
     */
    fun saveWidget(appWidgetId: Int, widget: WidgetInfo, type: Int) {
        widget.widgetId = appWidgetId
        val k = "$NEW_WIDGET_PREFIX$appWidgetId"
        // A failure to serialize or write the file is ignored, and the library update still runs.
        kotlin.runCatching {
            val s = MmkvStore.getGson().toJson(widget)
            AppUtils.saveToFile(ShortCutApplication.instance, k, s)
        }

        val hashMap = getWidgetLibrary()
        val list: MutableList<WidgetInfo>? = hashMap[type]
        if (list != null && list.isNotEmpty() && list.contains(widget)) {
            kotlin.runCatching {
                list.forEach { item ->
                    if (item == widget) {
                        copyWidgetFields(item, widget, true)
                        // Only the first equal entry is updated; the labelled return leaves the
                        // runCatching block, not saveWidget.
                        return@runCatching
                    }
                }
            }
            hashMap[type] = list
            MmkvStore.saveWidgetLibrary(copyMap(hashMap))
        } else {
            val newList: MutableList<WidgetInfo> = list ?: mutableListOf()
            newList.add(widget)
            hashMap[type] = newList
            MmkvStore.saveWidgetLibrary(copyMap(hashMap))
        }
    }

    /**
     * Cached library, mapping a size ordinal to its widgets; null means "not loaded". After
     * getWidgetLibrary runs, it is the same map that callers change, so edits reach storage only
     * when some save or persistWidgets runs.
     */
    @get:JvmName("widgetLibraryValue")
    var widgetLibrary: HashMap<Int, MutableList<WidgetInfo>>? = null
    /**
     * Cached unlocked widgets, loaded and shared the same way as widgetLibrary.
     */
    @get:JvmName("unlockWidgetsValue")
    var unlockWidgets: MutableList<WidgetInfo>? = null

    /**
     * Returns the cached map, or loads it from storage once (an empty map when nothing is stored)
     * and caches it; callers get the live map, not a copy.
     */
    @JvmStatic
    fun getWidgetLibrary(): HashMap<Int, MutableList<WidgetInfo>> {
        return widgetLibrary ?: (
                MmkvStore.getMap<Int, MutableList<WidgetInfo>>(WIDGET_LIBRARY_KEY)
                    ?: hashMapOf()).also { widgetLibrary = it }
    }

    fun saveWidgetLibrary(
        saveApi: Int,
        widget: WidgetInfo,
        widgetSize: WidgetSize
    ) {
        // saveApi with bit 8 set turns off updateToCloud: saveApi 9 (binary 1001) gives false and
        // 1 gives true. When false, an existing entry keeps its own widgetId and no refresh is
        // emitted.
        val updateToCloud = (saveApi and 8) == 0
        val hashMap = getWidgetLibrary()
        val widgetInfoList: MutableList<WidgetInfo> =
            hashMap[widgetSize.ordinal] ?: mutableListOf()
        // The copy is stored, so the caller's own instance is never put into the list.
        val copy = widget.copy()
        if (!widgetInfoList.contains(copy)) {
            widgetInfoList.add(copy)
            hashMap[widgetSize.ordinal] = widgetInfoList
            MmkvStore.saveWidgetLibrary(copyMap(hashMap))
            // A new entry is announced through emitWidgetAction; an updated entry is announced
            // through emitWidgetRefresh, and only when updateToCloud is true.
            BackgroundScope.scope.launch {
                emitWidgetAction(widgetSize, copy)
            }
        } else {
            for (info in widgetInfoList) {
                if (info == copy) {
                    updateAndSaveWidget(info, copy, updateToCloud, hashMap, widgetSize, widgetInfoList)
                    if (updateToCloud) {
                        BackgroundScope.scope.launch {
                            emitWidgetRefresh(widgetSize, copy)
                        }
                    }
                    break
                }
            }
        }
    }

    /**
     * Under a lock on the class, first looks for a library entry of this type whose widgetId
     * matches, then falls back to the saved object NEW_WIDGET_PREFIX plus the id, and returns null
     * if neither exists. Other methods here change the library without taking this lock.
     */
    fun getWidgetInfo(appWidgetId: Int, type: Int): WidgetInfo? =
        synchronized(WidgetManager::class) {
            val widgetLibrary = getWidgetLibrary()
            for (info in widgetLibrary[type] ?: listOf()) {
                if (info.widgetId == appWidgetId) return@synchronized info
            }
            val k = "$NEW_WIDGET_PREFIX${appWidgetId.toString()}"
            val info = MmkvStore.getObj<WidgetInfo>(k)
            info
        }

    /**
     * Loads the list on first use, appends the widget without checking for duplicates, and saves
     * the whole live list.
     */
    fun addUnlockWidget(widget: WidgetInfo) {
        if (unlockWidgets == null) {
            unlockWidgets = getUnlockWidgets()
        }
        try {
            unlockWidgets?.add(widget)
        } catch (_: Exception) {
        }

        MmkvStore.saveUnlockWidgets(unlockWidgets)
    }

    /** Writes the in-memory library and unlocked widgets to storage, off the main thread. */
    suspend fun persistWidgets() = withContext(Dispatchers.IO) {
        // Only lists already loaded into memory are written; a null one is skipped, so storage is
        // never overwritten with an empty default. Fresh outer collections are handed to the
        // store.
        widgetLibrary?.let { MmkvStore.saveWidgetLibrary(copyMap(it)) }
        unlockWidgets?.let { MmkvStore.saveUnlockWidgets(ArrayList(it)) }
    }

    /**
     * Lazily loads the stored unlocked list once, or an empty list when nothing is stored, and
     * caches it in unlockWidgets.
     */
    fun getUnlockWidgets(): MutableList<WidgetInfo> =
        unlockWidgets ?: (MmkvStore
            .getList<WidgetInfo>(UNLOCK_WIDGETS_KEY)
            ?: mutableListOf()).also { unlockWidgets = it }

    /**
     * Detaches the widget placed at appWidgetId. For photo widgets it first reports the show time.
     * It then clears the widgetId and writes that back to the matching library entries, deletes
     * the saved object, resets the helper and reschedules its alarm, and removes the helper from
     * the registry. Any exception silently skips the remaining steps.
     */
    fun refreshWidget(
        appWidgetId: Int,
        context: Context?,
        size: WidgetSize
    ) {
        try {
            val widgetInfo = getWidgetInfo(appWidgetId, size.ordinal)
            if (widgetInfo != null) {
                // 照片类型刷新 = 切换 → 上报展示时长
                if ("photo" == widgetInfo.widgetCategory) {
                    reportPhotoShow(appWidgetId)
                }
                // Clearing the id matters: updateAndSaveWidget copies widgetId here, so the
                // matching library entries end up with 0 and getWidgetInfo no longer finds them
                // under this appWidgetId.
                widgetInfo.widgetId = 0
                val widgetLibrary = getWidgetLibrary()
                val widgetInfoList = widgetLibrary[size.ordinal]
                if (widgetInfoList != null && widgetInfoList.contains(widgetInfo)) {
                    // Every equal entry is updated here, unlike saveWidget, which stops at the
                    // first one.
                    widgetInfoList.forEach { info ->
                        if (info == widgetInfo) {
                            updateAndSaveWidget(
                                info,
                                widgetInfo,
                                true,
                                widgetLibrary,
                                size,
                                widgetInfoList
                            )
                        }
                    }
                }
            }
            // The saved object is deleted even when no widget info was found.
            MmkvStore.deleteSavedObject("$NEW_WIDGET_PREFIX$appWidgetId")
            WidgetHelperRegistry.helpers[appWidgetId]?.let { helper ->
                helper.widgetInfo = null
                helper.cancelAlarm(context, true)
                // Runs after the helper's widgetInfo is cleared and its alarm is cancelled; it
                // receives the looked-up info, which is null when nothing was found.
                helper.onUpdateAlarm(context, appWidgetId, size, widgetInfo)
            }
            WidgetHelperRegistry.helpers.remove(appWidgetId)
        } catch (_: Exception) {
        }
    }

    /**
     * Copies fields from newWidgetInfo into widgetInfo, and the widgetId only when hasWidgetId is
     * true. It then puts the list back under the size ordinal and persists a snapshot. When both
     * arguments are the same object, the copy changes nothing and only the save matters.
     */
    private fun updateAndSaveWidget(
        widgetInfo: WidgetInfo,
        newWidgetInfo: WidgetInfo,
        hasWidgetId: Boolean,
        hashMap: HashMap<Int, MutableList<WidgetInfo>>,
        widgetSize: WidgetSize,
        widgetInfoList: MutableList<WidgetInfo>
    ) {
        copyWidgetFields(widgetInfo, newWidgetInfo, hasWidgetId)
        hashMap[widgetSize.ordinal] = widgetInfoList
        MmkvStore.saveWidgetLibrary(copyMap(hashMap))
    }

    /**
     * On API 26 and above, asks the launcher to pin a widget of the matching provider and returns
     * requestPinAppWidget's result. It returns false on older APIs, when pinning is unsupported,
     * or on an exception. The WidgetInfo goes through the static WidgetReceiver.widgetInfo, and
     * only the size ordinal travels in the intent.
     */
    fun requestPinWidget(
        context: FragmentActivity,
        widgetSize: WidgetSize,
        widgetInfo: WidgetInfo
    ): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)

                if (appWidgetManager.isRequestPinAppWidgetSupported) {
                    val intent =
                        Intent(context, WidgetReceiver::class.java).apply {
                            action = "android.lorvotec.widget.action.APPWIDGET_CREATE"
                            putExtra("widgetSize", widgetSize.ordinal)
                        }
                    // Set before the request so the receiver can read it when the callback
                    // broadcast arrives; a second call before then overwrites it.
                    WidgetReceiver.widgetInfo = widgetInfo
                    val name = when (widgetSize) {
                        WidgetSize.SMALL -> Widget2x2Provider::class.java
                        WidgetSize.MEDIUM -> Widget4x2Provider::class.java
                        WidgetSize.LARGE -> Widget4x4Provider::class.java
                    }

                    // Request code 0 with FLAG_UPDATE_CURRENT means repeated requests reuse one
                    // callback PendingIntent and replace its extras.
                    return appWidgetManager.requestPinAppWidget(
                        ComponentName(
                            context,
                            name
                        ), intent.extras,
                        PendingIntent.getBroadcast(
                            context,
                            0 /* Request code */,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    )
                }
            } catch (e: Exception) {
                // Cleared so a failed request does not leave this widget waiting for the receiver.
                WidgetReceiver.widgetInfo = null
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Assigns each listed field of newWidget to widgetInfo, so object fields end up shared between
     * the two. Fields not listed keep their old values, so a new WidgetInfo field is carried over
     * by saveWidget, saveWidgetLibrary and refreshWidget only if it is added here.
     */
    fun copyWidgetFields(widgetInfo: WidgetInfo, newWidget: WidgetInfo, copyId: Boolean) {
        widgetInfo.apply {
            // With copyId false the target keeps its own widgetId, which is how non-cloud library
            // updates keep an existing placement.
            if (copyId) this.widgetId = newWidget.widgetId
            this.photos = newWidget.photos
            this.photoPreview = newWidget.photoPreview
            this.photoRandom = newWidget.photoRandom
            this.photoFrame = newWidget.photoFrame
            this.textGravity = newWidget.textGravity
            this.text = newWidget.text
            this.font = newWidget.font
            this.textColor = newWidget.textColor
            this.textSize = newWidget.textSize
            this.timeUnit = newWidget.timeUnit
            this.widgetLayout = newWidget.widgetLayout
            this.vip = newWidget.vip
            this.dailyQuote = newWidget.dailyQuote
            this.bgS = newWidget.bgS
            this.bgM = newWidget.bgM
            this.bgL = newWidget.bgL
            this.bgSec = newWidget.bgSec
            this.layoutSec = newWidget.layoutSec
            this.imgS = newWidget.imgS
            this.imgM = newWidget.imgM
            this.imgL = newWidget.imgL
            this.dailyQuote = newWidget.dailyQuote
            this.category = newWidget.category
            this.img = newWidget.img
            this.id = newWidget.id
            this.dailyPrayer = newWidget.dailyPrayer
            this.backgroundL = newWidget.backgroundL
            this.backgroundM = newWidget.backgroundM
            this.backgroundS = newWidget.backgroundS
            this.progressL = newWidget.progressL
            this.progressM = newWidget.progressM
            this.progressS = newWidget.progressS
            this.isRotate = newWidget.isRotate
            this.status = newWidget.status
            this.ring = newWidget.ring
            this.lock = newWidget.lock
            this.widgetSize = newWidget.widgetSize
            this.icBattery = newWidget.icBattery
            this.key = newWidget.key
            this.title = newWidget.title
            this.type = newWidget.type
            this.bg = newWidget.bg
            this.is_rotate = newWidget.is_rotate
        }
    }

    /**
     * Builds a new outer map with a new ArrayList per key while sharing the WidgetInfo objects, so
     * the snapshot handed to storage does not change when the live library's lists are later
     * edited.
     */
    fun copyMap(map: HashMap<Int, MutableList<WidgetInfo>>): HashMap<Int, MutableList<WidgetInfo>> {
        val newLibrary = HashMap<Int, MutableList<WidgetInfo>>()
        for ((key, item) in map) {
            newLibrary[key] = ArrayList(item)
        }
        return newLibrary
    }

    suspend fun loadBitmapAsync(
        context: Context,
        url: String,
        width: Int = Target.SIZE_ORIGINAL,
        height: Int = Target.SIZE_ORIGINAL,
        radius: Float = 0f,
        inside: Boolean = false
    ): Bitmap? = try {
        // Suspends until ResourceTarget, which holds the continuation, resumes it. Setup errors,
        // and any exception caught around the suspension, give null.
        suspendCancellableCoroutine { cont ->
            val target = ResourceTarget(width, height, cont)
            try {
                val builder: RequestBuilder<Bitmap> =
                    Glide.with(context).asBitmap().load(url).skipMemoryCache(true)
                // The size is overridden only when both dimensions are given; width 200 with
                // height SIZE_ORIGINAL still loads at the original size.
                if (width != Target.SIZE_ORIGINAL && height != Target.SIZE_ORIGINAL) {
                    builder.override(width, height)
                }
                if (radius != 0f) {
                    // A radius of 0 skips the transform; any other value rounds the corners, with
                    // inside passed on to RoundedCornersTransform.
                    builder.transform(RoundedCornersTransform(radius, inside))
                }
                @Suppress("UNCHECKED_CAST")
                builder.into(target as Target<Bitmap>)
                // Cancelling the coroutine clears the Glide request for this target.
                cont.invokeOnCancellation {
                    Glide.with(context).clear(target)
                }
            } catch (e: Exception) {
                e.message
                // The isActive check avoids resuming a continuation that has already completed or
                // been cancelled.
                if (cont.isActive) cont.resume(null)
            }
        }
    } catch (_: Exception) {
        null
    }
}
