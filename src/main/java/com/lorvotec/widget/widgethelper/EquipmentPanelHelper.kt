/*
 * Builds and fills the equipment-panel widget, which shows Wi-Fi, Bluetooth, location, time,
 * brightness, battery, storage and mobile-data tiles. createRemoteViews picks a layout from the
 * view type and size. onDraw then calls the companion's update functions; each one sets a tile's
 * icon or text, its background and a click that opens the matching system settings screen. A
 * per-instance flag and a count shared by all instances decide when the single shared
 * BrightnessObserver is registered (first drawing instance) and unregistered (when onUpdateAlarm
 * brings the count back to zero).
 */
package com.lorvotec.widget.widgethelper

import android.app.PendingIntent
import android.app.usage.StorageStatsManager
import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.os.storage.StorageManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.work.AppUtils
import androidx.work.impl.model.app
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.utils.StorageInfo
import com.lorvotec.widget.utils.StorageUtils
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt

class EquipmentPanelHelper : BaseWidgetHelper() {
    /**
     * onDraw never reads asyncView, so no async layout is requested.
     */
    override fun getAsyncLayoutId(widgetInfo: WidgetInfo, widgetSize: WidgetSize): Int {
        return -1
    }

    /**
     * 创建RemoteViews，子类可以重写以自定义
     *
     * @param context     上下文
     * @param widgetInfo  小部件信息
     * @param widgetSize  当前尺寸
     * @return RemoteViews 实例
     */
    override fun createRemoteViews(context: Context,
        widgetInfo: WidgetInfo,
        widgetSize: WidgetSize
    ): RemoteViews {
        val packageName = context.packageName
        val viewType = widgetInfo.getViewType()
        // View type 204 uses the "_t" layouts. Type 200 and every other type share the "_o"
        // layouts, so only 204 changes which tiles can be filled.
        val layoutId = when (viewType) {
            200 -> {
                when (widgetSize) {
                    WidgetSize.SMALL -> R.layout.e_p_s_o
                    WidgetSize.MEDIUM -> R.layout.e_p_m_o
                    WidgetSize.LARGE -> R.layout.e_p_l_o
                }
            }
            204 -> {
                when (widgetSize) {
                    WidgetSize.SMALL -> R.layout.e_p_s_t
                    WidgetSize.MEDIUM -> R.layout.e_p_m_t
                    WidgetSize.LARGE -> R.layout.e_p_l_t
                }
            }

            else -> {
                when (widgetSize) {
                    WidgetSize.SMALL -> R.layout.e_p_s_o
                    WidgetSize.MEDIUM -> R.layout.e_p_m_o
                    WidgetSize.LARGE -> R.layout.e_p_l_o
                }
            }
        }
        return RemoteViews(packageName, layoutId)
    }

    /**
     * Records whether this instance has already added itself to internalDrawCount. onUpdateAlarm
     * clears it, so the next draw counts the instance again.
     */
    private val observerRegistered = AtomicBoolean(false)

