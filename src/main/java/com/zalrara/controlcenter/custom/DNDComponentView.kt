/*
 * Draws a do-not-disturb tile whose look comes from theme lookups, with bundled fallbacks.
 * updateState fetches the background, the on or off icon and the text colour from
 * ControlCenterResourceManager for the given ControlCenterData, and uses built-in drawables where
 * a lookup returns null. Clicks go to a DispatchClickListener that init sets once. The tile keeps
 * no on/off flag of its own, so every call must pass the current state to redraw it in full.
 */
package com.zalrara.controlcenter.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.ComponentDndBinding
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.dpToPx
import com.zalrara.controlcenter.tool.loadImage

class DNDComponentView(context: Context) : BaseComponentView(context, null, 0) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.component_dnd, this)

    val binding = ComponentDndBinding.bind(rootView)

    init {
        setOnClickListener(DispatchClickListener(this, 0))
    }

    fun updateState(isOn: Boolean, data: ControlCenterData?) {
        val background: Drawable? = ControlCenterResourceManager.getDrawableCopy(ControlCenterData.FOCUS_BACKGROUND, data)
        if (background == null) {
            setBackgroundResource(R.drawable.bg_control_center_group)
        } else {
            setBackground(background)
        }

        // Locked tiles are dimmed. 1f gives alpha 255, and 0.45f gives 0.45 × 255 = 114.75, which
        // toInt truncates to 114. A null componentConfig counts as locked.
        val alpha = if (componentConfig?.isUnlocked == true) 1f else 0.45f
        this.background?.alpha = (alpha * 255).toInt()

        val icon = if (isOn) {
            ControlCenterResourceManager.getFile(ControlCenterData.FOCUS_ICON_ON, data, true)
        } else {
            ControlCenterResourceManager.getFile(ControlCenterData.FOCUS_ICON_OFF, data, true)
        }
        val defaultIconRes = if (isOn) R.drawable.ic_disturb_on else R.drawable.ic_disturb_off
        val defaultBgRes = if (isOn) R.drawable.bg_control_center_white_checked else R.drawable.bg_control_center_unchecked
        // Each branch undoes what the other sets on ivDisturb (padding, image, background) because
        // the same view is redrawn on every state change. Without these resets, a 5 dp padding or
        // a default background could stay under a theme icon.
        if (icon == null) {
            val padding = dpToPx(5)
            binding.ivDisturb.setPadding(padding, padding, padding, padding)
            binding.ivDisturb.setImageResource(defaultIconRes)
            binding.ivDisturb.setBackgroundResource(defaultBgRes)
        } else {
            binding.ivDisturb.setPadding(0, 0, 0, 0)
            binding.ivDisturb.setImageBitmap(null)
            binding.ivDisturb.background = null
            binding.ivDisturb.loadImage(icon)
        }

        val contentColor = ControlCenterResourceManager.getColor(ControlCenterData.FOCUS_CONTENT_COLOR, data)
        binding.tvDisturb.setTextColor(contentColor)
        binding.tvDisturb.text = if (isOn) binding.root.context.getString(R.string.disturb_on) else binding.root.context.getString(R.string.disturb_off)
    }
}
