/*
 * Renders the primary connectivity tile: four toggle icons (airplane, Bluetooth, data, Wi-Fi)
 * inflated from component_connectivity and held in a ConnectivityBinding. Setup fills the binding
 * from the layout, paints a group background and routes icon taps to the inherited
 * componentClickListener. Afterwards, updateBackground re-resolves the tile background for given
 * theme data. The four update methods each switch their icon between a downloaded image looked up
 * under a CONNECTIVITY key and a bundled icon on a state-colored shape. None of these methods
 * needs another to have run first.
 */
package com.zalrara.controlcenter.custom

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import bindings.ConnectivityBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.DimensionUtils
import com.zalrara.controlcenter.tool.loadImage

class ConnectivityComponentView(context: Context) : BaseComponentView(context, null, 0) {

    companion object {
        const val DEFAULT_VARIANT = 0
    }

    /**
     * The layout attaches to this view as parent. This field must stay above binding, because
     * requireImageView reads it while binding is being initialized.
     */
    val inflatedView: View = LayoutInflater.from(context).inflate(R.layout.component_connectivity, this)

    /**
     * The last argument here is the literal 1. Construction throws if any of the four image ids is
     * missing from the layout.
     */
    val binding = ConnectivityBinding(
        inflatedView,
        requireImageView(R.id.ivAirplane),
        requireImageView(R.id.ivBluetooth),
        requireImageView(R.id.ivSync),
        requireImageView(R.id.ivWifi),

        1
    )

    init {
        // At construction no theme data exists yet, so null is passed. updateBackground repeats
        // this lookup with real data and uses the same bundled fallback.
        val backgroundDrawable = ControlCenterResourceManager.getDrawableCopy(ControlCenterData.CONNECTIVITY_BACKGROUND, null)
        if (backgroundDrawable == null) {
            setBackgroundResource(R.drawable.bg_control_center_group)
        } else {
            background = backgroundDrawable
        }

        // Taps reach componentClickListener only when one is set. The sync icon opens wireless
        // settings, and the Bluetooth icon toggles Bluetooth rather than opening settings.
        binding.ivAirplane.setOnClickListener { componentClickListener?.openAirplaneSettings() }
        binding.ivSync.setOnClickListener { componentClickListener?.openWirelessSettings() }
        binding.ivWifi.setOnClickListener { componentClickListener?.openWifiSettings() }
        binding.ivBluetooth.setOnClickListener { componentClickListener?.toggleBluetooth() }
    }

