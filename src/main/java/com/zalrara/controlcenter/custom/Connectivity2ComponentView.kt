/*
 * Builds a control-center tile of four connectivity toggles (airplane, Bluetooth, data, Wi-Fi)
 * from the component_connectivity_2 layout and keeps each icon in step with a Boolean state.
 * Construction inflates the layout into the view itself, resolves the four image views into a
 * ConnectivityBinding, applies a group background and wires each icon's tap to the inherited
 * componentClickListener. Callers then push state through the update methods. Each one asks
 * ControlCenterResourceManager for a themed image under a CONNECTIVITY_2 key and falls back to
 * bundled icons and drawables when none is found. The update methods share no state beyond the
 * binding, so they may be called in any order.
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

class Connectivity2ComponentView(context: Context) : BaseComponentView(context, null, 0) {

    companion object {
        /**
         * Passed as the last ConnectivityBinding argument below.
         */
        const val DEFAULT_VARIANT = 0
    }

    /**
     * Inflated with this view as parent, so the layout's children attach directly to the tile. It
     * is declared before binding because property initializers run in declaration order and
     * requireImageView reads this field.
     */
    val inflatedView: View = LayoutInflater.from(context).inflate(R.layout.component_connectivity_2, this)

    /**
     * If any of the four ids is absent from the layout, requireImageView throws during
     * construction. A view of another type fails the cast with a ClassCastException.
     */
    val binding = ConnectivityBinding(
        inflatedView,
        requireImageView(R.id.ivAirplane),
        requireImageView(R.id.ivBluetooth),
        requireImageView(R.id.ivSync),
        requireImageView(R.id.ivWifi),

        DEFAULT_VARIANT
    )

    init {
        // Null data means this lookup is not tied to any theme data. A null result falls back to
        // the bundled group shape.
        val backgroundDrawable = ControlCenterResourceManager.getDrawableCopy(ControlCenterData.CONNECTIVITY_2_BACKGROUND, null)
        if (backgroundDrawable == null) {
            setBackgroundResource(R.drawable.bg_control_center_group)
        } else {
            background = backgroundDrawable
        }

        // The safe calls make every tap a no-op until componentClickListener is set. The sync icon
        // opens wireless settings, while the Bluetooth icon toggles Bluetooth instead of opening a
        // screen.
        binding.ivAirplane.setOnClickListener { componentClickListener?.openAirplaneSettings() }
        binding.ivSync.setOnClickListener { componentClickListener?.openWirelessSettings() }
        binding.ivWifi.setOnClickListener { componentClickListener?.openWifiSettings() }
        binding.ivBluetooth.setOnClickListener { componentClickListener?.toggleBluetooth() }
    }

    // Looks up a required child view of the inflated layout, failing with its resource name when absent
    private fun requireImageView(id: Int): AppCompatImageView =
        ViewBindings.findChildViewById<View>(inflatedView, id) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(id))

    fun updateAirplane(airplaneMode: Boolean, controlCenterData: ControlCenterData?) {
        // Every lookup in this class passes true as the third argument. A null file sends the
        // method to the bundled fallback below.
        val file = if (airplaneMode) ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_2_AIRPLANE_MODE_ON, controlCenterData, true)
        else ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_2_AIRPLANE_MODE_OFF, controlCenterData, true)

        // Computed up front but read only by the fallback branch.
        val checkedBackgroundResId = if (airplaneMode) R.drawable.bg_control_center_orange_checked else R.drawable.bg_control_center_unchecked

        // In the fallback branch, the bundled icon is inset by the XXLarge size on all four sides
        // and sits on the state shape. For example, airplaneMode true gives the orange checked
        // shape and false gives the unchecked one.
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
            // In the themed branch, padding, the previous bitmap and the state shape are cleared
            // so the loaded file alone fills the view. Nothing left from an earlier fallback shows
            // around it.
            binding.ivAirplane.setPadding(0, 0, 0, 0)
            binding.ivAirplane.setImageBitmap(null)
            binding.ivAirplane.background = null
            binding.ivAirplane.loadImage(file)
        }
    }

    /**
     * Follows the same flow as updateAirplane, with the blue checked shape for the on state.
     */
    fun updateBluetooth(bluetoothMode: Boolean, controlCenterData: ControlCenterData?) {
        val file = if (bluetoothMode) ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_2_BLUETOOTH_ON, controlCenterData, true)
        else ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_2_BLUETOOTH_OFF, controlCenterData, true)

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
     * Drives ivSync, the icon whose tap opens wireless settings. The on state uses the green
     * checked shape.
     */
    fun updateData(dataMode: Boolean, controlCenterData: ControlCenterData?) {
        val file = if (dataMode) ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_2_DATA_ON, controlCenterData, true)
        else ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_2_DATA_OFF, controlCenterData, true)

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
     * Unlike the other toggles, here the fallback icon itself also depends on the state.
     */
    fun updateWifi(wifiMode: Boolean, controlCenterData: ControlCenterData?) {
        val file = if (wifiMode) ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_2_WIFI_ON, controlCenterData, true)
        else ControlCenterResourceManager.getFile(ControlCenterData.CONNECTIVITY_2_WIFI_OFF, controlCenterData, true)

        val checkedBackgroundResId = if (wifiMode) R.drawable.bg_control_center_blue_checked else R.drawable.bg_control_center_unchecked

        // For example, wifiMode true with no themed file shows ic_wifi_level_1 on the blue checked
        // shape, and false shows ic_wifi_none on the unchecked shape.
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
