/*
 * A status bar overlay view built for a Service: it inflates its layout, starts hidden, and shows
 * a clock, wifi icon, signal icon and battery level. Each time it is attached to a window it reads
 * wifi and battery state on an IO thread, then applies the results to the icons on the main
 * thread. setStatusBarItem restyles colors, margins and sizes from an item, then reapplies the
 * cached wifi and battery state. The three volatile fields hold the last probe result and are
 * shared by both paths. updateBattery swaps the battery icon only for a default item, and
 * setStatusBarItem calls it before its Glide load, so a thumbnail overrides the level icon.
 */
package com.bralerix.customstatusbar

import android.app.Service
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import databinding.CustomStatusBarBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomStatusBarView(context: Service) : ConstraintLayout(context, null, 0) {
    companion object {
        const val ZERO = 0
    }

    /**
     * Inflating with this view as the non-null parent attaches the layout's children to it and
     * returns this view, so the binding resolves the child views by id beneath it.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.custom_status_bar_view, this)
    private val binding = CustomStatusBarBinding.bind(rootView)

    /**
     * A new job is created on each attach and cancelled on detach, so a probe still running cannot
     * touch views after detach.
     */
    private var job: Job? = null
    /**
     * These fields cache the last probed state so that restyling keeps the current icons. Until
     * the first probe finishes, init sets them to wifi connected, level 100 and not charging.
     */
    @Volatile
    private var isWifiConnected: Boolean = false
    @Volatile
    private var batteryLevel: Int = 0
    @Volatile
    private var   isCharging: Boolean = false

    private var statusBarItem: CustomStatusBarItem? = null

    init {
        // Khởi tạo trạng thái mặc định
        isWifiConnected = true
        batteryLevel = 100
        visibility = GONE
    }

    /**
     * The percent text always changes, but the icon changes only when there is no item or the item
     * key is "default_status_bar". For example, level 50 and not charging gives battery_4, and
     * level 80 gives battery_5 because the test is strictly greater. Charging picks battery_1 at
     * any level.
     */
    fun updateBattery(level: Int, isCharging: Boolean) {
        binding.tvBattery.text = "$level%"
        
        // Update battery icon based on level and charging state
        if (statusBarItem == null || statusBarItem?.key == "default_status_bar") {
            val drawable = when {
                isCharging -> R.drawable.ic_status_bar_battery_1
                level > 80 -> R.drawable.ic_status_bar_battery_6
                level > 60 -> R.drawable.ic_status_bar_battery_5
                level > 40 -> R.drawable.ic_status_bar_battery_4
                level > 20 -> R.drawable.ic_status_bar_battery_3
                else -> R.drawable.ic_status_bar_battery_2
            }
            binding.ivBattery.setImageResource(drawable)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        job = SupervisorJob()

        // Views must be changed on the UI thread, so the scope runs on Main and only the probes
        // move to IO.
        CoroutineScope(job!! + Dispatchers.Main).launch {
            try {
                // The nested IO contexts do not add parallelism: the wifi probe and then the
                // battery probe run in sequence and return as one pair.
                val (wifiConnected, batteryInfo) = withContext(Dispatchers.IO) {
                   val wifiStatus = withContext(Dispatchers.IO) {
                    try {
                        // A missing manager, no active network, missing capabilities or any
                        // exception all give false. A SecurityException comes from reading the
                        // active network without network-state permission.
                        val connectivityManager =
                            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                                ?: return@withContext false

                        val network = connectivityManager.activeNetwork ?: return@withContext false
                        val capabilities = connectivityManager.getNetworkCapabilities(network)
                            ?: return@withContext false

                        // This is true only when the active network uses wifi transport, so a
                        // cellular-only connection shows the disconnected icon.
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        }catch (_:SecurityException){
                            false
                        } catch (_: Exception) {
                            false
                        }
                    }

                   val batteryStatus = withContext(Dispatchers.IO) {
                       // Get battery info
                       try {
                           val batteryManager =
                               context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
                           // With no BatteryManager, the level defaults to 100 and the status to
                           // -1, and -1 matches neither charging status.
                           val level =
                               batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                                   ?: 100
                           val status = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
                               ?: -1
                           // A full battery counts as charging, so at 100% on power the charging
                           // icon still shows.
                           val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                                   status == BatteryManager.BATTERY_STATUS_FULL
                           Pair(level, isCharging)
                       } catch (_: Exception) {
                           // This failure fallback matches the defaults set in init.
                           Pair(100, false)
                       }
                   }
                    Pair(wifiStatus, batteryStatus)
                }

                // Execution is back on Main here, so the field writes and view updates happen on
                // the UI thread.
                isWifiConnected = wifiConnected
                batteryLevel = batteryInfo.first
                isCharging = batteryInfo.second

                // Update Wifi status
                setWifiStatus(isWifiConnected)

                // Update battery info
                updateBattery(batteryLevel, isCharging)
            } catch (_: Exception) {
                // ignore
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
        job = null
    }

    fun setStatusBarItem(item: CustomStatusBarItem) {
        this.statusBarItem = item
        
        // Update background color and height
        binding.bgView.setBackgroundColor(item.backgroundColor)
        // Assigning layoutParams again makes the view request a new layout. Mutating the object
        // alone would not re-measure it.
        val layoutParams = binding.bgView.layoutParams
        layoutParams.height = item.height
        binding.bgView.layoutParams = layoutParams
        
        // Update left margin for signal icon
        val signalParams = binding.ivSignal.layoutParams as ViewGroup.MarginLayoutParams
        signalParams.setMarginStart(item.leftMargin)
        binding.ivSignal.layoutParams = signalParams
        
        // Update right margin for battery icon
        val batteryParams = binding.ivBattery.layoutParams as ViewGroup.MarginLayoutParams
        batteryParams.setMarginEnd(item.rightMargin)
        binding.ivBattery.layoutParams = batteryParams
        
        // Update colors
        binding.tvTime.setTextColor(item.textColor)
        binding.tvBattery.setTextColor(item.textColor)
        // SRC_IN tints each icon's opaque pixels with the text color. The decorations take the
        // background color so they blend into the bar.
        binding.ivSignal.setColorFilter(PorterDuffColorFilter(item.textColor, PorterDuff.Mode.SRC_IN))
        binding.ivWifi.setColorFilter(PorterDuffColorFilter(item.textColor, PorterDuff.Mode.SRC_IN))
        binding.ivLeftDecorate.setColorFilter(PorterDuffColorFilter(item.backgroundColor, PorterDuff.Mode.SRC_IN))
        binding.ivRightDecorate.setColorFilter(PorterDuffColorFilter(item.backgroundColor, PorterDuff.Mode.SRC_IN))
        
        // Update text size
        binding.tvBattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.percentageSize.toFloat())
        binding.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.percentageSize.toFloat())
        
        // Update icon size
        val batterySizeParams = binding.ivBattery.layoutParams
        batterySizeParams.width = item.batterySize
        batterySizeParams.height = item.batterySize
        binding.ivBattery.layoutParams = batterySizeParams
        val signalSizeParams = binding.ivSignal.layoutParams
        signalSizeParams.width = item.batterySize
        signalSizeParams.height = item.batterySize
        binding.ivSignal.layoutParams = signalSizeParams
        val wifiSizeParams = binding.ivWifi.layoutParams
        wifiSizeParams.width = item.batterySize
        wifiSizeParams.height = item.batterySize
        binding.ivWifi.layoutParams = wifiSizeParams
        
        // Update Wifi status
        setWifiStatus(isWifiConnected)
        
        // Update battery info (which will set battery icon if default)
        updateBattery(batteryLevel, isCharging)
        
        // Load thumbnail if available (this will override battery icon if thumbUrl is set)
        if (!item.thumbUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(item.thumbUrl)
                .into(binding.ivBattery)
        }
    }

    /**
     * connected selects wifi_1, and otherwise wifi_0 is shown.
     */
    fun setWifiStatus(connected: Boolean) {
        binding.ivWifi.setImageResource(
            if (connected) R.drawable.ic_status_bar_wifi_1 else R.drawable.ic_status_bar_wifi_0
        )
    }
}
