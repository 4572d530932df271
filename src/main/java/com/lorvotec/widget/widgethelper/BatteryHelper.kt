/*
 * Builds and redraws home-screen battery widgets for view types 450 and 453 in small, medium and
 * large sizes. createRemoteViews picks the root layout, and loadBackground supplies a background
 * bitmap chosen from the widget's image paths. onDraw then fills in the percentage text, text
 * styling and progress images from the level returned by SystemUtils.getBatteryLevel(). Type 453
 * goes through drawBattery4, which sets the percentage block, loads four ring images and adds a
 * progress sub-layout; for non-medium sizes it also re-arms a broadcast alarm held in alarmIntent,
 * which onUpdateAlarm cancels and clears. Bitmap loading calls run on Dispatchers.IO, and the
 * RemoteViews are updated afterwards in the calling coroutine.
 */
package com.lorvotec.widget.widgethelper

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize

import battery.BatteryImageHelper
import alarm.AlarmScheduler
import androidx.work.AppUtils

import java.util.Calendar

import kotlin.Pair

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Overrides the BaseWidgetHelper hooks for layout, background, drawing and alarms, and falls back
 * to the base background when no battery-specific image path is found.
 */
class BatteryHelper : BaseWidgetHelper() {
    /**
     * Pending broadcast for the next scheduled refresh. It stays null until loadProgress4 creates
     * one and is reset to null by onUpdateAlarm; whether it is set decides which cancelAlarm call
     * loadProgress4 makes.
     */
    @JvmField
    var alarmIntent: PendingIntent? = null

    override suspend fun loadBackground(
        context: Context,
        mainLayout: RemoteViews,
        info: WidgetInfo,
        widgetId: Int,
        widgetSize: WidgetSize,
        view: View?,
        appWidgetManager: AppWidgetManager,
        drawImage: Boolean,
        job: String?
    ): Bitmap? {
        // Type 453 picks the background whose path ends with the size suffix bg_s, bg_m or bg_l.
        // For example, MEDIUM with paths [a/bg_s, a/bg_m] uses a/bg_m; if no path matches, it
        // falls back to the first entry.
        if (info.getViewType() == 453) {
            val bg = info.bg
            val path: String? = if (bg != null) {
                when (widgetSize) {
                    WidgetSize.SMALL -> bg.find { it.endsWith("bg_s") }
                    WidgetSize.MEDIUM -> bg.find { it.endsWith("bg_m") }
                    WidgetSize.LARGE -> bg.find { it.endsWith("bg_l") }
                }.let { if (it.isNullOrEmpty()) bg.firstOrNull() else it }
            } else {
                null
            }
            // A null or empty bg list leaves path null, so control drops to the type 450 check and
            // then to the base class.
            if (path != null) {
                return drawBgView(
                    widgetSize,
                    context,
                    path
                )
            }
        }
        // Type 450 asks BatteryImageHelper for a URL built from the current level and the
        // background field for that size; SMALL and any other size use backgroundS.
        if (info.getViewType() == 450) {
            val level = SystemUtils.getBatteryLevel()
            val background = when (widgetSize) {
                WidgetSize.MEDIUM -> BatteryImageHelper.getBatteryUrl(level, info.backgroundM)
                WidgetSize.LARGE -> BatteryImageHelper.getBatteryUrl(level, info.backgroundL)
                else -> BatteryImageHelper.getBatteryUrl(level, info.backgroundS)
            }
            if (background != null) {
                return drawBgView(
                    widgetSize,
                    context,
                    background
                )
            }
        }
        // Reached when neither type produced an image path, which includes every other view type.
        return super.loadBackground(
            context, mainLayout, info, widgetId, widgetSize, view,
            appWidgetManager, drawImage, job
        )
    }

    override fun getAsyncLayoutId(widgetInfo: WidgetInfo, widgetSize: WidgetSize): Int = -1

    override fun createRemoteViews(
        context: Context,
        widgetInfo: WidgetInfo,
        widgetSize: WidgetSize
    ): RemoteViews {
        val packageName = context.packageName
        // Type 453 is the only type that uses the _4 layouts, which drawBattery4 fills through ids
        // such as flBattery, flProgress and ivBg1 to ivBg4; all other types share the _1 layouts.
        val layoutId = when {
            widgetInfo.getViewType() == 450 -> when (widgetSize) {
                WidgetSize.SMALL -> R.layout.battery_s_1
                WidgetSize.MEDIUM -> R.layout.battery_m_1
                WidgetSize.LARGE -> R.layout.battery_l_1
            }
            widgetInfo.getViewType() == 453 -> when (widgetSize) {
                WidgetSize.SMALL -> R.layout.battery_s_4
                WidgetSize.MEDIUM -> R.layout.battery_m_4
                WidgetSize.LARGE -> R.layout.battery_l_4
            }
            else -> when (widgetSize) {
                WidgetSize.SMALL -> R.layout.battery_s_1
                WidgetSize.MEDIUM -> R.layout.battery_m_1
                WidgetSize.LARGE -> R.layout.battery_l_1
            }
        }

        return RemoteViews(packageName, layoutId)
    }

