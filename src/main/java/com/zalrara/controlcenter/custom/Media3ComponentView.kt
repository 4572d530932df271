/*
 * Renders a media-control tile showing title, artist, art and previous/play/next buttons, with no
 * progress bar or time labels, styled from themed resource files with bundled fallbacks. The
 * constructor inflates the layout, checks that the required children exist, builds a binding from
 * the inflated view, applies the default theme and attaches click listeners. onMetadataChanged
 * fills in the text and art, switches from the presets group to the play group and keeps the
 * metadata in mediaStorage. onPlaybackChanged swaps the play/pause icon, brings the presets group
 * back and clears mediaStorage, and applyTheme restyles everything for a given event.
 */
package com.zalrara.controlcenter.custom

import androidx.viewbinding.ViewBindings

import androidx.core.view.isVisible

import android.content.Context
import android.media.MediaMetadata
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.loadImage
import business.detail.ComponentActionListener
import java.io.File

class Media3ComponentView(context: Context) : BaseMediaComponentView(context) {

    /**
     * Because inflate attaches the layout to this view as its parent, it returns this view itself.
     */
    val inflatedView: View
    /**
     * Created by MediaTileBinding.bind from the inflated view rather than from the local lookups
     * below.
     */
    val binding: MediaTileBinding

    init {
        val inflater = LayoutInflater.from(context)
        inflatedView = inflater.inflate(R.layout.component_media_3, this)

        // Only required to be present; it is not kept in the binding
        ViewBindings.findChildViewById<View>(inflatedView, R.id.cvPreview) as CardView? ?: throw NullPointerException(
            "Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.cvPreview)}"
        )
        // Each lookup throws NullPointerException naming the missing id, so construction fails on
        // a layout without any of these views. Only ivNext, ivPlay and ivPre are used afterwards,
        // as click targets.
        val ivNext = ViewBindings.findChildViewById<View>(inflatedView, R.id.ivNext) as AppCompatImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.ivNext)}"
        )
        val ivPlay = ViewBindings.findChildViewById<View>(inflatedView, R.id.ivPlay) as AppCompatImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.ivPlay)}"
        )
        val ivPre = ViewBindings.findChildViewById<View>(inflatedView, R.id.ivPre) as AppCompatImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.ivPre)}"
        )
        val ivPreview = ViewBindings.findChildViewById<View>(inflatedView, R.id.ivPreview) as AppCompatImageView? ?: throw NullPointerException(
            "Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.ivPreview)}"
        )
        val mediaPlayGroup = ViewBindings.findChildViewById<View>(inflatedView, R.id.mediaPlayGroup) as Group? ?: throw NullPointerException(
            "Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.mediaPlayGroup)}"
        )
        val mediaPresetsGroup = ViewBindings.findChildViewById<View>(inflatedView, R.id.mediaPresetsGroup) as Group? ?: throw NullPointerException(
            "Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.mediaPresetsGroup)}"
        )
        val tvMediaAuthor = ViewBindings.findChildViewById<View>(inflatedView, R.id.tvMediaAuthor) as AppCompatTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.tvMediaAuthor)}"
        )
        val tvMediaContent = ViewBindings.findChildViewById<View>(inflatedView, R.id.tvMediaContent) as AppCompatTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.tvMediaContent)}"
        )
        val tvMediaNoPlay = ViewBindings.findChildViewById<View>(inflatedView, R.id.tvMediaNoPlay) as AppCompatTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.tvMediaNoPlay)}"
        )
        // Must be assigned before applyTheme below, which reads binding both directly and through
        // bindData.
        val mediaBinding = MediaTileBinding.bind(inflatedView)
        binding = mediaBinding

        applyTheme(null)

        // One listener per button, each holding this view and a distinct index: 0 for play, 1 for
        // previous and 2 for next.
        ivPlay.setOnClickListener(Media3ClickListener(this, 0))
        ivPre.setOnClickListener(Media3ClickListener(this, 1))
        ivNext.setOnClickListener(Media3ClickListener(this, 2))

        // The tile as a whole gets a listener separate from the three button listeners.
        setOnClickListener(ComponentActionListener(7))
    }

    /**
     * Returns the tile to its idle look whatever the value of playing: only the play icon follows
     * it, while the presets group is shown, the play group is hidden and the stored metadata is
     * cleared.
     */
    override fun onPlaybackChanged(playing: Boolean) {
        bindData(playing, null)

        // The themed album file replaces the previous track's art; without one, the old image
        // remains.
        val file = ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_3_ALBUM, null, true)
        val mediaBinding = this.binding
        if (file != null) {
            (mediaBinding.ivPreview as AppCompatImageView).loadImage(file)
        }

        (mediaBinding.mediaPresetsGroup as Group).isVisible = true
        (mediaBinding.mediaPlayGroup as Group).isVisible = false
        mediaStorage = null
    }

    /**
     * Records the state and chooses the pause image while playing and the play image otherwise,
     * using the bundled drawable when no file exists for that key.
     */
    override fun bindData(isPlaying: Boolean, event: ControlCenterData?) {
        currentState = isPlaying
        var file: File? = null
        
        if (isPlaying) {
            file = ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_3_PAUSE, event, true)
        } else {
            file = ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_3_PLAY, event, true)
        }

        val fallbackRes = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play

        // These casts assume the binding holds views of these types; a view of any other type
        // throws ClassCastException here.
        val mediaBinding = this.binding
        if (file != null) {
            (mediaBinding.ivPlay as AppCompatImageView).loadImage(file)
        } else {
            (mediaBinding.ivPlay as AppCompatImageView).setImageResource(fallbackRes)
        }
    }

    /**
     * A null metadata changes nothing. Title and artist fall back to the localized unknown string.
     * The preview prefers album art, then general art, then the themed album file, and keeps its
     * current image when none exists. Duration is not read here.
     */
    override fun onMetadataChanged(metadata: MediaMetadata?) {
        if (metadata != null) {
            val title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE) ?: context.getString(R.string.unknown)
            val artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST) ?: context.getString(R.string.unknown)

            val bindingMedia = this.binding
            (bindingMedia.tvMediaContent as AppCompatTextView).text = title
            (bindingMedia.tvMediaAuthor as AppCompatTextView).text = artist

            var bitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
            if (bitmap == null) {
                bitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART)
            }

            val preview = bindingMedia.ivPreview as AppCompatImageView
            if (bitmap != null) {
                preview.setImageBitmap(bitmap)
            } else {
                val albumFile = ControlCenterResourceManager.getFile(
                    ControlCenterData.MEDIA_3_ALBUM,
                    null,
                    true
                )
                if (albumFile != null) {
                    preview.loadImage(albumFile)
                }
            }

            (bindingMedia.mediaPresetsGroup as Group).isVisible = false
            (bindingMedia.mediaPlayGroup as Group).isVisible = true
            // Held as the current track until onPlaybackChanged sets it back to null.
            mediaStorage = metadata
        }
    }

    /**
     * Restyles the background, buttons, preview and text colors for the event, with bundled
     * fallbacks only for the background and buttons. It also resets the play button to the
     * not-playing icon and currentState to false.
     */
    fun applyTheme(event: ControlCenterData?) {
        val backgroundDrawable = ControlCenterResourceManager.getDrawableCopy(ControlCenterData.MEDIA_3_BACKGROUND, event)
        if (backgroundDrawable == null) {
            setBackgroundResource(R.drawable.bg_control_center_group)
        } else {
            setBackground(backgroundDrawable)
        }

        bindData(false, event)

        val backwardFile = ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_3_BACKWARD, event, true)
        val mediaBinding = this.binding
        if (backwardFile == null) {
            (mediaBinding.ivPre as AppCompatImageView).setImageResource(R.drawable.ic_pre)
        } else {
            (mediaBinding.ivPre as AppCompatImageView).loadImage(backwardFile)
        }

        val forwardFile = ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_3_FORWARD, event, true)
        if (forwardFile == null) {
            (mediaBinding.ivNext as AppCompatImageView).setImageResource(R.drawable.ic_cc_next)
        } else {
            (mediaBinding.ivNext as AppCompatImageView).loadImage(forwardFile)
        }

        // The preview has no bundled fallback, so a missing file keeps the current image.
        val albumFile = ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_3_ALBUM, event, true)
        if (albumFile != null) {
            (mediaBinding.ivPreview as AppCompatImageView).loadImage(albumFile)
        }

        // The content color tints only the title in this tile, while the author color below covers
        // both the author and the no-play text.
        val contentColor = ControlCenterResourceManager.getColor(ControlCenterData.MEDIA_3_CONTENT_COLOR, event)
        (mediaBinding.tvMediaContent as AppCompatTextView).setTextColor(contentColor)

        val authorColor = ControlCenterResourceManager.getColor(ControlCenterData.MEDIA_3_AUTHOR_COLOR, event)
        (mediaBinding.tvMediaAuthor as AppCompatTextView).setTextColor(authorColor)
        (mediaBinding.tvMediaNoPlay as AppCompatTextView).setTextColor(authorColor)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
