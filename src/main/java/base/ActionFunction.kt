package base

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.lorvotec.widget.manager.WidgetWorkHelper
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.utils.WeatherAlarm
import activity.GemsCenterActivity

/**
 * One callback class for several call sites; [kind] selects the callback and
 * [target] / [extra] hold the values it captured.
 */
class ActionFunction(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : (Any?) -> Unit {
    /**
     * Each branch casts target, extra and value to the types its call site passed, so a kind
     * paired with the wrong objects fails with a ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> { // result of the gems unlock flow observed in BaseGemsFragment
                // A null result is ignored, so clearing the stored result does not start the
                // launcher or show the prompt.
                val unlocked = value as Boolean?
                if (unlocked != null) {
                    val fragment = extra as BaseGemsFragment<*>
                    if (unlocked) {
                        val source = fragment.getSourceName()
                        // On unlock, target must be the activity; the source name comes from the
                        // fragment held in extra and goes to the gems centre.
                        val activity = target as FragmentActivity
                        activity.startActivity(Intent(activity, GemsCenterActivity::class.java).putExtra("source", source))
                    } else if (fragment.isPageVisible && !com.bumptech.glide.d_2.p0(fragment)) {
                        fragment.showUnlockPrompt()
                    }
                }
            }
            7 -> { // weather data arrived: refresh the weather widgets
                val context = target as Context
                // The alarm is scheduled again every time data arrives, before any widget is
                // refreshed.
                WeatherAlarm.schedule(context)
                val ordinal = WidgetSize.SMALL.ordinal
                val intent = extra as Intent
                // A missing widgetSize extra falls back to the SMALL ordinal.
                val widgetSize = intent.getIntExtra("widgetSize", ordinal)
                val appWidgetId = intent.getIntExtra("appWidgetId", 0)
                // An appWidgetId of 0 is taken to mean no single widget, so the else branch
                // broadcasts to every widget of type "weather".
                if (appWidgetId != 0) {
                    WidgetWorkHelper.enqueue(
                        context,
                        "android.lorvotec.widget.action.ACTION_APPWIDGET_UPDATE",
                        "android.lorvotec.widget.action.ACTION_WEATHER_UPDATE",
                        widgetSize,
                        null,
                        appWidgetId,
                    )
                } else {
                    // No size or id is passed here; only the widget type and the weather action
                    // are sent.
                    WidgetWorkHelper.updateCategory(context, "weather", "android.lorvotec.widget.action.ACTION_WEATHER_UPDATE")
                }
            }
        }
    }
}