    // Looks up a required child view of the inflated layout, failing with its resource name when absent
    private fun requireImageView(id: Int): AppCompatImageView =
        ViewBindings.findChildViewById<View>(inflatedView, id) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(id))

    /**
     * Call this whenever the theme data changes. With null data, or when no drawable is resolved,
     * the tile shows bg_control_center_group.
     */
    fun updateBackground(controlCenterData: ControlCenterData?) {
        val backgroundDrawable = ControlCenterResourceManager.getDrawableCopy(ControlCenterData.CONNECTIVITY_BACKGROUND, controlCenterData)
        if (backgroundDrawable == null) {
            setBackgroundResource(R.drawable.bg_control_center_group)
        } else {
            background = backgroundDrawable
        }
    }

    fun updateAirplane(airplaneMode: Boolean, controlCenterData: ControlCenterData?) {
        // Each state has its own key, so the on and off images are resolved separately. A null
        // file means no themed image exists for that state.
        val file = if (airplaneMode) ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_AIRPLANE_MODE_ON, controlCenterData, true)
        else ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_AIRPLANE_MODE_OFF, controlCenterData, true)

        // Only the fallback branch uses this shape; the themed branch removes any background.
        val checkedBackgroundResId = if (airplaneMode) R.drawable.bg_control_center_orange_checked else R.drawable.bg_control_center_unchecked

        // With no themed file, the bundled icon gets XXLarge padding on every side over the state
        // shape. For example, airplaneMode false yields ic_airplane on the unchecked shape.
        if (file == null) {
            binding.ivAirplane.setPadding(
                DimensionUtils.getXXLargeSize(),
                DimensionUtils.getXXLargeSize(),
                DimensionUtils.getXXLargeSize(),
                DimensionUtils.getXXLargeSize()
            )
            binding.ivAirplane.setImageResource(R.drawable.ic_airplane)
            binding.ivAirplane.setBackgroundResource(checkedBackgroundResId)
        } else {
            // Padding, bitmap and shape are reset first so a downloaded image fills the full view
            // with no leftover fallback styling.
            binding.ivAirplane.setPadding(0, 0, 0, 0)
            binding.ivAirplane.setImageBitmap(null)
            binding.ivAirplane.background = null
            binding.ivAirplane.loadImage(file)
        }
    }

    /**
     * Mirrors updateAirplane, using the blue checked shape when Bluetooth is on.
     */
    fun updateBluetooth(bluetoothMode: Boolean, controlCenterData: ControlCenterData?) {
        val file = if (bluetoothMode) ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_BLUETOOTH_ON, controlCenterData, true)
        else ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_BLUETOOTH_OFF, controlCenterData, true)

        val checkedBackgroundResId = if (bluetoothMode) R.drawable.bg_control_center_blue_checked else R.drawable.bg_control_center_unchecked

        if (file == null) {
            binding.ivBluetooth.setPadding(
                DimensionUtils.getXXLargeSize(),
                DimensionUtils.getXXLargeSize(),
                DimensionUtils.getXXLargeSize(),
                DimensionUtils.getXXLargeSize()
            )
            binding.ivBluetooth.setImageResource(R.drawable.ic_bluetooth)
            binding.ivBluetooth.setBackgroundResource(checkedBackgroundResId)
        } else {
            binding.ivBluetooth.setPadding(0, 0, 0, 0)
            binding.ivBluetooth.setImageBitmap(null)
            binding.ivBluetooth.background = null
            binding.ivBluetooth.loadImage(file)
        }
    }

    /**
     * Updates ivSync, the icon wired to open wireless settings. The on state draws the green
     * checked shape.
     */
    fun updateData(dataMode: Boolean, controlCenterData: ControlCenterData?) {
        val file = if (dataMode) ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_DATA_ON, controlCenterData, true)
        else ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_DATA_OFF, controlCenterData, true)

        val checkedBackgroundResId = if (dataMode) R.drawable.bg_control_center_green_checked else R.drawable.bg_control_center_unchecked

        if (file == null) {
            binding.ivSync.setPadding(
                DimensionUtils.getXXLargeSize(),
                DimensionUtils.getXXLargeSize(),
                DimensionUtils.getXXLargeSize(),
                DimensionUtils.getXXLargeSize()
            )
            binding.ivSync.setImageResource(R.drawable.ic_sync)
            binding.ivSync.setBackgroundResource(checkedBackgroundResId)
        } else {
            binding.ivSync.setPadding(0, 0, 0, 0)
            binding.ivSync.setImageBitmap(null)
            binding.ivSync.background = null
            binding.ivSync.loadImage(file)
        }
    }

    /**
     * In the fallback branch, both the icon and its background follow wifiMode.
     */
    fun updateWifi(wifiMode: Boolean, controlCenterData: ControlCenterData?) {
        val file = if (wifiMode) ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_WIFI_ON, controlCenterData, true)
        else ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_WIFI_OFF, controlCenterData, true)

        val checkedBackgroundResId = if (wifiMode) R.drawable.bg_control_center_blue_checked else R.drawable.bg_control_center_unchecked

        // For example, wifiMode true with no themed file shows ic_wifi_level_1 on the blue checked
        // shape, while false shows ic_wifi_none on the unchecked shape.
        val wifiLevelImageResId = if (wifiMode) R.drawable.ic_wifi_level_1 else R.drawable.ic_wifi_none
        if (file == null) {
            binding.ivWifi.setPadding(
                DimensionUtils.getXXLargeSize(),
                DimensionUtils.getXXLargeSize(),
                DimensionUtils.getXXLargeSize(),
                DimensionUtils.getXXLargeSize()
            )
            binding.ivWifi.setImageResource(wifiLevelImageResId)
            binding.ivWifi.setBackgroundResource(checkedBackgroundResId)
        } else {
            binding.ivWifi.setPadding(0, 0, 0, 0)
            binding.ivWifi.setImageBitmap(null)
            binding.ivWifi.background = null
            binding.ivWifi.loadImage(file)
        }
    }
}
