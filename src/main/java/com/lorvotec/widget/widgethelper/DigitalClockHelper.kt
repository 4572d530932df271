/*
 * Styles a digital clock app widget in seven view types and keeps one shared alarm that fires at
 * each minute boundary. drawBgView supplies the background bitmap, drawing DIGITALCLOCK_TYPE_7 at
 * preview size on Dispatchers.Default. getAsyncLayoutId picks the inner layout by type, and
 * createRemoteViews always returns one fixed container. onDraw sizes, fonts and colours the week,
 * month and time views of an inflated view, writes the current time into them, and schedules a
 * broadcast to WidgetReceiver if none is recorded. The count in DigitalClockAlarm.requestCounter
 * ties the two ends together: onDraw raises it once per helper instance, and onUpdateAlarm lowers
 * it and cancels the alarm at zero.
 */
package com.lorvotec.widget.widgethelper

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextClock
import android.widget.TextView

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.receiver.WidgetReceiver
import com.lorvotec.widget.utils.DigitalClockAlarm
import alarm.AlarmScheduler

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Called through the BaseWidgetHelper overrides. It holds only one per-instance flag, while the
 * alarm's PendingIntent and count live in DigitalClockAlarm and are shared by every instance.
 */
class DigitalClockHelper : BaseWidgetHelper() {

    /**
     * Guards this instance's single addition to DigitalClockAlarm.requestCounter. Nothing shown
     * resets it to false, so a helper drawn ten times still adds 1 in total, while onUpdateAlarm
     * subtracts 1 on every call.
     */
    private val counterIncremented = AtomicBoolean(false)

    override suspend fun drawBgView(
        views: RemoteViews,
        widgetInfo: WidgetInfo,
        size: WidgetSize,
        context: Context,
        appWidgetId: Int,
        photoId: String,
        view: View?,
        appWidgetManager: AppWidgetManager,
        bgBitmapKey: String?
    ): Bitmap? {
        val viewType = widgetInfo.getViewType()
        // Only DIGITALCLOCK_TYPE_7 builds its background at preview size on Dispatchers.Default. Every other
        // type goes through the base drawBgView.
        if (viewType != WidgetInfo.DIGITALCLOCK_TYPE_7) {
            // Returns whatever the three-argument base overload yields. Exceptions from it are not
            // caught here, unlike on the DIGITALCLOCK_TYPE_7 path below.
            return drawBgView(size, context, photoId)
        }
        return try {
            // The requested size is first mapped through WidgetManager.getPreviewSize, so the
            // bitmap is drawn at the preview size rather than at size itself.
            val previewSize = WidgetManager.getPreviewSize(size)
            // The drawing runs on Dispatchers.Default so the caller's thread is not used for it.
            // The call suspends until the bitmap is ready, and withContext returns it as the
            // result.
            withContext(Dispatchers.Default) {
                drawBgViewBitmap(context, photoId, previewSize)
            }
        } catch (e: Exception) {
            // A failure in getPreviewSize or in the drawing is logged and becomes a null
            // background instead of reaching the caller.
            e.printStackTrace()
            null
        }
    }

    /**
     * DIGITALCLOCK_TYPE_7 is the only type with a size-specific layout, and only MEDIUM differs. Any type not
     * listed, including DIGITALCLOCK_TYPE_1, gets d_c_o.
     */
    override fun getAsyncLayoutId(widgetInfo: WidgetInfo, widgetSize: WidgetSize): Int {
        // Only the view type decides the layout, plus the size for DIGITALCLOCK_TYPE_7. The font,
        // colour and photo settings in widgetInfo play no part.
        return when (widgetInfo.getViewType()) {
            WidgetInfo.DIGITALCLOCK_TYPE_2 -> R.layout.d_c_t
            WidgetInfo.DIGITALCLOCK_TYPE_3 -> R.layout.d_c_th
            WidgetInfo.DIGITALCLOCK_TYPE_4 -> R.layout.d_c_fo
            WidgetInfo.DIGITALCLOCK_TYPE_5 -> R.layout.d_c_fi
            WidgetInfo.DIGITALCLOCK_TYPE_6 -> R.layout.d_c_si
            WidgetInfo.DIGITALCLOCK_TYPE_7 -> {
                if (widgetSize == WidgetSize.MEDIUM) R.layout.d_c_se_m
                else R.layout.d_c_se
            }

            else -> R.layout.d_c_o
        }
    }

