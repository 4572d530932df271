/*
 * Represents one control-center theme stored in the directory realPath, keyed by key, and serves
 * its images, colors, files and per-component lock state. On construction it reads
 * realPath/config.json into a ControlCenterResourceLoader, whose name-to-path map and callback
 * back every bitmap, drawable and color lookup, so loadResource must run first to install a
 * callback. buildComponentLocalList fills a lock-guarded in-memory list once, either from
 * persisted data or from the loader's component configs. The unlock and relock methods change that
 * list under the lock, then persist a snapshot outside it through
 * ControlCenterLocalComponentDataSource, and also update the separately stored uninstalled
 * component data for the same key.
 */
package com.zalrara.controlcenter.data

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import com.zalrara.controlcenter.tool.isValidDataDir
import resourceloader.DefaultResourceCallback
import java.io.File
import java.io.FileNotFoundException

/**
 * Only the four constructor properties take part in equals, hashCode and copy; copy runs init
 * again, so a copy gets a new loader and an empty component list.
 */
@Keep
data class ControlCenterData(
    val key: String?,
    val title: String?,
    val url: String?,
    val realPath: String?
) {

    /**
     * String keys shared by callers; the color, drawable and lookup methods resolve a name through
     * the loader's resources map.
     */
    companion object {
        private const val STATUS_BAR_COLOR = "status_bar_color"
        const val MEDIA_CONTENT_COLOR = "media_content_color"
        const val MEDIA_AUTHOR_COLOR = "media_author_color"
        const val FOCUS_CONTENT_COLOR = "focus_content_color"

        const val BACKGROUND = "background"
        const val BRIGHTNESS_BACKGROUND = "brightness_background"
        const val BRIGHTNESS_FOREGROUND = "brightness_foreground"
        const val BRIGHTNESS_ICON_1 = "brightness_icon_1"
        const val BRIGHTNESS_ICON_2 = "brightness_icon_2"
        const val BRIGHTNESS_ICON_3 = "brightness_icon_3"
        const val BRIGHTNESS_ICON_4 = "brightness_icon_4"
        const val BRIGHTNESS_PREVIEW = "brightness_preview"
        const val CONNECTIVITY_AIRPLANE_MODE_OFF = "connectivity_airplane_mode_off"
        const val CONNECTIVITY_AIRPLANE_MODE_ON = "connectivity_airplane_mode_on"
        const val CONNECTIVITY_BACKGROUND = "connectivity_background"
        const val CONNECTIVITY_BLUETOOTH_OFF = "connectivity_bluetooth_off"
        const val CONNECTIVITY_BLUETOOTH_ON = "connectivity_bluetooth_on"
        const val CONNECTIVITY_DATA_OFF = "connectivity_data_off"
        const val CONNECTIVITY_DATA_ON = "connectivity_data_on"
        const val CONNECTIVITY_WIFI_OFF = "connectivity_wifi_off"
        const val CONNECTIVITY_WIFI_ON = "connectivity_wifi_on"
        const val CONNECTIVITY_PREVIEW = "connectivity_preview"
        const val FOCUS_BACKGROUND = "focus_background"
        const val FOCUS_ICON_OFF = "focus_icon_off"
        const val FOCUS_ICON_ON = "focus_icon_on"
        const val FOCUS_PREVIEW = "focus_preview"
        const val FUNCTION_ALARM = "alarm"
        const val FUNCTION_CALCULATOR = "calculator"
        const val FUNCTION_CAMERA = "camera"
        const val FUNCTION_FLASHLIGHT_ON = "flashlight_on"
        const val FUNCTION_FLASHLIGHT_OFF = "flashlight_off"
        const val FUNCTION_MUTE_OFF = "mute_off"
        const val FUNCTION_MUTE_ON = "mute_on"
        const val FUNCTION_ORIENTATION_OFF = "orientation_off"
        const val FUNCTION_ORIENTATION_ON = "orientation_on"
        const val FUNCTION_RECORDER = "recorder"
        const val FUNCTION_SCREENRECORDER_OFF = "screenrecorder_off"
        const val FUNCTION_SCREENRECORDER_ON = "screenrecorder_on"
        const val FUNCTION_SCREENSHOT = "screenshot"
        const val FUNCTION_SETTINGS = "settings"
        const val MEDIA_BACKGROUND = "media_background"
        const val MEDIA_BACKWARD = "media_backward"
        const val MEDIA_FORWARD = "media_forward"
        const val MEDIA_PLAY = "media_play"
        const val MEDIA_PAUSE = "media_pause"
        const val MEDIA_PREVIEW = "media_preview"
        const val PREVIEW = "preview"
        const val SPEAKER_BACKGROUND = "speaker_background"
        const val SPEAKER_FOREGROUND = "speaker_foreground"
        const val SPEAKER_ICON_1 = "speaker_icon_1"
        const val SPEAKER_ICON_2 = "speaker_icon_2"
        const val SPEAKER_ICON_3 = "speaker_icon_3"
        const val SPEAKER_ICON_4 = "speaker_icon_4"
        const val SPEAKER_PREVIEW = "speaker_preview"
        const val STATUS_BAR_BATTERY_1 = "status_bar_battery_1"
        const val STATUS_BAR_BATTERY_2 = "status_bar_battery_2"
        const val STATUS_BAR_BATTERY_3 = "status_bar_battery_3"
        const val STATUS_BAR_BATTERY_4 = "status_bar_battery_4"
        const val STATUS_BAR_BATTERY_5 = "status_bar_battery_5"
        const val STATUS_BAR_BATTERY_6 = "status_bar_battery_6"
        private const val STATUS_BAR_SIGNAL = "status_bar_signal"
        const val STATUS_BAR_WIFI_1 = "status_bar_wifi_1"
        const val STATUS_BAR_WIFI_0 = "status_bar_wifi_0"
        private const val SINGLE_AIRPLANE_MODE_OFF = "single_airplane_mode_off"
        private const val SINGLE_AIRPLANE_MODE_ON = "single_airplane_mode_on"
        private const val SINGLE_BLUETOOTH_OFF = "single_bluetooth_off"
        private const val SINGLE_BLUETOOTH_ON = "single_bluetooth_on"
        private const val SINGLE_DATA_OFF = "single_data_off"
        private const val SINGLE_DATA_ON = "single_data_on"
        private const val SINGLE_WIFI_OFF = "single_wifi_off"
        private const val SINGLE_WIFI_ON = "single_wifi_on"

        const val CONNECTIVITY_2_AIRPLANE_MODE_OFF = "connectivity02_airplane_mode_off"
        const val CONNECTIVITY_2_AIRPLANE_MODE_ON = "connectivity02_airplane_mode_on"
        const val CONNECTIVITY_2_BACKGROUND = "connectivity02_background"
        const val CONNECTIVITY_2_BLUETOOTH_OFF = "connectivity02_bluetooth_off"
        const val CONNECTIVITY_2_BLUETOOTH_ON = "connectivity02_bluetooth_on"
        const val CONNECTIVITY_2_DATA_OFF = "connectivity02_data_off"
        const val CONNECTIVITY_2_DATA_ON = "connectivity02_data_on"
        const val CONNECTIVITY_2_WIFI_OFF = "connectivity02_wifi_off"
        const val CONNECTIVITY_2_WIFI_ON = "connectivity02_wifi_on"
        const val CONNECTIVITY_2_PREVIEW = "connectivity02_preview"

        const val MEDIA_2_PREVIEW = "media02_preview"
        const val MEDIA_2_BACKGROUND = "media02_background"
        const val MEDIA_2_BACKWARD = "media02_backward"
        const val MEDIA_2_FORWARD = "media02_forward"
        const val MEDIA_2_PLAY = "media02_play"
        const val MEDIA_2_PAUSE = "media02_pause"
        const val MEDIA_2_ALBUM = "media02_album"
        const val MEDIA_2_CONTENT_COLOR = "media02_content_color"
        const val MEDIA_2_AUTHOR_COLOR = "media02_author_color"
        const val MEDIA_2_PROGRESS_FOREGROUND = "media02_progress_foreground"
        const val MEDIA_2_PROGRESS_BACKGROUND = "media02_progress_background"

        const val MEDIA_3_PREVIEW = "media03_preview"
        const val MEDIA_3_BACKGROUND = "media03_background"
        const val MEDIA_3_BACKWARD = "media03_backward"
        const val MEDIA_3_FORWARD = "media03_forward"
        const val MEDIA_3_PLAY = "media03_play"
        const val MEDIA_3_PAUSE = "media03_pause"
        const val MEDIA_3_ALBUM = "media03_album"
        const val MEDIA_3_CONTENT_COLOR = "media03_content_color"
        const val MEDIA_3_AUTHOR_COLOR = "media03_author_color"

        const val MEDIA_4_PREVIEW = "media04_preview"
        const val MEDIA_4_BACKGROUND = "media04_background"
        const val MEDIA_4_BACKWARD = "media04_backward"
        const val MEDIA_4_FORWARD = "media04_forward"
        const val MEDIA_4_PLAY = "media04_play"
        const val MEDIA_4_PAUSE = "media04_pause"
        const val MEDIA_4_ALBUM = "media04_album"
        const val MEDIA_4_CONTENT_COLOR = "media04_content_color"
        const val MEDIA_4_AUTHOR_COLOR = "media04_author_color"

        const val MEDIA_5_PREVIEW = "media05_preview"
        const val MEDIA_5_BACKGROUND = "media05_background"
        const val MEDIA_5_PLAY = "media05_play"
        const val MEDIA_5_PAUSE = "media05_pause"
        const val MEDIA_5_ALBUM = "media05_album"
        const val MEDIA_5_CONTENT_COLOR = "media05_content_color"
        const val MEDIA_5_AUTHOR_COLOR = "media05_author_color"

        const val LOW_POWER_MODE_BACKGROUND = "low_power_mode_background"
        const val LOW_POWER_MODE_ICON_OFF = "low_power_mode_icon_off"
        const val LOW_POWER_MODE_ICON_ON = "low_power_mode_icon_on"
        const val LOW_POWER_CONTENT_COLOR = "low_power_mode_content_color"
        const val LOW_POWER_SWITCH_COLOR = "low_power_mode_switch_color"
        const val LOW_POWER_MODE_PREVIEW = "low_power_mode_preview"

        const val TIME_BACKGROUND = "time_background"
        const val TIME_TEXT_COLOR = "time_text_color"
        const val TIME_PREVIEW = "time_preview"

        const val TIME_2_BACKGROUND = "time02_background"
        const val TIME_2_TEXT_COLOR = "time02_text_color"
        const val TIME_2_PREVIEW = "time02_preview"

        const val CALENDAR_BACKGROUND = "calendar_background"
        const val CALENDAR_TODAY_BACKGROUND = "calendar_today_background"
        const val CALENDAR_TEXT_COLOR = "calendar_text_color"
        const val CALENDAR_TODAY_COLOR = "calendar_today_color"
        const val CALENDAR_PREVIEW = "calendar_preview"

        const val CALENDAR_2_BACKGROUND = "calendar02_background"
        const val CALENDAR_2_TODAY_BACKGROUND = "calendar02_today_background"
        const val CALENDAR_2_TEXT_COLOR = "calendar02_text_color"
        const val CALENDAR_2_TODAY_COLOR = "calendar02_today_color"
        const val CALENDAR02_PREVIEW = "calendar02_preview"

        const val WEATHER_BACKGROUND = "weather_background"
        const val WEATHER_PREVIEW = "weather_preview"

        const val WEATHER_CLEAN = "weather_clean"
        const val WEATHER_CLOUDY = "weather_cloudy"
        const val WEATHER_FOG = "weather_fog"
        const val WEATHER_RAIN = "weather_rain"
        const val WEATHER_SNOW = "weather_snow"
        const val WEATHER_STORMS = "weather_storms"
        const val WEATHER_SUNNY = "weather_sunny"
        const val WEATHER_TEXT_COLOR = "weather_text_color"

        const val BATTERY_PREVIEW = "battery_preview"
        const val BATTERY_TEXT_COLOR = "battery_text_color"
        const val BATTERY_BG_01 = "battery_bg_01"
        const val BATTERY_BG_02 = "battery_bg_02"
        const val BATTERY_BG_03 = "battery_bg_03"
        const val BATTERY_BG_04 = "battery_bg_04"
        const val BATTERY_BG_05 = "battery_bg_05"
        const val BATTERY_BG_06 = "battery_bg_06"
        const val BATTERY_PG_01 = "battery_pg_01"
        const val BATTERY_PG_02 = "battery_pg_02"
        const val BATTERY_PG_03 = "battery_pg_03"
        const val BATTERY_PG_04 = "battery_pg_04"
        const val BATTERY_PG_05 = "battery_pg_05"
        const val BATTERY_PG_06 = "battery_pg_06"

        /**
         * Built on first access. It holds four color keys, including the private STATUS_BAR_COLOR,
         * so outside code reaches that key only through this list.
         */
        val COLOR_LIST by lazy {
            listOf(
                STATUS_BAR_COLOR,
                MEDIA_CONTENT_COLOR,
                MEDIA_AUTHOR_COLOR,
                FOCUS_CONTENT_COLOR
            )
        }

        /**
         * Built on first access; a fixed list of seventeen drawable keys, in this order.
         */
        val DRAWABLE_LIST by lazy {
            listOf(
                BACKGROUND,
                BRIGHTNESS_BACKGROUND, BRIGHTNESS_FOREGROUND,
                BRIGHTNESS_ICON_1, BRIGHTNESS_ICON_2,
                BRIGHTNESS_ICON_3, BRIGHTNESS_ICON_4,
                SPEAKER_BACKGROUND, SPEAKER_FOREGROUND,
                SPEAKER_ICON_1, SPEAKER_ICON_2,
                SPEAKER_ICON_3, SPEAKER_ICON_4,
                CONNECTIVITY_BACKGROUND, FOCUS_BACKGROUND,
                MEDIA_BACKGROUND, PREVIEW
            )
        }
    }

    /**
     * Guards _componentLocalList; every read and write of the list goes through this monitor.
     */
    private val componentListLock = Any()

    /**
     * Empty means not built yet. The unlock methods change its items in place rather than
     * replacing them.
     */
    private val _componentLocalList = mutableListOf<ControlCenterLocalComponentData>()

    /**
     * Stays null when realPath is null, when config.json is missing, or when the loader throws
     * FileNotFoundException; every lookup then falls back to null or Color.WHITE.
     */
    var resource: ControlCenterResourceLoader? = null

    init {
        try {
            if (realPath != null) {
                // For example, realPath "/t" gives "/t/config.json".
                val file = File("$realPath/config.json")
                if (file.exists()) {
                    resource = ControlCenterResourceLoader(file, realPath)
                }
            }
        } catch (exception: FileNotFoundException) {
            // Catching the exception keeps construction from failing; resource simply stays null.
            exception.printStackTrace()
        }
    }

    /**
     * Fills the in-memory list once: persisted data for key wins; otherwise a list is built from
     * componentList, saved, and published. A call on an already built list returns at once.
     */
    suspend fun buildComponentLocalList() {
        synchronized(componentListLock) {
            if (_componentLocalList.isNotEmpty()) {
                return
            }
        }

        // The lock is released before this suspend call, because Kotlin forbids a suspension point
        // inside a synchronized block.
        val localData = ControlCenterLocalComponentDataSource.getComponentData(key)
        if (localData.isNotEmpty()) {
            synchronized(componentListLock) {
                // Checks again, since another caller may have filled the list while this one was
                // suspended; the first list published wins and a later one is dropped.
                if (_componentLocalList.isEmpty()) {
                    _componentLocalList.addAll(localData)
                }
            }
            return
        }

        val overallUnlocked = ControlCenterLocalDataSource.isUnlockedOverallControlCenter(key)

        // Produces one local entry per config in componentList; with no loader this is empty, and
        // an empty list is still saved.
        val newList = componentList.map { component ->
            val lock = component.lock
            // The eighth argument is the unlocked state: true when the component has no lock, has
            // lock type 0, or the whole control center is unlocked. For example, lock type 1 with
            // overallUnlocked false starts locked.
            ControlCenterLocalComponentData(
                component.key,
                component.name,
                component.componentType,
                component.widthGrid,
                component.heightGrid,
                component.rowPosition,
                component.columnPosition,
                lock == null || lock.type == 0 || overallUnlocked,
                true,
                component.imageName,
                null
            )
        }

        // Persisted before the in-memory publish, so this write happens even when another caller's
        // list is the one kept in memory.
        ControlCenterLocalComponentDataSource.saveComponentData(key, newList)

        synchronized(componentListLock) {
            if (_componentLocalList.isEmpty()) {
                _componentLocalList.addAll(newList)
            }
        }
    }

    /**
     * Looks name up in the resources map, passing "" to the callback for an unknown name. Returns
     * null when there is no loader or no callback yet.
     */
    fun getBitmap(name: String, useResource: Boolean = true): Bitmap? {
        return resource?.let { res ->
            val path = res.resources.getOrElse(name) { "" }
            res.callback?.loadBitmap(path, true)
        }
    }

    /**
     * Resolves name through the resources map and lets the callback parse the value; gives
     * Color.WHITE when there is no loader or no callback.
     */
    fun getColor(name: String): Int {
        return resource?.let { res ->
            val value = res.resources.getOrElse(name) { "" }
            res.callback?.parseColor(value)
        } ?: Color.WHITE
    }

    /**
     * Built again from the loader on each read; empty when there is no loader or its components
     * are null.
     */
    val componentList: List<ControlCenterComponentConfig>
        get() = resource?.components?.toList() ?: emptyList()

    /**
     * Returns a copy of the list taken under the lock; the items are the same objects, so changing
     * one changes the in-memory state without the lock.
     */
    val componentLocalList: List<ControlCenterLocalComponentData>
        get() = synchronized(componentListLock) { _componentLocalList.toList() }

    /**
     * Same lookup as getBitmap, but the callback builds a Drawable; null without a loader or a
     * callback.
     */
    fun getDrawable(name: String, useResource: Boolean = true): Drawable? {
        return resource?.let { res ->
            val path = res.resources.getOrElse(name) { "" }
            res.callback?.resolveDrawable(path)
        }
    }

    /**
     * With useResource false, name is a file name under realPath/drawable. With it true, name is a
     * key mapped through the resources map to a file under the loader's path. Either way, a file
     * that does not exist gives null.
     */
    fun getFile(name: String, useResource: Boolean): File? {
        return if (!useResource) {
            // For example, realPath "/t" and name "a.png" give "/t/drawable/a.png".
            File("$realPath/drawable/$name").takeIf(File::exists)
        } else {
            resource?.let { res ->
                val path = res.resources.getOrElse(name) { "" }
                File("${res.path}/drawable/$path").takeIf(File::exists)
            }
        }
    }

    /**
     * False while the list is empty, so it reports false before buildComponentLocalList has run.
     */
    fun hasAnyUnlockedComponent(): Boolean = componentLocalList.any { it.isUnlocked }

    // 33 is the component type of the weather card
    fun hasUnlockedWeatherComponent(): Boolean =
        componentLocalList.any {
            it.componentType == 33 && it.isUnlocked
        }

    /**
     * all is true on an empty list, so this reports true before the list is built.
     */
    fun isUnlockedAllComponent(): Boolean = componentLocalList.all { it.isUnlocked }

    /**
     * Installs a DefaultResourceCallback when none is set, and reports whether the data directory
     * is valid and the resources map is non-empty. False when there is no loader. The lookup
     * methods need the callback this sets.
     */
    fun loadResource(): Boolean {
        return resource?.let { res ->
            val callback = res.callback
            if (callback == null) {
                // Only an absent callback is replaced; one set elsewhere is kept.
                res.callback = DefaultResourceCallback(res.path)
            }
            isValidDataDir(res.path) && res.resources.isNotEmpty()
        } ?: false
    }

    /**
     * Undoes only subscription unlocks: flagged items are locked again and unflagged, in memory
     * and in the stored uninstalled data. Items unlocked by other paths keep their state.
     */
    suspend fun reLockSubscriptionComponents() {
        val memListToSave = synchronized(componentListLock) {
            // Nothing is changed or written when no item carries the subscription flag.
            if (_componentLocalList.any { it.isSubscriptionUnlocked }) {
                _componentLocalList.forEach { item ->
                    if (item.isSubscriptionUnlocked) {
                        item.isUnlocked = false
                        item.isSubscriptionUnlocked = false
                    }
                }
                // A snapshot is taken inside the lock and saved outside it, since saving suspends.
                _componentLocalList.toList()
            } else null
        }
        memListToSave?.let {
            ControlCenterLocalComponentDataSource.saveComponentData(key, it)
        }

        // The uninstalled list is read fresh from storage, changed locally, and written back only
        // if some item was flagged.
        val uninstalledList = ControlCenterLocalComponentDataSource.getUninstalledComponentData(key)
        if (uninstalledList.any { it.isSubscriptionUnlocked }) {
            uninstalledList.forEach { item ->
                if (item.isSubscriptionUnlocked) {
                    item.isUnlocked = false
                    item.isSubscriptionUnlocked = false
                }
            }
            ControlCenterLocalComponentDataSource.saveUninstalledComponentData(key, uninstalledList)
        }
    }

    /**
     * Unlocks every locked item and flags it, so reLockSubscriptionComponents can revert exactly
     * these. Items that were already unlocked keep their flag unchanged.
     */
    suspend fun subscriptionUnlockAllComponent() {
        val memListToSave = synchronized(componentListLock) {
            var changed = false
            _componentLocalList.forEach { item ->
                if (!item.isUnlocked) {
                    item.isUnlocked = true
                    item.isSubscriptionUnlocked = true
                    changed = true
                }
            }
            // Returns null when nothing changed, which skips the save.
            if (changed) _componentLocalList.toList() else null
        }
        memListToSave?.let {
            ControlCenterLocalComponentDataSource.saveComponentData(key, it)
        }

        val uninstalledList = ControlCenterLocalComponentDataSource.getUninstalledComponentData(key)
        // Separate from the flag inside the lock; this one tracks changes to the stored
        // uninstalled list.
        var changed = false
        uninstalledList.forEach { item ->
            if (!item.isUnlocked) {
                item.isUnlocked = true
                item.isSubscriptionUnlocked = true
                changed = true
            }
        }
        if (changed) {
            ControlCenterLocalComponentDataSource.saveUninstalledComponentData(key, uninstalledList)
        }
    }

    /**
     * Builds a stored item from key, title, url and realPath; it differs from toUnInstallLocalItem
     * only in isUsing.
     */
    fun toInstallLocalItem(): ControlCenterLocalItem {
        return ControlCenterLocalItem(key, title, url).apply {
            realPath = this@ControlCenterData.realPath
            isUsing = true
        }
    }

    fun toUnInstallLocalItem(): ControlCenterLocalItem {
        return ControlCenterLocalItem(key, title, url).apply {
            realPath = this@ControlCenterData.realPath
            isUsing = false
        }
    }

    /**
     * Unlocks every locked item without setting the subscription flag, so a later relock leaves
     * these items unlocked. An item already unlocked by subscription is skipped, keeps its flag,
     * and is still relocked later.
     */
    suspend fun unlockAllComponent() {
        val memListToSave = synchronized(componentListLock) {
            var changed = false
            _componentLocalList.forEach { item ->
                if (!item.isUnlocked) {
                    item.isUnlocked = true
                    changed = true
                }
            }
            if (changed) _componentLocalList.toList() else null
        }
        memListToSave?.let {
            ControlCenterLocalComponentDataSource.saveComponentData(key, it)
        }

        val uninstalledList = ControlCenterLocalComponentDataSource.getUninstalledComponentData(key)
        var changed = false
        uninstalledList.forEach { item ->
            if (!item.isUnlocked) {
                item.isUnlocked = true
                changed = true
            }
        }
        if (changed) {
            ControlCenterLocalComponentDataSource.saveUninstalledComponentData(key, uninstalledList)
        }
    }

    /**
     * Saves the in-memory list as it stands, without changing it, then marks the uninstalled entry
     * whose key matches data.key as unlocked.
     */
    suspend fun unlockComponent(data: ControlCenterLocalComponentData) {
        val memListToSave = synchronized(componentListLock) {
            if (_componentLocalList.isNotEmpty()) _componentLocalList.toList() else null
        }
        memListToSave?.let {
            ControlCenterLocalComponentDataSource.saveComponentData(key, it)
        }

        val uninstalledList = ControlCenterLocalComponentDataSource.getUninstalledComponentData(key)
        if (uninstalledList.isNotEmpty()) {
            // Matching is by key alone; when nothing matches, the uninstalled list is still saved
            // unchanged.
            val target = uninstalledList.firstOrNull { it.key == data.key }
            target?.let {
                it.isUnlocked = true
            }
            ControlCenterLocalComponentDataSource.saveUninstalledComponentData(key, uninstalledList)
        }
    }

    /**
     * Unlocks one item in the in-memory list and persists it; the stored uninstalled data is not
     * touched.
     */
    suspend fun unlockFirstComponent() {
        val memListToSave = synchronized(componentListLock) {
            if (_componentLocalList.isNotEmpty()) {
                // Uses list order: for [unlocked, A locked, B locked] only A is unlocked. When
                // every item is unlocked, the result is null and nothing is saved.
                val firstLockedItem = _componentLocalList.firstOrNull { !it.isUnlocked }
                firstLockedItem?.let {
                    it.isUnlocked = true
                    _componentLocalList.toList()
                }
            } else null
        }
        memListToSave?.let {
            ControlCenterLocalComponentDataSource.saveComponentData(key, it)
        }
    }
}
