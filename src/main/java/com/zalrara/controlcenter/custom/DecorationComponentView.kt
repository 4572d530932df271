/*
 * Shows a decorative image tile. bindComponent passes the component's imageName to loadImage,
 * which finds a file through ControlCenterResourceManager and shows it, or clears the image when
 * no usable file is found. Clicks go to a ComponentActionListener that init sets.
 */
package com.zalrara.controlcenter.custom

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import business.detail.ComponentActionListener
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.ComponentDecorationBinding
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import controlcenter2.ComponentCallback

class DecorationComponentView(context: Context) : BaseComponentView(context, null, 0) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.component_decoration, this)

    private val binding = ComponentDecorationBinding.bind(rootView)

    init {
        setOnClickListener(ComponentActionListener(5))
    }

    override fun bindComponent(data: ControlCenterLocalComponentData, mode: Mode, callback: ComponentCallback?) {
        super.bindComponent(data, mode, callback)
        loadImage(data.imageName, null as ControlCenterData?)
    }

    fun loadImage(imageName: String?, data: ControlCenterData?) {
        // The chain yields null for a null or empty name, a null lookup result, or a file that
        // does not exist. For example, imageName "" stops at takeIf, so the image is cleared below
        // rather than keeping the previous one.
        val file = imageName?.takeIf { it.isNotEmpty() }?.let {
            ControlCenterResourceManager.getFile(it, data, false)
        }?.takeIf { it.exists() }

        if (file != null) {
            binding.imageView.setImageURI(Uri.fromFile(file))
        } else {
            binding.imageView.setImageDrawable(null)
        }
    }
}
