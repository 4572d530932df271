/*
 * Builds and pushes a home-screen widget update. updateWidget picks the RemoteViews and, when the
 * subclass gives an inflatable layout, inflates it on AppScope. drawSyncLayout then runs
 * loadBackground, onDraw and updateAppWidget in that order inside one coroutine. loadBackground
 * chooses the background by size, falling back to info.img, and for several photos rotates through
 * them, scheduling a broadcast alarm that triggers the next update. The rotation state,
 * pendingIntent and photoIndex, lives on the instance between calls, and subclasses supply
 * layouts, views and extra drawing through the abstract methods and hooks.
 */
package com.lorvotec.widget.widgethelper

import alarm.AlarmScheduler
import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.shortcut.common.utils.BackgroundScope
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.manager.WidgetUpdateHelper
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize

import java.util.Calendar

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseWidgetHelper {

    var widgetInfo: WidgetInfo? = null
    /**
     * Broadcast PendingIntent of the current rotation alarm; null means no alarm has been set up
     * through this instance, which loadBackground treats as a first load.
     */
    var pendingIntent: PendingIntent? = null
    /**
     * Index of the photo shown last; it is advanced or randomised on each multi-photo load and
     * reset to 0 in the single-photo case.
     */
    var photoIndex = 0

    /**
     * A layoutId of -1 means there is no inflated view, so the views are drawn at once with a null
     * view; otherwise inflation and drawing run inside AppScope and this call returns before they
     * finish.
     */
    fun updateWidget(context: Context, widgetInfo: WidgetInfo, id: Int, widgetSize: WidgetSize, appWidgetManager: AppWidgetManager, deleted: Boolean, refreshTime: String?) {
        this.widgetInfo = widgetInfo
        val layoutId = getAsyncLayoutId(widgetInfo, widgetSize)
        val views = createRemoteViews(context, widgetInfo, widgetSize)
        if (layoutId != -1) {
            AppScope.launch {
                // inflate the layout so it can be rendered into the widget
                val view = View.inflate(context, layoutId, null)
                drawSyncLayout(widgetInfo, views, context, widgetSize, id, appWidgetManager, deleted, view, refreshTime)
            }
            return
        }
        drawSyncLayout(widgetInfo, views, context, widgetSize, id, appWidgetManager, deleted, null, refreshTime)
    }

    internal fun drawSyncLayout(info: WidgetInfo, views: RemoteViews, context: Context, size: WidgetSize, id: Int, appWidgetManager: AppWidgetManager, deleted: Boolean, view: View?, refreshTime: String?) {
        // Work started on the main thread stays on AppScope and other callers use BackgroundScope;
        // an exception in any step is only printed, and it skips the remaining steps and the push.
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        val scope = if (isMainThread) AppScope else BackgroundScope
        scope.launch(CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
            // onDraw runs after the background is chosen and before the push, so anything it adds
            // to views is sent in the single updateAppWidget call.
            val bitmap = loadBackground(context, views, info, id, size, view, appWidgetManager, deleted, refreshTime)
            onDraw(context, views, info, id, size, view, appWidgetManager)
            updateAppWidget(bitmap, view, views, WidgetManager.getPreviewSize(size), context, id, size, info, appWidgetManager)
        }
    }

    open suspend fun updateAppWidget(bitmap: Bitmap?, view: View?, views: RemoteViews, pair: Pair<Int, Int>, context: Context, id: Int, size: WidgetSize, info: WidgetInfo?, appWidgetManager: AppWidgetManager) {
        if (bitmap != null) {
            // With an inflated view, the bitmap becomes that view's ivBg, the whole layout is
            // measured and drawn at the preview size into a new ARGB_8888 bitmap, and that render
            // replaces ivBg in the RemoteViews, all on Main.
            if (view != null) {
                val ivBg = view.findViewById<ImageView>(R.id.ivBg)
                withContext(Dispatchers.Main) {
                    ivBg.setImageBitmap(bitmap)
                    // render the inflated layout at the preview size
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(pair.first, View.MeasureSpec.EXACTLY)
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(pair.second, View.MeasureSpec.EXACTLY)
                    view.measure(widthSpec, heightSpec)
                    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                    val rendered = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(rendered))
                    views.setImageViewBitmap(R.id.ivBg, rendered)
                }
            } else views.setImageViewBitmap(R.id.ivBg, bitmap)
        }
        // The click intent is bound and the update pushed even when no bitmap was produced; a
        // failing push is printed, not rethrown.
        WidgetUpdateHelper.bindClickIntent(context, id, size, views)
        try {
            appWidgetManager.updateAppWidget(id, views)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the background image, rotating through the photos on a timer when there are several.
     */
    open suspend fun loadBackground(context: Context, views: RemoteViews, info: WidgetInfo, id: Int, size: WidgetSize, view: View?, appWidgetManager: AppWidgetManager, deleted: Boolean, refreshTime: String?): Bitmap? {
        val photos = info.photos?.first
        var bgUrl = when (size) {
            WidgetSize.SMALL -> info.bgS
            WidgetSize.MEDIUM -> info.bgM
            WidgetSize.LARGE -> info.bgL
        }
        // A null or empty size-specific background falls back to info.img; for example, MEDIUM
        // with an empty bgM uses img.
        if (bgUrl.isNullOrEmpty()) bgUrl = info.img
        if (!photos.isNullOrEmpty()) {
            if (photos.size > 1) {
                // isNull is captured before the alarm is replaced and later decides whether the
                // photo index restarts.
                val isNull = pendingIntent == null
                // cancelAlarm with true cancels the old alarm and clears pendingIntent before a
                // new one is built.
                if (!isNull) cancelAlarm(context, true) // cancel existing alarm
                // The interval amount is added to the Calendar field in timeUnit; for example,
                // Calendar.HOUR with 2 schedules the next update two hours from now.
                val num = info.photos?.second ?: 1
                val p = info.photos?.first // photos list
                val timeUnit = info.timeUnit // Calendar field of the interval
                if (!p.isNullOrEmpty()) { // set a new alarm
                    val intent = Intent(context, WidgetManager.getProviderClass(size.ordinal))
                    intent.action = "android.lorvotec.widget.action.ACTION_APPWIDGET_UPDATE"
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                    // Request code id and the fixed action make the PendingIntent per widget, and
                    // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching one.
                    pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    // On a first load this clears any alarm still registered for an equal
                    // PendingIntent, since AlarmManager matches on the intent rather than on the
                    // object.
                    if (isNull) cancelAlarm(context, false) // cancel but keep the new pendingIntent
                    val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                    alarmMgr?.let {
                        val calendar: Calendar = Calendar.getInstance()
                        calendar.timeInMillis = System.currentTimeMillis()
                        calendar.add(timeUnit, num)
                        pendingIntent?.let { pi ->
                            try {
                                // RTC does not wake the device, so the update can fire late while
                                // it sleeps; scheduling errors are swallowed and leave no alarm.
                                AlarmScheduler.schedule(it, AlarmManager.RTC, calendar.timeInMillis, pi)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                val pics = info.photos?.first
                var post: String? = null
                if (pics != null) {
                    // On a first load without random the index is 0; random picks any index,
                    // possibly the same one again; otherwise the index steps and wraps, so with 3
                    // photos it goes 0, 1, 2, 0.
                    if (isNull && !info.photoRandom) photoIndex = 0
                    else if (info.photoRandom) {
                        val randomIndex = (0 until pics.size).random()
                        photoIndex = randomIndex
                    } else if (photoIndex < pics.size - 1) photoIndex++
                    else photoIndex = 0
                    post = pics[photoIndex]
                    onPhotoBind(context, info, view, post, photoIndex, size, views)
                    return drawBgView(views, info, size, context, id, post, view, appWidgetManager, refreshTime)
                } else {
                    return null
                }
            } else {
                // A single photo needs no timer: the index is 0, that photo replaces the size
                // background, and any alarm is cancelled while pendingIntent is kept.
                photoIndex = 0
                bgUrl = photos[0]
                cancelAlarm(context, false)
                onPhotoBind(context, info, view, bgUrl, photoIndex, size, views)
            }
        } else {
            // Without photos the hook still runs, with a null photo and index 0, and any alarm is
            // cancelled.
            onPhotoBind(context, info, view, null, 0, size, views)
            cancelAlarm(context, false)
        }

        bgUrl?.let {
            return drawBgView(views, info, size, context, id, it, view, appWidgetManager, refreshTime)
        } ?: return null
    }

    /**
     * Does nothing by default; called once per loadBackground with the chosen photo, or null when
     * there are none.
     */
    protected open fun onPhotoBind(context: Context, widgetInfo: WidgetInfo, view: View?, photo: String?, index: Int, widgetSize: WidgetSize, remoteViews: RemoteViews) {}

    /**
     * By default the view, id and refreshTime are ignored and imageUrl is loaded through the
     * three-argument overload; subclasses override this to draw differently.
     */
    open suspend fun drawBgView(views: RemoteViews, info: WidgetInfo, size: WidgetSize, context: Context, id: Int, imageUrl: String, view: View?, appWidgetManager: AppWidgetManager, refreshTime: String?): Bitmap? =
        drawBgView(size, context, imageUrl)

    /**
     * Loads imageUrl at the preview size of size on IO. A missing argument or any failure gives
     * null.
     */
    suspend fun drawBgView(size: WidgetSize?, context: Context?, imageUrl: String?): Bitmap? {
        if (size == null || context == null || imageUrl == null) return null
        return try {
            val (width, height) = WidgetManager.getPreviewSize(size)
            withContext(Dispatchers.IO) {
                loadBgBitmap(context, imageUrl, width, height)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returning -1 makes updateWidget skip inflation and pass a null view down.
     */
    abstract fun getAsyncLayoutId(widgetInfo: WidgetInfo, widgetSize: WidgetSize): Int

    abstract fun createRemoteViews(context: Context, widgetInfo: WidgetInfo, widgetSize: WidgetSize): RemoteViews

    abstract fun onUpdateAlarm(context: Context?, id: Int, size: WidgetSize, info: WidgetInfo?)

    /**
     * Runs after loadBackground and before the views are pushed, inside the coroutine chosen by
     * drawSyncLayout.
     */
    abstract suspend fun onDraw(context: Context, views: RemoteViews, info: WidgetInfo, id: Int, size: WidgetSize, view: View?, appWidgetManager: AppWidgetManager)

    /**
     * Cancels the alarm for the current pendingIntent when both it and a context exist, ignoring
     * failures; isNullPending clears the field even when context is null.
     */
    fun cancelAlarm(context: Context?, isNullPending: Boolean) {
        context?.let {
            val pi = pendingIntent
            if (pi != null) try {
                (it.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pi)
            } catch (e: Exception) {
            }
        }
        if (isNullPending) pendingIntent = null
    }

}