    override fun onUpdateAlarm(
        context: Context?,
        widgetId: Int,
        widgetSize: WidgetSize,
        widgetInfo: WidgetInfo?
    ) {
        // Cancels the stored alarm only when both a context and a PendingIntent exist, and
        // swallows any failure. alarmIntent is cleared even when context is null, so the next draw
        // starts with no alarm held.
        context?.let {
            alarmIntent?.let { pendingIntent ->
                try {
                    val am = it.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    am.cancel(pendingIntent)
                } catch (e: Exception) {
                }
            }
        }
        alarmIntent = null
    }

    override suspend fun onDraw(
        context: Context,
        views: RemoteViews,
        widgetInfo: WidgetInfo,
        widgetId: Int,
        widgetSize: WidgetSize,
        view: View?,
        appWidgetManager: AppWidgetManager
    ) {
        // The level is read once per draw, so the text and the images agree. View types other than
        // 450 and 453 get no drawing here.
        val level = SystemUtils.getBatteryLevel()
        when {
            widgetInfo.getViewType() == 450 -> {
                // A null textColor falls back to white. An unparsable color is swallowed, and the
                // view keeps whatever color it already had.
                try {
                    views.setTextColor(
                        R.id.tvBattery,
                        Color.parseColor(widgetInfo.textColor ?: "#FFFFFF")
                    )
                } catch (e: Throwable) {
                }

                // Text size in dp for each size: 8 for small, 50 for medium and 18 for large.
                val textSize = when (widgetSize) {
                    WidgetSize.SMALL -> 8
                    WidgetSize.MEDIUM -> 50
                    WidgetSize.LARGE -> 18
                }
                AppUtils.setTextSizeDp(views, R.id.tvBattery, textSize)


                // For example, level 73 is shown as 73%.
                views.setTextViewText(R.id.tvBattery, level.toString() + "%")

                loadProgress(level, context, views, widgetInfo, widgetSize)
            }

            widgetInfo.getViewType() == 453 -> {
                drawBattery4(context, views, widgetInfo, widgetSize, level, widgetId)
            }
        }
    }

    /**
     * setBattery4 runs first because it empties and refills flBattery. The rings and the progress
     * image then share one preview size, where MEDIUM borrows the SMALL preview size.
     */
    suspend fun drawBattery4(
        context: Context, views: RemoteViews, widgetInfo: WidgetInfo, widgetSize: WidgetSize,
        level: Int, widgetId: Int
    ) {
        setBattery4(level, context, views, widgetInfo, widgetSize)

        val size = WidgetManager.getPreviewSize(if (widgetSize == WidgetSize.MEDIUM) WidgetSize.SMALL else widgetSize)
        loadBg(widgetSize, size, context, widgetInfo, views)
        loadProgress4(size, views, context, widgetInfo, widgetSize, level, widgetId)
    }

    /**
     * Loads one image off the main thread and sets it on viewId. A null path or a null bitmap
     * leaves the view unchanged.
     */
    suspend fun loadBg(
        context: Context,
        path: String?,
        viewId: Int,
        width: Int,
        height: Int,
        mainLayout: RemoteViews
    ) {
        path ?: return
        withContext(Dispatchers.IO) {
            loadBgBitmap(
                context,
                path,
                width,
                height
            )
        }?.let {
            mainLayout.setImageViewBitmap(viewId, it)
        }
    }

