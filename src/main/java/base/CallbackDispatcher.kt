/*
 * A single Function1 callback that switches on the type code given at construction, with target as
 * the captured receiver and p1 as the call argument. Codes 0 and 1 serve GemsBaseActivity's
 * LiveData observers through ObserverWrapper, animating the gems balance and reacting to the
 * not-enough event. Other codes launch theme unlock flows, refresh the weather widget, forward
 * update info, filter apps by name, render collection and map text with self-reference guards,
 * collect strings, or run a Function0. Side-effect branches return Unit, the others the computed
 * value.
 */
package base

import activity.GemsCenterActivity
import update.UpdateViewModel
import analytics.AnalyticsLogger
import android.animation.ValueAnimator
import android.widget.TextView
import com.lorvotec.widget.manager.WidgetWorkHelper
import app.ui.binding.ThemeDetailBinding
import appinfo.AppInfo

class CallbackDispatcher(val target: Any?, val type: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val textView = target as TextView
                val newGems = p1 as Int
                try {
                    // Counts from the number currently shown to the new balance through
                    // AnimatorUpdateHandler type 0. If the shown text is not an integer, toInt
                    // throws and the catch writes the new value directly.
                    ValueAnimator.ofInt(textView.text.toString().toInt(), newGems).apply {
                        addUpdateListener(AnimatorUpdateHandler(textView, 0))
                        start()
                    }
                } catch (e: Exception) {
                    textView.text = newGems.toString()
                }
                return kotlin.Unit
            }
            1 -> {
                val activity = target as GemsBaseActivity<*>
                // A null value, which GemsBaseActivity sets before observing, is ignored. True
                // opens the gems center flagged as not enough, and false defers to the screen's
                // onGemsNotEnough.
                val notEnough = p1 as Boolean?
                if (notEnough != null) {
                    if (notEnough) {
                        val source = activity.getSource()
                        val intent = android.content.Intent(activity, GemsCenterActivity::class.java)
                        intent.putExtra("source", source)
                        intent.putExtra("gemsNotEnough", true)
                        activity.startActivity(intent)
                    } else {
                        activity.onGemsNotEnough()
                    }
                }
                return kotlin.Unit
            }
            2 -> {
                val appInfo = p1 as AppInfo
                // Case-insensitive name match used as a filter predicate; a null query keeps every
                // app.
                val query = target as String?
                return if (query != null) appInfo.appName.contains(query, true) else true
            }
            3 -> {
                val view = p1 as android.view.View
                val activity = target as com.lorvotec.shortcut.app.detail.ThemeDetailActivity
                val themeUnlockType = activity.iconViewModel.unlockType ?: return kotlin.Unit
                // Maps the pager page to a source tag: page 1 is icons, 2 widgets and 3 fonts,
                // while page 0 or any other falls back to wallpaper.
                val mTab = when ((activity.binding as ThemeDetailBinding).pager.currentItem) {
                    1 -> "theme_icons"
                    2 -> "theme_widgets"
                    3 -> "theme-fonts"
                    else -> "theme_wallpaper"
                }
                if (themeUnlockType == com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockType.SUBSCRIPTION) {
                    val themeName: String? = activity.currentTheme?.themeName
                    val intent = android.content.Intent(activity, com.lorvotec.shortcut.app.vip.VipActivity::class.java)
                    intent.putExtra("source", mTab)
                    // A null or empty theme name falls back to the tab tag, so both the intent and
                    // the logged event always carry a name.
                    val name = if (themeName.isNullOrEmpty()) mTab else themeName
                    intent.putExtra("name", name)
                    val bundle2 = android.os.Bundle()
                    bundle2.putString("name", name)
                    AnalyticsLogger.logSourcedEvent("subs_entry", "click", bundle2, mTab)
                    activity.startActivityForResult(intent, 111)
                } else if (themeUnlockType == com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockType.IAP) {
                    activity.iconViewModel.purchaseTheme(activity, mTab, activity.currentTheme?.themeName)
                }
                return kotlin.Unit
            }
            4 -> {
                val context = target as android.content.Context
                // Only a non-null weather result triggers a refresh of the weather widget
                // category.
                val weatherBean = p1 as com.lorvotec.widget.model.WeatherBean?
                if (weatherBean != null) {
                    WidgetWorkHelper.updateCategory(context, "weather", "android.lorvotec.widget.action.ACTION_WEATHER_UPDATE")
                }
                return kotlin.Unit
            }
            5 -> {
                // The update check's success: see UpdateInfoHandler.
                UpdateInfoHandler(target as UpdateViewModel)
                    .invoke(p1 as com.google.android.play.core.appupdate.AppUpdateInfo)
                return kotlin.Unit
            }
            // Comparing by identity with target keeps a collection that contains itself from
            // recursing forever in toString.
            6 -> { return if (p1 === target) "(this Collection)" else p1.toString() }
            7 -> {
                val entry = p1 as Map.Entry<*, *>
                val receiver = target as AbstractMap<*, *>
                val key = entry.key
                val keyString = if (key === receiver) "(this Map)" else key.toString()
                val value = entry.value
                val valueString = if (value === receiver) "(this Map)" else value.toString()
                // An entry with key k and value v yields "k=v", and either side that is identical
                // to the map prints as "(this Map)".
                return "$keyString=$valueString"
            }
            8 -> {
                val sp = p1 as String
                (target as java.util.ArrayList<String>).add(sp)
                return kotlin.Unit
            }
            9 -> {
                // A type argument of a TypeReference (target), as its toString shows it.
                val typeProjection = p1 as kotlin.reflect.KTypeProjection
                return typeProjection.toString()
            }
            else -> { return (target as Function0<*>).invoke() }
        }
    }
}
