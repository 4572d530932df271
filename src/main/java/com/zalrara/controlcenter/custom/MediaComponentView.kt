/*
 * Drives a media tile with play, previous and next buttons and no animations. applyData(null) in
 * init sets the background, button icons and text colours and puts the play button in its paused
 * form; bindData afterwards swaps only the play/pause icon. onMetadataChanged shows title, artist
 * and the playing group, while onPlaybackChanged returns to the preset group and clears
 * mediaStorage.
 */
package com.zalrara.controlcenter.custom

import androidx.core.view.isVisible

import android.content.Context
import android.media.MediaMetadata
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.loadImage

class MediaComponentView(context: Context) : BaseMediaComponentView(context) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    val root: View = LayoutInflater.from(context).inflate(R.layout.component_media, this)

    val binding = MediaTileBinding.bind(root)

    init {
        applyData(null)
        binding.ivPlay.setOnClickListener {
            // The panel toggles between play and pause.
            componentClickListener?.onMediaPlay()
        }
        // Previous and next only forward to the listener; no view state changes here.
        binding.ivPre.setOnClickListener {
            componentClickListener?.onMediaPrevious()
        }
        binding.ivNext.setOnClickListener {
            componentClickListener?.onMediaNext()
        }
        // The empty listener makes the tile clickable, so taps between the buttons stop here.
        setOnClickListener { }
    }

    /**
     * The title and artist texts keep their old values while their group is hidden.
     */
    override fun onPlaybackChanged(state: Boolean) {
        bindData(state, null)
        binding.mediaPresetsGroup.isVisible = true
        binding.mediaPlayGroup.isVisible = false
        mediaStorage = null
    }

    /**
     * Playing shows the pause image and paused the play image, each from its MEDIA_PAUSE or
     * MEDIA_PLAY file, else the built-in drawable; no angle is recorded or animated.
     */
    override fun bindData(state: Boolean, data: ControlCenterData?) {
        currentState = state
        val ivPlay = binding.ivPlay
        val file = if (state) {
            ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_PAUSE, data, true)
        } else {
            ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_PLAY, data, true)
        }
        val defaultSrc = if (state) R.drawable.ic_pause else R.drawable.ic_play
        if (file == null) {
            ivPlay.setImageResource(defaultSrc)
            return
        }
    
        ivPlay.loadImage(file)
    }

    /**
     * Null metadata is ignored; a missing title or artist falls back to the unknown string, and no
     * artwork is read.
     */
    override fun onMetadataChanged(metadataCompat: MediaMetadata?) {
        metadataCompat ?: return
        var title = metadataCompat.getString(MediaMetadata.METADATA_KEY_TITLE)
        if (title == null) {
            title = context.getString(R.string.unknown)
        }
        var artist = metadataCompat.getString(MediaMetadata.METADATA_KEY_ARTIST)
        if (artist == null) {
            artist = context.getString(R.string.unknown)
        }
        binding.tvMediaContent.text = title
        binding.tvMediaAuthor.text = artist


        binding.mediaPresetsGroup.isVisible = false
        binding.mediaPlayGroup.isVisible = true
        mediaStorage = metadataCompat
    }

    /**
     * Background, previous and next fall back to built-in drawables when data yields no copy or
     * file, and bindData(false) makes the tile start paused.
     */
    fun applyData(data: ControlCenterData?) {
        val item = ControlCenterResourceManager.getDrawableCopy(
            ControlCenterData.MEDIA_BACKGROUND, data
        )
        if (item == null) setBackgroundResource(R.drawable.bg_control_center_group)
        else this.background = item

        bindData(false, data)


        val pre = ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_BACKWARD, data, true)
        if (pre == null) {
            binding.ivPre.setImageResource(R.drawable.ic_pre)
        } else {
            binding.ivPre.loadImage(pre)
        }

        val next = ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_FORWARD, data, true)
        if (next == null) {
            binding.ivNext.setImageResource(R.drawable.ic_cc_next)
        } else {
            binding.ivNext.loadImage(next)
        }

        val contentColor =
            ControlCenterResourceManager.getColor(ControlCenterData.MEDIA_CONTENT_COLOR, data)
        binding.tvMediaContent.setTextColor(contentColor)

        // The no-play text and the author text both take the MEDIA_AUTHOR_COLOR colour.
        val authorColor =
            ControlCenterResourceManager.getColor(ControlCenterData.MEDIA_AUTHOR_COLOR, data)
        binding.tvMediaNoPlay.setTextColor(authorColor)

        val authorColor2 =
            ControlCenterResourceManager.getColor(ControlCenterData.MEDIA_AUTHOR_COLOR, data)
        binding.tvMediaAuthor.setTextColor(authorColor2)
    }
}