    // Loads the four ring layers; the last one is drawn larger on the large widget.
    suspend fun loadBg(
        widgetSize: WidgetSize,
        size: Pair<Int, Int>,
        context: Context,
        widgetInfo: WidgetInfo,
        mainLayout: RemoteViews
    ) {
        // Large widgets draw the first three rings at half the preview size, so 400x400 becomes
        // 200x200; other sizes use the full preview size.
        val (width, height) = if (widgetSize == WidgetSize.LARGE) {
            (size.first * 0.5f).toInt() to (size.second * 0.5f).toInt()
        } else {
            size.first to size.second
        }

        // ring?.get(i) throws when the list has fewer entries than the index asks for. The catch
        // then stops the remaining layers, so earlier layers stay set and later ones are skipped.
        try {
            loadBg(context, widgetInfo.ring?.get(0), R.id.ivBg1, width, height, mainLayout)
            loadBg(context, widgetInfo.ring?.get(1), R.id.ivBg2, width, height, mainLayout)
            loadBg(context, widgetInfo.ring?.get(2), R.id.ivBg3, width, height, mainLayout)

            // The fourth ring on large uses 0.7 of the preview size, so 400 becomes 280.
            val (width4, height4) =
                if (widgetSize == WidgetSize.LARGE) {
                    (size.first * 0.7f).toInt() to (size.second * 0.7f).toInt()
                }else {
                    width to height
                }
            loadBg(context, widgetInfo.ring?.get(3), R.id.ivBg4, width4, height4, mainLayout)
        }catch (_:Throwable){

        }
    }

    /**
     * Fetches the level-dependent progress image for type 450 and sets it on ivBattery. A null URL
     * returns before any view is touched.
     */
    suspend fun loadProgress(
        level: Int,
        context: Context,
        views: RemoteViews,
        widgetInfo: WidgetInfo,
        widgetSize: WidgetSize
    ) {
        val progress = when (widgetSize) {
            WidgetSize.MEDIUM -> BatteryImageHelper.getBatteryUrl(level, widgetInfo.progressM)
            WidgetSize.LARGE -> BatteryImageHelper.getBatteryUrl(level, widgetInfo.progressL)
            else -> BatteryImageHelper.getBatteryUrl(level, widgetInfo.progressS)
        } ?: return
        val size = WidgetManager.getPreviewSize(widgetSize)
        // The bitmap size is a fraction of the preview size: 0.47 by 0.43 for medium and 0.64 by
        // 0.13 for the others. For example, a 300x300 small preview gives 192x39.
        val w = if (widgetSize == WidgetSize.MEDIUM) size.first * 0.47f else size.first * 0.64f
        val h = if (widgetSize == WidgetSize.MEDIUM) size.second * 0.43f else size.second * 0.13f
        withContext(Dispatchers.IO) {
            loadProgressBitmap(
                context,
                progress,
                w,
                h
            )
        }?.let {
            views.setImageViewBitmap(R.id.ivBattery, it)
        }
    }

