/*
 * Serves as a one-argument callback with two flows chosen by kind. On a weather result, it resets
 * the detail dialog's unlock button and either adds the widget or shows a location failure toast.
 * Otherwise it passes the received id to AppLovin initialization. target, payload and extra are
 * cast per kind, so the constructor arguments must match the kind chosen.
 */
package com.lorvotec.widget.dialog

import androidx.work.impl.model.app
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.ui.binding.ProgressLayoutBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import ads.applovin.AppLovinAdProvider
import adsdk.NetworkInitListener
import com.lorvotec.widget.model.WeatherBean
import com.lorvotec.widget.model.WidgetInfo
import mediation.AdConfig

class ResultCallback(
    val target: Any?,
    val context: Context,
    val payload: Any?,
    val extra: Any?,
    val kind: Int,
) : Function1<Any?, Unit> {

    // kind 0 receives a weather lookup result, any other kind receives the advertising id
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                // For kind 0, target must be a WidgetDetailDialog and context a FragmentActivity;
                // payload and extra are cast only when a bean arrives.
                val weatherBean = result as WeatherBean?
                val dialog = target as WidgetDetailDialog
                var vh = dialog.viewHolder
                if (vh != null) {
                    // The progress bar is hidden and the label reset whether or not the lookup
                    // succeeded, so the button always leaves its loading state.
                    val b = vh.layoutUnlock
                    b?.pbSecondary?.visibility = View.GONE
                }
                vh = dialog.viewHolder
                val activity = context as FragmentActivity
                if (vh != null) {
                    val b = vh.layoutUnlock
                    b?.tvAction?.text = activity.getString(R.string.widget_save)
                }
                // A null bean means the lookup failed, and the widget is then not added.
                if (weatherBean != null) {
                    dialog.addWidget(activity, payload as WidgetInfo, extra as String)
                } else {
                    try {
                        // Toast failures are ignored so this branch never throws.
                        Toast.makeText(app, R.string.request_location_failed, Toast.LENGTH_SHORT).show()
                    } catch (exception: Exception) { }
                }
            }
            else -> {
                // Any nonzero kind expects a String id (the advertising id) and starts AppLovin
                // with it. Wrong types throw ClassCastException.
                val gaid = result as String
                // payload and extra may be null here.
                AppLovinAdProvider.initializeSdk(
                    context,
                    payload as AdConfig?,
                    extra as NetworkInitListener?,
                    gaid
                )
            }
        }
    }
}