    /**
     * 子类实现此方法来更新 RemoteViews 的内容
     *
     * @param context        上下文
     * @param views          RemoteViews 实例
     * @param widgetInfo     小部件信息
     * @param widgetId       widgetId
     * @param widgetSize     当前尺寸
     * @param asyncView      异步渲染的 View
     * @param appWidgetManager AppWidgetManager 实例
     */
    override suspend fun onDraw(context: Context, views: RemoteViews, widgetInfo: WidgetInfo,widgetId: Int, widgetSize: WidgetSize, asyncView: View?, appWidgetManager: AppWidgetManager
    ) {
        // Types 200 and all unlisted types go through updateBySize. Type 204 chooses its own tiles
        // per size, and none of them calls updateTime, so the time text sizes are not set for that
        // type.
        when (widgetInfo.getViewType()) {
            200 -> {
                updateBySize(widgetId, appWidgetManager, context, views, widgetInfo, widgetSize)
            }

            204 -> {
                when (widgetSize) {
                    WidgetSize.SMALL -> {
                        updateBluetooth(views, context, widgetId, widgetInfo)
                        updateLocation(views, context, widgetId, widgetInfo)
                        updateWifi(views, context, widgetId, widgetInfo)
                        updateMobile(views, context, widgetId, widgetInfo)
                    }

                    WidgetSize.MEDIUM -> {
                        // For type 204 the time tile only receives its background and its
                        // date-settings click here.
                        setItemBackground(views, R.id.llTime, widgetInfo)
                        bindSettingsClick(context, views, widgetId, Settings.ACTION_DATE_SETTINGS)
                        updateBluetooth(views, context, widgetId, widgetInfo)
                        updateLocation(views, context, widgetId, widgetInfo)
                        updateWifi(views, context, widgetId, widgetInfo)
                        updateMobile(views, context, widgetId, widgetInfo)
                    }

                    WidgetSize.LARGE -> {
                        updateWifi(views, context, widgetId, widgetInfo)
                        setItemBackground(views, R.id.llTime, widgetInfo)
                        bindSettingsClick(context, views, widgetId, Settings.ACTION_DATE_SETTINGS)
                        updateBluetooth(views, context, widgetId, widgetInfo)
                        updateBrightness(views, context, widgetId, widgetInfo)
                        updateBattery(views, context, widgetId, widgetInfo)
                        updateStorage(views, context, widgetId, widgetInfo)
                        updateLocation(views, context, widgetId, widgetInfo)
                        updateMobile(views, context, widgetId, widgetInfo)
                    }
                }
            }

            else -> {
                updateBySize(widgetId, appWidgetManager, context, views, widgetInfo, widgetSize)
            }
        }
        // 每个实例只计数一次，第一个实例负责注册亮度监听
        if (!observerRegistered.get()) {
            // A count of zero means no instance currently holds the observer, so this first
            // drawing instance registers it for the system brightness setting and its descendants.
            if (internalDrawCount.get() == 0) {
                val application = app
                application.contentResolver?.registerContentObserver(
                    Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                    true,
                    brightnessObserver
                )
            }
            // The shared count is raised whether or not this call registered the observer, so it
            // tracks how many instances have drawn since their last alarm.
            internalDrawCount.incrementAndGet()
            observerRegistered.set(true)
        }
    }



    override fun onUpdateAlarm(context: Context?, widgetId: Int, widgetSize: WidgetSize, widgetInfo: WidgetInfo?) {
        // An alarm call decrements the shared count only for an instance that counted itself, and
        // clears its flag so its next draw counts again. The observer is unregistered when the
        // count reaches exactly 0.
        if (observerRegistered.compareAndSet(true, false) && internalDrawCount.decrementAndGet() == 0) {
            app.contentResolver?.unregisterContentObserver(brightnessObserver)
        }
    }