    /**
     * flProgress is emptied and a fresh child layout is added on each draw, so repeated draws do
     * not stack child views.
     */
    suspend fun loadProgress4(
        size: Pair<Int, Int>,
        views: RemoteViews,
        context: Context,
        widgetInfo: WidgetInfo,
        widgetSize: WidgetSize,
        level: Int,
        widgetId: Int
    ) {
        views.removeAllViews(R.id.flProgress)
        val progressViews = RemoteViews(context.packageName, when {
            // Without rotation, medium has its own layout and the other sizes share
            // battery_progress_4. With rotation, the level picks a bucket whose threshold is
            // exclusive: 80 selects _60, 81 selects _80, and 10 or below selects _0.
            widgetSize == WidgetSize.MEDIUM && !widgetInfo.isRotate() -> R.layout.battery_progress_m_4
            !widgetInfo.isRotate() -> R.layout.battery_progress_4
            else -> when (widgetSize) {
                WidgetSize.MEDIUM -> when {
                    level > 80 -> R.layout.battery_rotate_progress_4_80
                    level > 60 -> R.layout.battery_rotate_progress_4_60
                    level > 40 -> R.layout.battery_rotate_progress_4_40
                    level > 20 -> R.layout.battery_rotate_progress_4_20
                    level > 10 -> R.layout.battery_rotate_progress_4_10
                    else -> R.layout.battery_rotate_progress_4_0
                }
                else -> when {
                    level > 80 -> R.layout.battery_rotate_alpha_progress_4_80
                    level > 60 -> R.layout.battery_rotate_alpha_progress_4_60
                    level > 40 -> R.layout.battery_rotate_alpha_progress_4_40
                    level > 20 -> R.layout.battery_rotate_alpha_progress_4_20
                    level > 10 -> R.layout.battery_rotate_alpha_progress_4_10
                    else -> R.layout.battery_rotate_alpha_progress_4_0
                }
            }
        })

        // The progress bitmap depends on the level and the shared preview size. If it is null,
        // ivProgress is left as the layout defines it.
        withContext(Dispatchers.IO) {
            loadProgress4Bm(
                context,
                widgetInfo,
                level,
                size
            )
        }?.let {
            progressViews.setImageViewBitmap(R.id.ivProgress, it)
        }

        views.addView(R.id.flProgress, progressViews)

        // Schedules the next widget refresh through a broadcast alarm.
        if (widgetSize != WidgetSize.MEDIUM) {
            // Whether an alarm is already held decides the order of calls. With one,
            // cancelAlarm(context, true) runs before the new PendingIntent replaces it; without
            // one, cancelAlarm(context, false) runs after the new one is created.
            val isCancelAlarm = alarmIntent != null
            if (isCancelAlarm) cancelAlarm(context, true)

            // The broadcast targets the provider class for this size's ordinal and carries the
            // widget id. Using widgetId as the request code keeps one PendingIntent per widget,
            // and FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
            val target =
                WidgetManager.getProviderClass(widgetSize.ordinal)
            val intent =
                Intent(context, target).apply {
                    action = "android.lorvotec.widget.action.ACTION_APPWIDGET_UPDATE"
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                }
            alarmIntent =
                PendingIntent.getBroadcast(
                    context, widgetId,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            if (!isCancelAlarm) cancelAlarm(context, false)
            val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val second = if (widgetSize == WidgetSize.MEDIUM)
                when {
                    level > 80 -> 14
                    level > 60 -> 13
                    level > 40 -> 12
                    level > 20 -> 11
                    level > 10 -> 10
                    else -> 9
                }
            else 10
            // For the sizes that reach this block, the alarm fires about 10 seconds from now. It
            // uses RTC, which does not wake the device, and any scheduling error is ignored.
            if (alarm != null) {
                val calendar = Calendar.getInstance().apply {
                    timeInMillis = System.currentTimeMillis()
                    add(Calendar.SECOND, second)
                }
                alarmIntent?.let { pending ->
                    try {
                        AlarmScheduler.schedule(
                            alarm,
                            AlarmManager.RTC,
                            calendar.timeInMillis,
                            pending
                        )
                    } catch (e: Exception) {
                    }
                }
            }
        }

    }


    /**
     * Medium writes straight into the root views. Small and large build a separate layout, which
     * is added to the emptied flBattery at the end.
     */
    suspend fun setBattery4(
        level: Int,
        context: Context,
        views: RemoteViews,
        widgetInfo: WidgetInfo,
        widgetSize: WidgetSize
    ) {
        views.removeAllViews(R.id.flBattery)
        val progressViews =
            if (widgetSize == WidgetSize.MEDIUM) views
            else RemoteViews(
                context.packageName,
                if (widgetSize == WidgetSize.SMALL) R.layout.layout_battery_w_s_4 else R.layout.layout_battery_w_l_4
            )

        // Prefixes alpha E6 to textColor without its leading #, so #FF0000 becomes #E6FF0000. A
        // null or malformed color throws here and falls back to white.
        try {
            progressViews.setTextColor(
                R.id.tvBattery,
                Color.parseColor("#E6" + widgetInfo.textColor?.substring(1))
            )
        } catch (e: Exception) {
            progressViews.setTextColor(R.id.tvBattery, Color.parseColor("#FFFFFF"))
        }

        // Percentage text size in dp: 25 for small, 34 for medium and 53 for large.
        val tbTextSize = when (widgetSize) {
            WidgetSize.SMALL -> 25
            WidgetSize.MEDIUM -> 34
            WidgetSize.LARGE -> 53
        }
        AppUtils.setTextSizeDp(progressViews, R.id.tvBattery, tbTextSize)
        progressViews.setTextViewText(R.id.tvBattery, level.toString() + "%")

        // The battery icon bitmap depends only on the widget info, not on the level.
        withContext(Dispatchers.IO) {
            setBattery4Bitmap(
                context,
                widgetInfo
            )
        }?.let {
            progressViews.setImageViewBitmap(R.id.ivBattery, it)
        }

        // Only medium shows the device brand in tvModel, using alpha CC on the text color, so
        // #00FF00 becomes #CC00FF00. It falls back to white when parsing fails.
        if (widgetSize == WidgetSize.MEDIUM) {
            try {
                progressViews.setTextColor(
                    R.id.tvModel,
                    Color.parseColor("#CC" + widgetInfo.textColor?.substring(1))
                )
            } catch (e: Exception) {
                progressViews.setTextColor(R.id.tvModel, Color.parseColor("#FFFFFF"))
            }
            try {
                progressViews.setTextViewText(R.id.tvModel, Build.BRAND)
            } catch (e: Throwable) {

            }
            AppUtils.setTextSizeDp(progressViews, R.id.tvModel, 24)

        } else
            views.addView(R.id.flBattery, progressViews)
    }
}
