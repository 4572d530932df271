/*
 * Draws the low-power-mode tile with the same steps as the do-not-disturb tile. updateState
 * fetches the background, the on or off icon and two text colours from
 * ControlCenterResourceManager for the given ControlCenterData, and uses bundled drawables when a
 * lookup returns null. tvLowPower gets the content colour. tvSwitch gets the switch colour and an
 * on or off string resource chosen by isOn. Clicks go to a DispatchClickListener that init sets
 * once.
 */
package com.zalrara.controlcenter.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.ComponentLowPowerBinding
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.dpToPx
import com.zalrara.controlcenter.tool.loadImage

class LowPowerComponentView(context: Context) : BaseComponentView(context, null, 0) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.component_low_power, this)

    private val binding = ComponentLowPowerBinding.bind(rootView)

    init {
        setOnClickListener(DispatchClickListener(this, 1))
    }

    fun updateState(isOn: Boolean, data: ControlCenterData?) {
        val background: Drawable? = ControlCenterResourceManager.getDrawableCopy(ControlCenterData.LOW_POWER_MODE_BACKGROUND, data)
        if (background == null) {
            setBackgroundResource(R.drawable.bg_control_center_group)
        } else {
            setBackground(background)
        }

        // This uses the same dimming rule as the other tiles: unlocked gives 255, otherwise (0.45f
        // * 255).toInt() = 114. It must run after the background is set so the alpha reaches the
        // drawable just installed.
        val alpha = if (componentConfig?.isUnlocked == true) 1f else 0.45f
        this.background?.alpha = (alpha * 255).toInt()

        val icon = if (isOn) {
            ControlCenterResourceManager.getFile(ControlCenterData.LOW_POWER_MODE_ICON_ON, data, true)
        } else {
            ControlCenterResourceManager.getFile(ControlCenterData.LOW_POWER_MODE_ICON_OFF, data, true)
        }
        val defaultIconRes = if (isOn) R.drawable.ic_low_power_on else R.drawable.ic_low_power_off
        val defaultBgRes = if (isOn) R.drawable.bg_control_center_white_checked else R.drawable.bg_control_center_unchecked
        // The fallback path pads the default icon by 5 dp and gives it a checked or unchecked
        // background. The theme path undoes all three, so nothing from an earlier call shows
        // around the loaded file.
        if (icon == null) {
            val padding = dpToPx(5)
            binding.ivLowPower.setPadding(padding, padding, padding, padding)
            binding.ivLowPower.setImageResource(defaultIconRes)
            binding.ivLowPower.setBackgroundResource(defaultBgRes)
        } else {
            binding.ivLowPower.setPadding(0, 0, 0, 0)
            binding.ivLowPower.setImageBitmap(null)
            binding.ivLowPower.background = null
            binding.ivLowPower.loadImage(icon)
        }

        val contentColor = ControlCenterResourceManager.getColor(ControlCenterData.LOW_POWER_CONTENT_COLOR, data)
        binding.tvLowPower.setTextColor(contentColor)

        val switchColor = ControlCenterResourceManager.getColor(ControlCenterData.LOW_POWER_SWITCH_COLOR, data)
        binding.tvSwitch.setTextColor(switchColor)
        binding.tvSwitch.text = if (isOn) binding.root.context.getString(R.string.on_upp) else binding.root.context.getString(R.string.off_upp)
    }
}