    companion object {
        /**
         * Shared by every EquipmentPanelHelper instance. It is raised by onDraw and lowered by
         * onUpdateAlarm, and the observer is registered at 0 to 1 and unregistered at 1 to 0.
         */
        private val internalDrawCount = AtomicInteger(0)

        /**
         * One observer for the whole process. Its callbacks run on the main looper, and it is
         * registered at most once at a time under the count rules above.
         */
        private val brightnessObserver = BrightnessObserver(Handler(Looper.getMainLooper()))
        /**
         * Chooses the tile updates for the "_o" layouts. SMALL fills only Bluetooth, time and
         * battery. MEDIUM adds Wi-Fi, brightness, storage and mobile. LARGE also adds location.
         */
        private fun updateBySize(
            widgetId: Int,
            appWidgetManager: AppWidgetManager?,
            context: Context,
            views: RemoteViews,
            widgetInfo: WidgetInfo,
            widgetSize: WidgetSize
        ) {
            when (widgetSize) {
                WidgetSize.SMALL -> {
                    updateBluetooth(views, context, widgetId, widgetInfo)
                    updateTime(widgetId, appWidgetManager, context, views, widgetInfo, widgetSize)
                    updateBattery(views, context, widgetId, widgetInfo)
                }

                WidgetSize.MEDIUM -> {
                    updateWifi(views, context, widgetId, widgetInfo)
                    updateTime(widgetId, appWidgetManager, context, views, widgetInfo, widgetSize)
                    updateBluetooth(views, context, widgetId, widgetInfo)
                    updateBrightness(views, context, widgetId, widgetInfo)
                    updateBattery(views, context, widgetId, widgetInfo)
                    updateStorage(views, context, widgetId, widgetInfo)
                    updateMobile(views, context, widgetId, widgetInfo)
                }

                WidgetSize.LARGE -> {
                    updateWifi(views, context, widgetId, widgetInfo)
                    updateTime(widgetId, appWidgetManager, context, views, widgetInfo, widgetSize)
                    updateBluetooth(views, context, widgetId, widgetInfo)
                    updateBrightness(views, context, widgetId, widgetInfo)
                    updateBattery(views, context, widgetId, widgetInfo)
                    updateStorage(views, context, widgetId, widgetInfo)
                    updateLocation(views, context, widgetId, widgetInfo)
                    updateMobile(views, context, widgetId, widgetInfo)
                }
            }
        }

        private fun setItemBackground(views: RemoteViews, viewId: Int, widgetInfo: WidgetInfo) {
            // Every tile of one widget receives the same drawable, chosen only by view type. Types
            // 201 to 204 each have their own background, and all other types get the white
            // translucent one.
            val res = when (widgetInfo.getViewType()) {
                201 -> R.drawable.bg_eq_black_transparent
                202 -> R.drawable.bg_ep_bubble
                203 -> R.drawable.bg_ep_4
                204 -> {
                    val widgetInfoSec = widgetInfo.layoutSec

                    R.drawable.bg_ep_5
                }

                else -> R.drawable.bg_ep_white_transparent
            }
            // RemoteViews applies this by calling setBackgroundResource on the target view when
            // the widget host inflates it.
            views.setInt(viewId, "setBackgroundResource", res)
        }

        private fun bindSettingsClick(context: Context, views: RemoteViews, widgetId: Int, action: String) {
            try {
                // Each settings action maps to exactly one tile. An action that is not listed maps
                // to -1, and nothing is bound for it.
                val viewId = when (action) {
                    Settings.ACTION_WIFI_SETTINGS -> R.id.llWifi
                    Settings.ACTION_DATE_SETTINGS -> R.id.llTime
                    Settings.ACTION_DATA_ROAMING_SETTINGS -> R.id.llMobile
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS -> R.id.llLocation
                    Settings.ACTION_BLUETOOTH_SETTINGS -> R.id.llBluetooth
                    Settings.ACTION_DISPLAY_SETTINGS -> R.id.llBrightness
                    Intent.ACTION_POWER_USAGE_SUMMARY -> R.id.llBattery
                    Settings.ACTION_INTERNAL_STORAGE_SETTINGS -> R.id.llStorage
                    else -> -1
                }

                if (viewId != -1) {
                    val intent = Intent(action)
                    // The widget id is the request code, so different widgets get separate
                    // PendingIntents. Within one widget the intents differ by action, so each tile
                    // keeps its own target, and FLAG_UPDATE_CURRENT reuses an existing match.
                    val pi = PendingIntent.getActivity(
                        context, widgetId, intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    views.setOnClickPendingIntent(viewId, pi)
                }
            } catch (_: Exception) {
            }
        }

        private fun updateWifi(views: RemoteViews, context: Context, widgetId: Int, widgetInfo: WidgetInfo) {
            // Only the icon reflects the state: the active drawable when SystemUtils reports Wi-Fi
            // as enabled, the plain one otherwise.
            val isEnable = SystemUtils.isWifiEnabled2(context)
            views.setImageViewResource(
                R.id.ivWifi,
                if (isEnable) R.drawable.ic_ep_wifi_active else R.drawable.ic_ep_wifi
            )
            setItemBackground(views, R.id.llWifi, widgetInfo)
            bindSettingsClick(context, views, widgetId, Settings.ACTION_WIFI_SETTINGS)
        }

        private fun updateBluetooth(views: RemoteViews, context: Context, widgetId: Int, widgetInfo: WidgetInfo) {
            var enabled = false
            // A non-null cached value in SystemUtils is used as is, and the Bluetooth adapter is
            // only queried when nothing is cached.
            val cachedBluetoothEnabled = SystemUtils.bluetoothEnabled
            if (cachedBluetoothEnabled != null) {
                enabled = cachedBluetoothEnabled == true
            } else {
                try {
                    val bluetoothManager = context.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                    val adapter = bluetoothManager.adapter
                    if (adapter != null) {
                        enabled = adapter.isEnabled
                    }
                    // A device without an adapter is cached as false, so later draws do not query
                    // again.
                    SystemUtils.bluetoothEnabled = enabled
                } catch (e: Exception) {
                    // On an exception nothing is cached, so the next draw queries the adapter
                    // again.
                    enabled = false
                }
            }
            views.setImageViewResource(
                R.id.ivBluetooth,
                if (enabled) R.drawable.ic_ep_bluetooth_active else R.drawable.ic_ep_bluetooth
            )
            setItemBackground(views, R.id.llBluetooth, widgetInfo)
            bindSettingsClick(context, views, widgetId, Settings.ACTION_BLUETOOTH_SETTINGS)
        }

        private fun updateLocation(views: RemoteViews, context: Context, widgetId: Int, widgetInfo: WidgetInfo) {
            var locationMode = false
            try {
                // Any mode other than LOCATION_MODE_OFF counts as on. If the setting is missing,
                // the tile stays in the off state.
                locationMode = Settings.Secure.getInt(context.applicationContext.contentResolver, Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }
            views.setImageViewResource(
                R.id.ivLocation,
                if (locationMode) R.drawable.ic_ep_location_active else R.drawable.ic_ep_location
            )
            setItemBackground(views, R.id.llLocation, widgetInfo)
            bindSettingsClick(context, views, widgetId, Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        }

        private fun updateTime(widgetId: Int, appWidgetManager: AppWidgetManager?, context: Context, views: RemoteViews, widgetInfo: WidgetInfo, widgetSize: WidgetSize) {
            when (widgetSize) {
                WidgetSize.SMALL -> {
                    // The SMALL size needs the widget's options, so it throws if appWidgetManager
                    // is null. onDraw always passes a non-null manager.
                    val options = appWidgetManager!!.getAppWidgetOptions(widgetId)
                    val minWidthDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
                    // The time text may use at most 62% of the widget's minimum width. For
                    // example, 300 px of width gives a limit of 186 px.
                    val maxTextWidthPx = ((SystemUtils.dpToPxFloat(minWidthDp)) * 0.62).toInt()

                    var hi = SystemUtils.scaleByWidth(40)
                    var lo = SystemUtils.scaleByWidth(30)
                    // 二分查找能容纳 "12:12" 的最大字号
                    if (maxTextWidthPx <= 0) {
                        lo = 0f
                    } else {
                        val paint = Paint()
                        // Binary search between the two scaled bounds. Only lo moves up when
                        // "12:12" fits, so if no size in the range fits, the original lower bound
                        // is kept. A range of 10 units needs five halvings to fall to 0.3125.
                        while ((hi - lo) > 0.5f) {
                            val mid = (hi + lo) / 2f
                            paint.textSize = mid
                            val w = paint.measureText("12:12")
                            if (w < maxTextWidthPx) {
                                lo = mid
                            } else {
                                hi = mid
                            }
                        }
                    }
                    // lo is the largest tried size that measured narrower than the limit. It is 0
                    // when the minimum width is not positive.
                    views.setTextViewTextSize(R.id.tvTime, TypedValue.COMPLEX_UNIT_PX, lo)
                }

                WidgetSize.MEDIUM -> {
                    // MEDIUM and LARGE use fixed dp sizes for the time, weekday and month texts
                    // instead of measuring.
                    AppUtils.setTextSizeDp(views, R.id.tvTime, 30)
                    AppUtils.setTextSizeDp(views, R.id.tvWeek, 14)
                    AppUtils.setTextSizeDp(views, R.id.tvMonth, 8)
                }

                WidgetSize.LARGE -> {
                    AppUtils.setTextSizeDp(views, R.id.tvTime, 56)
                    AppUtils.setTextSizeDp(views, R.id.tvWeek, 22)
                    AppUtils.setTextSizeDp(views, R.id.tvMonth, 13)
                }
            }

            setItemBackground(views, R.id.llTime, widgetInfo)
            bindSettingsClick(context, views, widgetId, Settings.ACTION_DATE_SETTINGS)
        }

        private fun updateBrightness(views: RemoteViews, context: Context, widgetId: Int, widgetInfo: WidgetInfo) {
            // The label shows the exact percent.
            val percent = SystemUtils.getScreenBrightnessPercent()
            views.setTextViewText(R.id.tvBrightness, "$percent%")
            // The progress bar is raised to at least 20 for any non-zero percent, so a low value
            // stays visible. For example, 7 shows "7%" with the bar at 20, while 0 leaves the bar
            // empty.
            views.setProgressBar(
                R.id.brightnessProgress,
                100,
                if (percent < 20 && percent != 0) 20 else percent,
                false
            )
            setItemBackground(views, R.id.llBrightness, widgetInfo)
            bindSettingsClick(context, views, widgetId, Settings.ACTION_DISPLAY_SETTINGS)
        }

        private fun updateBattery(views: RemoteViews, context: Context, widgetId: Int, widgetInfo: WidgetInfo) {
            // The label and the progress bar both use the same battery percentage value, with a
            // maximum of 100.
            val percentage = SystemUtils.getBatteryLevel()
            views.setTextViewText(R.id.tvBattery, "$percentage%")
            views.setProgressBar(R.id.batteryProgress, 100, percentage, false)
            setItemBackground(views, R.id.llBattery, widgetInfo)
            // BATTERY_USAGE_SETTINGS equals ACTION_POWER_USAGE_SUMMARY, which bindSettingsClick
            // maps to the battery tile.
            bindSettingsClick(context, views, widgetId, BATTERY_USAGE_SETTINGS)
        }

        /**
         * Shows used storage as a percentage. The total is summed over the volumes returned by
         * StorageManager's getVolumes. The available figure comes from StatFs on the external
         * storage directory plus the free space of readable public volumes. Any exception during
         * the scan switches to
         * StorageUtils.getStorageInfo.
         */
        private fun updateStorage(views: RemoteViews, context: Context, widgetId: Int, widgetInfo: WidgetInfo) {
            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager

            var storageInfo = StorageInfo()
            val sdkInt = Build.VERSION.SDK_INT
            try {
                // 读取内部卷 UUID 失败时直接使用 StorageUtils 的结果，跳过剩余统计
                run volumeScan@{
                    // getVolumes and the volume methods used below are reached through reflection.
                    // Any exception that the inner handlers do not catch falls through to the
                    // outer catch, and StorageUtils supplies the figures.
                    val getVolumes = StorageManager::class.java.getDeclaredMethod("getVolumes")
                    val volumes = getVolumes.invoke(storageManager) as MutableList<*>
                    var totalSpace = 0L
                    var publicFree = 0L

                    for (volume in volumes) {
                        // The volume's public "type" field selects the handling: type 1 volumes
                        // and type 0 volumes are measured differently, and all other types are
                        // skipped.
                        val volumeType = volume!!.javaClass.getField("type").getInt(volume)
                        if (volumeType == 1) {
                            var internalTotal = 0L
                            // On API 26 and above, the total comes from StorageStatsManager using
                            // the volume's filesystem UUID.
                            if (sdkInt >= Build.VERSION_CODES.O) {
                                try {
                                    val getFsUuid = volume.javaClass.getDeclaredMethod("getFsUuid")
                                    var fsUuid = getFsUuid.invoke(volume) as String?
                                    try {
                                        // A volume without a filesystem UUID is looked up under
                                        // StorageManager.UUID_DEFAULT.
                                        val uuid: UUID = if (fsUuid == null)
                                            StorageManager.UUID_DEFAULT
                                        else
                                            UUID.fromString(fsUuid)
                                        internalTotal =
                                            context.getSystemService(StorageStatsManager::class.java)!!
                                                .getTotalBytes(uuid)
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        internalTotal = -1
                                    } catch (e: NoClassDefFoundError) {
                                        e.printStackTrace()
                                        internalTotal = -1
                                    } catch (e: NoSuchFieldError) {
                                        e.printStackTrace()
                                        internalTotal = -1
                                    } catch (e: NullPointerException) {
                                        e.printStackTrace()
                                        internalTotal = -1
                                    }
                                } catch (e: Exception) {
                                    // An exception from the getFsUuid reflection, including a
                                    // malformed UUID string, ends the scan here with the
                                    // StorageUtils figures.
                                    storageInfo = StorageUtils.getStorageInfo(context)
                                    return@volumeScan
                                }
                            } else if (sdkInt >= Build.VERSION_CODES.N_MR1) {
                                // On API 25 the total comes from the hidden getPrimaryStorageSize.
                                // Below API 25, internalTotal stays 0 and the branch below
                                // measures the volume's path.
                                val getStorageSize = StorageManager::class.java.getMethod(                                        "getPrimaryStorageSize"                                    )
                                internalTotal = getStorageSize.invoke(storageManager) as Long
                            }

                            // A total of 0 means no API supplied a size, so the readable volume's
                            // own path total is used and added to the sum.
                            if (internalTotal == 0L) {
                                if ((volume.javaClass.getDeclaredMethod("isMountedReadable").invoke(                                            volume                                        ) as Boolean)                                ) {
                                    val getFile = volume.javaClass.getDeclaredMethod("getPath")
                                    val internalFile = getFile.invoke(volume) as File

                                    val totalSpace11 = internalFile.totalSpace
                                    val freeSpace = internalFile.freeSpace
                                    internalTotal = totalSpace11
                                    totalSpace += internalTotal
                                    val availableSpace = internalFile.totalSpace
                                }
                            } else {
                                if (volume.javaClass.getDeclaredMethod("isMountedReadable")
                                        .invoke(volume) as Boolean
                                ) {
                                    val getFile = volume.javaClass.getDeclaredMethod("getPath")
                                    val internalFile = getFile.invoke(volume) as File
                                    val freeSpace = internalFile.freeSpace
                                    totalSpace += internalTotal
                                    val availableSpace = internalFile.totalSpace
                                }
                            }
                        } else if (volumeType == 0) {
                            // Readable type 0 volumes add their total to the sum and their free
                            // bytes to publicFree, which is later added to the available figure.
                            if (
                                volume.javaClass.getDeclaredMethod("isMountedReadable")
                                    .invoke(volume) as Boolean
                            ) {
                                val getFile = volume.javaClass.getDeclaredMethod("getPath")
                                val internalFile = getFile.invoke(volume) as File

                                val freeSpace = internalFile.freeSpace
                                val availableSpace = internalFile.totalSpace
                                totalSpace += internalFile.totalSpace
                                publicFree += freeSpace
                            }
                        }
                    }


                    val externalStorageDirectory =
                        Environment.getExternalStorageDirectory()
                    // The available bytes come from the external storage directory, not from the
                    // type 1 volumes measured above.
                    val stat = StatFs(externalStorageDirectory.path)

                    // For example, 1,000 available blocks of 4,096 bytes plus 1,000,000 publicFree
                    // bytes gives 5,096,000.
                    val availableSpace = stat.availableBlocksLong * stat.blockSizeLong + publicFree
                    storageInfo.totalBytes = totalSpace
                    storageInfo.availableBytes = availableSpace
                    StorageUtils.formatSize(totalSpace.toFloat())
                    StorageUtils.formatSize(availableSpace.toFloat())
                }
            } catch (e: Exception) {
                storageInfo = StorageUtils.getStorageInfo(context)
            }

            views.setTextViewText(R.id.tvRom, "ROM")
            val total = storageInfo.totalBytes.toFloat()
            val avail = storageInfo.availableBytes.toFloat()
            // The used share is rounded to a whole percent. For example, 128 GB total with 32 GB
            // available gives (96 / 128) × 100 = 75, shown as "75%".
            val usedPct = (((total - avail) / total) * 100f).roundToInt()
            views.setTextViewText(R.id.tvProgress, "$usedPct%")
            views.setProgressBar(R.id.storageProgress, 100, usedPct, false)

            setItemBackground(views, R.id.llStorage, widgetInfo)
            bindSettingsClick(context, views, widgetId, Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
        }

        /**
         * This is matched by bindSettingsClick to the battery tile.
         */
        private const val BATTERY_USAGE_SETTINGS = Intent.ACTION_POWER_USAGE_SUMMARY

        private fun updateMobile(views: RemoteViews, context: Context, widgetId: Int, widgetInfo: WidgetInfo) {
            var enabled = false
            try {
                val telephonyManager = context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val state = telephonyManager.simState
                // With no SIM, or an unknown SIM state, the tile shows off without asking
                // ConnectivityManager.
                if (state == TelephonyManager.SIM_STATE_ABSENT || state == TelephonyManager.SIM_STATE_UNKNOWN) {
                    enabled = false
                } else {
                    try {
                        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val clazz = ConnectivityManager::class.java
                        // The hidden getMobileDataEnabled is called through reflection. If the
                        // call fails, the tile stays off and the stack trace is printed.
                        val method = clazz.getDeclaredMethod("getMobileDataEnabled")
                        method.isAccessible = true
                        enabled = method.invoke(cm) as Boolean
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                // This catches failures in getting or casting the telephony service.
                enabled = false
            }

            views.setImageViewResource(
                R.id.ivMoble,
                if (enabled) R.drawable.ic_ep_mobile_active else R.drawable.ic_ep_mobile
            )
            setItemBackground(views, R.id.llMobile, widgetInfo)
            bindSettingsClick(context, views, widgetId, Settings.ACTION_DATA_ROAMING_SETTINGS)
        }
    }



}