    override fun createRemoteViews(
        context: Context,
        widgetInfo: WidgetInfo,
        widgetSize: WidgetSize
    ): RemoteViews {
        // Every type and size gets the same w_a_c container, since neither widgetInfo nor
        // widgetSize is read here. The per-type choice lives only in getAsyncLayoutId.
        return RemoteViews(
            context.packageName,
            R.layout.w_a_c
        )
    }

    override fun onUpdateAlarm(
        context: Context?,
        appWidgetId: Int,
        size: WidgetSize,
        widgetInfo: WidgetInfo?
    ) {
        // Decrements the shared count and cancels only when it lands exactly on 0. With a count of
        // 2, the first call leaves 1 and keeps the alarm; the second reaches 0 and cancels. A call
        // at 0 takes the count to -1 and cancels nothing. None of the parameters except context
        // are read.
        if (DigitalClockAlarm.requestCounter.decrementAndGet() == 0) {
            DigitalClockAlarm.cancelAlarm(context)
        }
    }

    /**
     * All styling is applied to view alone. The views and appWidgetManager parameters are not
     * read.
     */
    override suspend fun onDraw(
        context: Context,
        views: RemoteViews,
        widgetInfo: WidgetInfo,
        appWidgetId: Int,
        widgetSize: WidgetSize,
        view: View?,
        appWidgetManager: AppWidgetManager
    ) {
        // With no inflated view nothing happens at all: no styling, no alarm scheduling and no
        // counter change.
        if (view != null) {
            // Each typed branch follows one order. It looks up tvWeek, tvMonth and tvTime, sets
            // sizes for the WidgetSize, then fonts, then colours, then writes the current time and
            // date. The alarm block after this when runs for every type.
            when (widgetInfo.getViewType()) {
                WidgetInfo.DIGITALCLOCK_TYPE_1 -> {
                    // Nhiều layout áp dụng chung
                    styleClockViews(view, widgetSize, widgetInfo)
                }

               WidgetInfo.DIGITALCLOCK_TYPE_2 -> {
                   val tvWeek = view.findViewById<TextClock>(R.id.tvWeek)
                   val tvMonth = view.findViewById<TextClock>(R.id.tvMonth)
                   val tvTime = view.findViewById<TextClock>(R.id.tvTime)

                   when (widgetSize) {
                       WidgetSize.SMALL -> {
                           tvWeek.textSize = 10f
                           tvMonth.textSize = 16f
                           tvTime.textSize = 30f
                       }
                       WidgetSize.MEDIUM -> {
                           tvWeek.textSize = 12f
                           tvMonth.textSize = 22f
                           tvTime.textSize = 40f
                       }
                       WidgetSize.LARGE -> {
                           tvWeek.textSize = 20f
                           tvMonth.textSize = 36f
                           tvTime.textSize = 70f
                       }
                   }

                   // ✅ Apply font
                   try {
                       // The three setTypeface calls share one try. If a getCachedFont call
                       // throws, the calls after it are skipped, those views keep the layout's
                       // typeface, and the error is dropped. Week and month use the fixed
                       // quicksand font; only the time follows widgetInfo.font, always in bold.
                       tvWeek.setTypeface(WidgetManager.getCachedFont("quicksand"), Typeface.NORMAL)
                       tvMonth.setTypeface(WidgetManager.getCachedFont("quicksand"), Typeface.NORMAL)
                       tvTime.setTypeface(WidgetManager.getCachedFont(widgetInfo.font), Typeface.BOLD)
                   } catch (_: Exception) {}

                   // ✅ Apply color
                   try {
                       // Color.parseColor throws IllegalArgumentException for text it cannot read,
                       // such as "#12345". All three views then fall back to white together, so
                       // they stay one colour.
                       val color = Color.parseColor(widgetInfo.textColor)
                       tvTime.setTextColor(color)
                       tvWeek.setTextColor(color)
                       tvMonth.setTextColor(color)
                   } catch (_: Exception) {
                       val fallbackColor = Color.parseColor("#ffffff")
                       tvTime.setTextColor(fallbackColor)
                       tvWeek.setTextColor(fallbackColor)
                       tvMonth.setTextColor(fallbackColor)
                   }

                   // ✅ Set mock time/date
                   try {
                        // The pattern follows the device's 24-hour setting. At 14:05 it gives
                        // "14:05" in 24-hour mode and "02:05" otherwise, since the 12-hour pattern
                        // carries no AM/PM marker.
                        val formatTime = if (DateFormat.is24HourFormat(tvTime.context))
                            "HH:mm" else "hh:mm"
                        tvTime.text = SimpleDateFormat(formatTime).format(Date())
                        // SimpleDateFormat without a Locale uses the default locale. So "MMMM d"
                        // and "EEEE" give, for example, "March 5" and "Thursday" in English, and
                        // localized names elsewhere.
                        tvMonth.text = SimpleDateFormat("MMMM d", ).format(Date())
                        tvWeek.text = SimpleDateFormat("EEEE").format(Date())
                   } catch (e: Exception) {
                       e.printStackTrace()
                   }
               }

                WidgetInfo.DIGITALCLOCK_TYPE_3 -> {
                    val tvWeek = view.findViewById<TextClock>(R.id.tvWeek)
                    val tvMonth = view.findViewById<TextClock>(R.id.tvMonth)
                    val tvTime = view.findViewById<TextClock>(R.id.tvTime)
                    val llTime = view.findViewById<LinearLayout>(R.id.llTime)

                    // Besides the text sizes, only llTime's right padding changes: 14 dp for SMALL
                    // and LARGE, 30 dp for MEDIUM, converted to pixels by SystemUtils.dpToPxInt.
                    // setPadding also sets its other three sides to 0.
                    when (widgetSize) {
                        WidgetSize.SMALL -> {
                            llTime.setPadding(0, 0, SystemUtils.dpToPxInt(14), 0)
                            tvWeek.textSize = 12f
                            tvMonth.textSize = 16f
                            tvTime.textSize = 30f
                        }
                        WidgetSize.MEDIUM -> {
                            llTime.setPadding(0, 0, SystemUtils.dpToPxInt(30), 0)
                            tvWeek.textSize = 14f
                            tvMonth.textSize = 18f
                            tvTime.textSize = 40f
                        }
                        WidgetSize.LARGE -> {
                            llTime.setPadding(0, 0, SystemUtils.dpToPxInt(14), 0)
                            tvWeek.textSize = 24f
                            tvMonth.textSize = 36f
                            tvTime.textSize = 70f
                        }
                    }


                    // ✅ Apply font
                    try {
                        // DIGITALCLOCK_TYPE_3 uses the bebas font for week and month. The time
                        // again follows widgetInfo.font in bold.
                        tvWeek.setTypeface(WidgetManager.getCachedFont("bebas"), Typeface.NORMAL)
                        tvMonth.setTypeface(WidgetManager.getCachedFont("bebas"), Typeface.NORMAL)
                        tvTime.setTypeface(WidgetManager.getCachedFont(widgetInfo.font), Typeface.BOLD)
                    } catch (_: Exception) {}

                    // ✅ Apply color
                    try {
                        val color = Color.parseColor(widgetInfo.textColor)
                        tvTime.setTextColor(color)
                        tvWeek.setTextColor(color)
                        tvMonth.setTextColor(color)
                    } catch (_: Exception) {
                        val fallbackColor = Color.parseColor("#ffffff")
                        tvTime.setTextColor(fallbackColor)
                        tvWeek.setTextColor(fallbackColor)
                        tvMonth.setTextColor(fallbackColor)
                    }

                    // ✅ Set mock time/date
                    try {
                        val formatTime = if (DateFormat.is24HourFormat(tvTime.context))
                            "HH:mm" else "hh:mm"
                        tvTime.text = SimpleDateFormat(formatTime).format(Date())
                        tvMonth.text = SimpleDateFormat("MMMM d", ).format(Date())
                        tvWeek.text = SimpleDateFormat("EEEE").format(Date())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                WidgetInfo.DIGITALCLOCK_TYPE_4 -> {
                    val tvWeek = view.findViewById<TextClock>(R.id.tvWeek)
                    val tvMonth = view.findViewById<TextClock>(R.id.tvMonth)
                    val tvTime = view.findViewById<TextClock>(R.id.tvTime)

                    // Here the time is the smallest text, at 12, 16 and 24 sp against a month of
                    // 28, 50 and 70. It gets a top padding of 54, 44 and 100 dp that pushes it
                    // below the other two. MEDIUM's padding is smaller than SMALL's, and the left,
                    // right and bottom sides are set to 0.
                    when (widgetSize) {
                        WidgetSize.SMALL -> {
                            tvWeek.textSize = 22f
                            tvMonth.textSize = 28f
                            tvTime.textSize = 12f
                            tvTime.setPadding(0, SystemUtils.dpToPxInt(54), 0, 0)
                        }
                        WidgetSize.MEDIUM -> {
                            tvWeek.textSize = 30f
                            tvMonth.textSize = 50f
                            tvTime.textSize = 16f
                            tvTime.setPadding(0, SystemUtils.dpToPxInt(44), 0, 0)
                        }
                        WidgetSize.LARGE -> {
                            tvWeek.textSize = 50f
                            tvMonth.textSize = 70f
                            tvTime.textSize = 24f
                            tvTime.setPadding(0, SystemUtils.dpToPxInt(100), 0, 0)
                        }
                    }

                    // ✅ Apply font
                    try {
                        // Only tvWeek (damion) and tvTime get fonts, so tvMonth keeps its layout
                        // typeface in this type.
                        tvWeek.setTypeface(WidgetManager.getCachedFont("damion"), Typeface.NORMAL)
                        tvTime.setTypeface(WidgetManager.getCachedFont(widgetInfo.font), Typeface.BOLD)
                    } catch (_: Exception) {}

                    // ✅ Apply color
                    try {
                        val color = Color.parseColor(widgetInfo.textColor)
                        tvTime.setTextColor(color)
                        tvWeek.setTextColor(color)
                        tvMonth.setTextColor(color)
                    } catch (_: Exception) {
                        val fallbackColor = Color.parseColor("#ffffff")
                        tvTime.setTextColor(fallbackColor)
                        tvWeek.setTextColor(fallbackColor)
                        tvMonth.setTextColor(fallbackColor)
                    }

                    // ✅ Set mock time/date
                    try {
                        val formatTime = if (DateFormat.is24HourFormat(tvTime.context))
                            "HH:mm" else "hh:mm"
                        tvTime.text = SimpleDateFormat(formatTime).format(Date())
                        tvMonth.text = SimpleDateFormat("MMMM d", ).format(Date())
                        tvWeek.text = SimpleDateFormat("EEEE").format(Date())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                WidgetInfo.DIGITALCLOCK_TYPE_5 -> {
                    val tvWeek = view.findViewById<TextClock>(R.id.tvWeek)
                    val tvMonth = view.findViewById<TextClock>(R.id.tvMonth)
                    val tvTime = view.findViewById<TextClock>(R.id.tvTime)

                    // As in DIGITALCLOCK_TYPE_4, the time is smaller than both date lines: 12, 16
                    // and 28 sp across SMALL, MEDIUM and LARGE.
                    when (widgetSize) {
                        WidgetSize.SMALL -> {
                            tvWeek.textSize = 16f
                            tvMonth.textSize = 24f
                            tvTime.textSize = 12f
                        }
                        WidgetSize.MEDIUM -> {
                            tvWeek.textSize = 24f
                            tvMonth.textSize = 30f
                            tvTime.textSize = 16f
                        }
                        WidgetSize.LARGE -> {
                            tvWeek.textSize = 36f
                            tvMonth.textSize = 50f
                            tvTime.textSize = 28f
                        }
                    }

                    // ✅ Apply font
                    try {
                        // comfortaa is used for week and month; the time follows widgetInfo.font
                        // in bold.
                        tvWeek.setTypeface(WidgetManager.getCachedFont("comfortaa"), Typeface.NORMAL)
                        tvMonth.setTypeface(WidgetManager.getCachedFont("comfortaa"), Typeface.NORMAL)
                        tvTime.setTypeface(WidgetManager.getCachedFont(widgetInfo.font), Typeface.BOLD)
                    } catch (_: Exception) {}

                    // ✅ Apply color
                    try {
                        val color = Color.parseColor(widgetInfo.textColor)
                        tvTime.setTextColor(color)
                        tvWeek.setTextColor(color)
                        tvMonth.setTextColor(color)
                    } catch (_: Exception) {
                        val fallbackColor = Color.parseColor("#ffffff")
                        tvTime.setTextColor(fallbackColor)
                        tvWeek.setTextColor(fallbackColor)
                        tvMonth.setTextColor(fallbackColor)
                    }

                    // ✅ Set mock time/date
                    try {
                        val formatTime = if (DateFormat.is24HourFormat(tvTime.context))
                            "HH:mm" else "hh:mm"
                        tvTime.text = SimpleDateFormat(formatTime).format(Date())
                        tvMonth.text = SimpleDateFormat("MMMM d", ).format(Date())
                        tvWeek.text = SimpleDateFormat("EEEE").format(Date())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                WidgetInfo.DIGITALCLOCK_TYPE_6 -> {
                    val tvWeek = view.findViewById<TextClock>(R.id.tvWeek)
                    val tvMonth = view.findViewById<TextClock>(R.id.tvMonth)
                    val tvTime = view.findViewById<TextClock>(R.id.tvTime)

                    // All three views get the same right padding per size: 10 dp for SMALL and
                    // LARGE, 15 dp for MEDIUM. setPadding sets top, left and bottom to 0,
                    // replacing any layout padding on those sides.
                    when (widgetSize) {
                        WidgetSize.SMALL -> {
                            tvWeek.textSize = 14f
                            tvMonth.textSize = 24f
                            tvTime.textSize = 12f
                            tvWeek.setPadding(0, 0, SystemUtils.dpToPxInt(10), 0)
                            tvMonth.setPadding(0, 0, SystemUtils.dpToPxInt(10), 0)
                            tvTime.setPadding(0, 0, SystemUtils.dpToPxInt(10), 0)

                        }
                        WidgetSize.MEDIUM -> {
                            tvWeek.textSize = 24f
                            tvMonth.textSize = 30f
                            tvTime.textSize = 12f
                            tvWeek.setPadding(0, 0, SystemUtils.dpToPxInt(15), 0)
                            tvMonth.setPadding(0, 0, SystemUtils.dpToPxInt(15), 0)
                            tvTime.setPadding(0, 0, SystemUtils.dpToPxInt(15), 0)
                        }
                        WidgetSize.LARGE -> {
                            tvWeek.textSize = 28f
                            tvMonth.textSize = 48f
                            tvTime.textSize = 20f
                            tvWeek.setPadding(0, 0, SystemUtils.dpToPxInt(10), 0)
                            tvMonth.setPadding(0, 0, SystemUtils.dpToPxInt(10), 0)
                            tvTime.setPadding(0, 0, SystemUtils.dpToPxInt(10), 0)
                        }
                    }

                    // ✅ Apply font
                    try {
                        // notable is used for week and month; the time follows widgetInfo.font in
                        // bold.
                        tvWeek.setTypeface(WidgetManager.getCachedFont("notable"), Typeface.NORMAL)
                        tvMonth.setTypeface(WidgetManager.getCachedFont("notable"), Typeface.NORMAL)
                        tvTime.setTypeface(WidgetManager.getCachedFont(widgetInfo.font), Typeface.BOLD)
                    } catch (_: Exception) {}

                    // ✅ Apply color
                    try {
                        val color = Color.parseColor(widgetInfo.textColor)
                        tvTime.setTextColor(color)
                        tvWeek.setTextColor(color)
                        tvMonth.setTextColor(color)
                    } catch (_: Exception) {
                        val fallbackColor = Color.parseColor("#ffffff")
                        tvTime.setTextColor(fallbackColor)
                        tvWeek.setTextColor(fallbackColor)
                        tvMonth.setTextColor(fallbackColor)
                    }

                    // ✅ Set mock time/date
                    try {
                        val formatTime = if (DateFormat.is24HourFormat(tvTime.context))
                            "HH:mm" else "hh:mm"
                        tvTime.text = SimpleDateFormat(formatTime).format(Date())
                        tvMonth.text = SimpleDateFormat("MMMM d", ).format(Date())
                        tvWeek.text = SimpleDateFormat("EEEE").format(Date())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // DIGITALCLOCK_TYPE_7 has no font step, so all three views keep their layout typefaces.
                WidgetInfo.DIGITALCLOCK_TYPE_7 -> {
                    val tvWeek = view.findViewById<TextClock>(R.id.tvWeek)
                    val tvMonth = view.findViewById<TextClock>(R.id.tvMonth)
                    val tvTime = view.findViewById<TextClock>(R.id.tvTime)

                    // Week and month always share one size per WidgetSize (16, 20 and 36 before
                    // scaling). The time is about two and a half times that: 40, 50 and 82.
                    when (widgetSize) {
                        WidgetSize.SMALL -> {
                            // DIGITALCLOCK_TYPE_7 sizes are raw pixels from scaleByWidth, so they follow
                            // screen width and ignore the user's font scale. The other types set
                            // textSize, which is in sp.
                            tvWeek.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                SystemUtils.scaleByWidth(16).toFloat()
                            )
                            tvMonth.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                SystemUtils.scaleByWidth(16).toFloat()
                            )
                            tvTime.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                SystemUtils.scaleByWidth(40).toFloat()
                            )
                        }
                        WidgetSize.MEDIUM -> {
                            tvWeek.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                SystemUtils.scaleByWidth(20).toFloat()
                            )
                            tvMonth.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                SystemUtils.scaleByWidth(20).toFloat()
                            )
                            tvTime.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                SystemUtils.scaleByWidth(50).toFloat()
                            )
                        }
                        WidgetSize.LARGE -> {
                            tvWeek.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                SystemUtils.scaleByWidth(36).toFloat()
                            )
                            tvMonth.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                SystemUtils.scaleByWidth(36).toFloat()
                            )
                            tvTime.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                SystemUtils.scaleByWidth(82).toFloat()
                            )
                        }
                    }

                    // ✅ Apply color
                    try {
                        val color = Color.parseColor(widgetInfo.textColor)
                        tvTime.setTextColor(color)
                        tvWeek.setTextColor(color)
                        tvMonth.setTextColor(color)
                    } catch (_: Exception) {
                        val fallbackColor = Color.parseColor("#ffffff")
                        tvTime.setTextColor(fallbackColor)
                        tvWeek.setTextColor(fallbackColor)
                        tvMonth.setTextColor(fallbackColor)
                    }

                    // ✅ Set mock time/date
                    try {
                        val formatTime = if (DateFormat.is24HourFormat(tvTime.context))
                            "HH:mm" else "hh:mm"
                        tvTime.text = SimpleDateFormat(formatTime).format(Date())
                        // DIGITALCLOCK_TYPE_7 uses numeric month and day, so March 5 shows as "03-05".
                        tvMonth.text = SimpleDateFormat("MM-dd", ).format(Date())
                        tvWeek.text = SimpleDateFormat("EEEE").format(Date())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                else -> {
                    styleClockViews(view, widgetSize, widgetInfo)
                }
            }

            // ✅ Start alarm
            val currentCount = DigitalClockAlarm.requestCounter.get()
            // The count is read before this instance adds its share below, so the very first draw
            // sees 0 and schedules. A later draw skips only when the count is positive and a
            // PendingIntent is stored. If either condition fails, the draw goes down the
            // scheduling path again.
            if (currentCount > 0 && DigitalClockAlarm.pendingIntent != null) {
                // alarm đã chạy -> không set thêm
            } else {
                // The action is this app's own string, not the system time-tick action. The
                // explicit component sends it only to WidgetReceiver.
                val alarmIntent = Intent(context, WidgetReceiver::class.java).apply {
                    action = "android.lorvotec.widget.action.ACTION_TIME_TICK"
                }
                // Request code 10011, together with the Intent's action and component, identifies
                // this PendingIntent. FLAG_UPDATE_CURRENT reuses an existing match rather than
                // creating a second one, and FLAG_IMMUTABLE is required from Android 12 on unless
                // FLAG_MUTABLE is given. The result is stored in the shared
                // DigitalClockAlarm.pendingIntent before scheduling.
                DigitalClockAlarm.pendingIntent = PendingIntent.getBroadcast(
                    context,
                    10011,
                    alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // If the service comes back null, nothing is scheduled. Yet the PendingIntent
                // stays stored and the counter still rises below, so later draws take the skip
                // path.
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                if (alarmManager != null) {
                    // Fire at the start of the next minute
                    val calendar = Calendar.getInstance().apply {
                        timeInMillis = System.currentTimeMillis()
                        // Computes the seconds to the next minute boundary. At 12:00:45 the
                        // pattern "ss" yields 45, so 15 is added and the alarm aims at 12:01:00;
                        // at second 00 a full 60 is added. Milliseconds are not cleared, so
                        // 12:00:45.300 aims at 12:01:00.300. A parse failure also adds 60.
                        val seconds = try {
                            (60 - SimpleDateFormat("ss").format(Date(timeInMillis)).toInt())
                        } catch (_: Exception) { 60 }
                        add(Calendar.SECOND, seconds)
                    }

                    DigitalClockAlarm.pendingIntent?.let{
                        try {
                            // AlarmManager.RTC uses wall-clock time and does not wake a sleeping
                            // device. A throw from scheduling is swallowed, leaving the
                            // PendingIntent stored with no alarm set.
                            AlarmScheduler.schedule(
                                alarmManager,
                                AlarmManager.RTC,
                                calendar.timeInMillis,
                                it
                            )
                        }catch (_: Exception){

                        }
                    }
                }
            }


            // ✅ Tăng requestCounter đúng 1 lần
            if (!counterIncremented.get()) {
                // Runs after the scheduling block whether or not anything was scheduled. So the
                // first draw with a non-null view adds this instance's 1, which onUpdateAlarm
                // later takes back.
                DigitalClockAlarm.requestCounter.incrementAndGet()
                counterIncremented.set(true)
            }
        }
    }

    /**
     * Shared by DIGITALCLOCK_TYPE_1 and every type without its own branch. tvMonth is held as a TextView and
     * gets size, colour and text but no custom font.
     */
    private fun styleClockViews(view: View, size: WidgetSize, widgetInfo: WidgetInfo) {
        val tvWeek: TextClock = view.findViewById(R.id.tvWeek)
        val tvTime: TextClock = view.findViewById(R.id.tvTime)
        val tvMonth: TextView = view.findViewById<TextClock>(R.id.tvMonth)

        // The time nearly doubles from SMALL to MEDIUM (36 to 70 sp), while the week line goes
        // only from 12 to 16. LARGE reaches 80 sp for the time.
        when (size) {
            WidgetSize.SMALL -> {
                tvMonth.textSize = 20f
                tvTime.textSize = 36f
                tvWeek.textSize = 12f
            }
            WidgetSize.MEDIUM -> {
                tvMonth.textSize = 28f
                tvTime.textSize = 70f
                tvWeek.textSize = 16f
            }
            WidgetSize.LARGE -> {
                tvMonth.textSize = 43f
                tvTime.textSize = 80f
                tvWeek.textSize = 29f
            }
        }

        // ✅ Apply font
        try {
            // dm is used for the week line and widgetInfo.font in bold for the time. A throw on
            // the first call skips the second, leaving tvTime with its layout typeface.
            tvWeek.setTypeface(WidgetManager.getCachedFont("dm"), Typeface.NORMAL)
            tvTime.setTypeface(WidgetManager.getCachedFont(widgetInfo.font), Typeface.BOLD)
        } catch (_: Exception) {}

        // ✅ Màu chữ đồng nhất
        try {
            val textColor = Color.parseColor(widgetInfo.textColor)
            tvTime.setTextColor(textColor)
            tvWeek.setTextColor(textColor)
            tvMonth.setTextColor(textColor)
        } catch (_: Exception) {
            val fallbackColor = Color.parseColor("#ffffff")
            tvTime.setTextColor(fallbackColor)
            tvWeek.setTextColor(fallbackColor)
            tvMonth.setTextColor(fallbackColor)
        }

        // ✅ Đặt mock time/date để preview
        try {
            val formatTime = if (DateFormat.is24HourFormat(tvTime.context))
                "HH:mm" else "hh:mm"
            // Writes the same three strings as DIGITALCLOCK_TYPE_2 through 6. A format change made
            // in those branches needs the same change here to keep the types consistent.
            tvTime.text = SimpleDateFormat(formatTime).format(Date())
            tvMonth.text = SimpleDateFormat("MMMM d", ).format(Date())
            tvWeek.text = SimpleDateFormat("EEEE").format(Date())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
