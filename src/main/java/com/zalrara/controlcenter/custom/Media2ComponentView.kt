/*
 * Renders a media-control tile whose look comes from themed resource files, with bundled drawables
 * and colors as fallbacks, and whose content follows playback callbacks. The constructor inflates
 * the layout, gathers the child views into a binding, applies the default theme and attaches click
 * listeners. onMetadataChanged fills in title, artist, art and total time, switches from the
 * presets group to the play group, and stores the metadata in mediaStorage. onPositionUpdated
 * reads the duration from that stored metadata to drive the progress bar. onPlaybackChanged swaps
 * the play/pause icon, restores the presets group and clears mediaStorage, and applyTheme can be
 * called again with an event to restyle every themed part.
 */
package com.zalrara.controlcenter.custom

import androidx.viewbinding.ViewBindings

import androidx.core.view.isVisible

import android.content.Context
import android.content.res.ColorStateList
import android.media.MediaMetadata
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import bindings.Media2ComponentBinding
import business.detail.ComponentActionListener
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.loadImage
import java.io.File

class Media2ComponentView(context: Context) : BaseMediaComponentView(context) {

    /**
     * Because this view is passed as the parent and the layout is attached to it, inflate returns
     * this view itself, now holding the layout's children.
     */
    val inflatedView: View
    /**
     * Built by hand in init, so it must be assigned before any method that reads it runs.
     */
    val binding: Media2ComponentBinding

    init {
        val inflater = LayoutInflater.from(context)
        inflatedView = inflater.inflate(R.layout.component_media_2, this)

        // Only required to be present; it is not kept in the binding
        ViewBindings.findChildViewById<View>(inflatedView, R.id.cvPreview) as CardView? ?: throw NullPointerException(
            "Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.cvPreview)}"
        )
        // Each lookup throws NullPointerException naming the missing id, so a layout without any
        // of these views fails at construction rather than on a later update.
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
        val progressBar = ViewBindings.findChildViewById<View>(inflatedView, R.id.progressBar) as ProgressBar? ?: throw NullPointerException(
            "Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.progressBar)}"
        )
        val tvEndTime = ViewBindings.findChildViewById<View>(inflatedView, R.id.tvEndTime) as AppCompatTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.tvEndTime)}"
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
        val tvStartTime = ViewBindings.findChildViewById<View>(inflatedView, R.id.tvStartTime) as AppCompatTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.tvStartTime)}"
        )
        val mediaBinding = Media2ComponentBinding(
            inflatedView,
            ivNext,
            ivPlay,
            ivPre,
            ivPreview,
            mediaPlayGroup,
            mediaPresetsGroup,
            progressBar,
            tvEndTime,
            tvMediaAuthor,
            tvMediaContent,
            tvMediaNoPlay,
            tvStartTime
        )
        binding = mediaBinding

        // Runs only after binding is assigned, because applyTheme and the bindData call inside it
        // both read binding; passing no event styles the tile without one.
        applyTheme(null)

        // Each button gets its own listener instance that holds this view and a distinct index: 0
        // for play, 1 for previous and 2 for next.
        ivPlay.setOnClickListener(
            Media2ClickListener(
                this,
                0
            )
        )
        ivPre.setOnClickListener(
            Media2ClickListener(
                this,
                1
            )
        )
        ivNext.setOnClickListener(
            Media2ClickListener(
                this,
                2
            )
        )
        // The tile as a whole gets a listener separate from the three button listeners.
        setOnClickListener(ComponentActionListener(6))
    }

    /**
     * Returns the tile to its idle look whatever the value of playing: only the play icon follows
     * it, while the presets group is shown, the play group is hidden and the stored metadata is
     * dropped. After that, onPositionUpdated leaves the bar still until new metadata arrives.
     */
    override fun onPlaybackChanged(playing: Boolean) {
        bindData(playing, null)

        // Reloads the themed album image so the previous track's art is replaced; if no file is
        // found, the last image stays.
        val albumFile =
            ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_2_ALBUM, null, true)
        val mediaBinding = this.binding
        if (albumFile != null) {
            mediaBinding.ivPreview.loadImage(albumFile)
        }

        mediaBinding.mediaPresetsGroup.isVisible = true
        mediaBinding.mediaPlayGroup.isVisible = false

        mediaStorage = null
    }

    /**
     * Records the state and picks the pause image while playing and the play image otherwise,
     * using the bundled drawable when no file exists for that key.
     */
    override fun bindData(isPlaying: Boolean, event: ControlCenterData?) {
        this.currentState = isPlaying

        val playFile: File?
        if (isPlaying) {
            playFile =
                ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_2_PAUSE, event, true)
        } else {
            playFile =
                ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_2_PLAY, event, true)
        }
        val fallbackRes = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play

        if (playFile == null) {
            binding.ivPlay.setImageResource(fallbackRes)
        } else {
            binding.ivPlay.loadImage(playFile)
        }
    }

    /**
     * A null metadata leaves every view and mediaStorage unchanged.
     */
    override fun onMetadataChanged(metadata: MediaMetadata?) {
        if (metadata != null) {
            // A missing title or artist shows the localized unknown string rather than blank text.
            val title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE)
                ?: context.getString(R.string.unknown)
            val artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST)
                ?: context.getString(R.string.unknown)

            val bindingMedia = this.binding
            bindingMedia.tvMediaContent.text = title
            bindingMedia.tvMediaAuthor.text = artist

            // Art is chosen in this order: the album art bitmap, then the general art bitmap, then
            // the themed album file. If all three are missing, the preview keeps its current
            // image.
            var bitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
            if (bitmap == null) {
                bitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART)
            }

            val preview = bindingMedia.ivPreview
            if (bitmap != null) {
                preview.setImageBitmap(bitmap)
            } else {
                val fallback =
                    ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_2_ALBUM, null, true)
                if (fallback != null) {
                    preview.loadImage(fallback)
                }
            }

            // getLong returns 0 when the key is absent, so a track without a duration leaves the
            // bar's maximum and the end-time label as they were. Example: 215000 ms sets max to
            // 215000, and the end label shows formatDuration(215000).
            val duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION)
            if (duration > 0L) {
                // toInt keeps the value exact only up to Int.MAX_VALUE milliseconds, about 24.8
                // days.
                bindingMedia.progressBar.max = duration.toInt()
                bindingMedia.tvEndTime.text = formatDuration(duration)
            }

            bindingMedia.mediaPresetsGroup.isVisible = false
            bindingMedia.mediaPlayGroup.isVisible = true

            // Stored so that onPositionUpdated can read the duration on every later tick.
            mediaStorage = metadata
        }
    }

    /**
     * With no stored metadata, or a zero duration, only the elapsed-time label changes. Example:
     * duration 200000 and position 50000 set max to 200000 and progress to 50000, filling a
     * quarter of the bar.
     */
    override fun onPositionUpdated(position: Long) {
        val duration = mediaStorage?.getLong(MediaMetadata.METADATA_KEY_DURATION) ?: 0L
        val bindingMedia = this.binding

        if (duration > 0L) {
            bindingMedia.progressBar.max = duration.toInt()
            bindingMedia.progressBar.progress = position.toInt()
        }
        bindingMedia.tvStartTime.text = formatDuration(position)
    }

    /**
     * Styles every themed part from the resource files for the given event, falling back to
     * bundled drawables. It also resets the play button to the not-playing icon and currentState
     * to false, so calling it during playback shows the play icon until bindData runs again.
     */
    fun applyTheme(event: ControlCenterData?) {
        val backgroundDrawable = ControlCenterResourceManager.getDrawableCopy(
            ControlCenterData.MEDIA_2_BACKGROUND,
            event
        )
        if (backgroundDrawable == null) {
            setBackgroundResource(R.drawable.bg_control_center_group)
        } else {
            setBackground(backgroundDrawable)
        }

        bindData(false, event)

        // The previous and next buttons follow the same file-or-bundled-drawable rule as the play
        // button.
        val backwardFile =
            ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_2_BACKWARD, event, true)
        val mediaBinding = this.binding

        if (backwardFile == null) {
            mediaBinding.ivPre.setImageResource(R.drawable.ic_pre)
        } else {
            mediaBinding.ivPre.loadImage(backwardFile)
        }

        val forwardFile =
            ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_2_FORWARD, event, true)
        if (forwardFile == null) {
            mediaBinding.ivNext.setImageResource(R.drawable.ic_cc_next)
        } else {
            mediaBinding.ivNext.loadImage(forwardFile)
        }

        // Unlike the buttons, the preview has no bundled fallback, so a missing file keeps
        // whatever image is already shown.
        val albumFile =
            ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_2_ALBUM, event, true)
        if (albumFile != null) {
            mediaBinding.ivPreview.loadImage(albumFile)
        }

        // One color covers the title and both time labels; the author color below also tints the
        // no-play text.
        val contentColor =
            ControlCenterResourceManager.getColor(ControlCenterData.MEDIA_2_CONTENT_COLOR, event)
        mediaBinding.tvMediaContent.setTextColor(contentColor)
        mediaBinding.tvStartTime.setTextColor(contentColor)
        mediaBinding.tvEndTime.setTextColor(contentColor)

        val authorColor =
            ControlCenterResourceManager.getColor(ControlCenterData.MEDIA_2_AUTHOR_COLOR, event)
        mediaBinding.tvMediaAuthor.setTextColor(authorColor)
        mediaBinding.tvMediaNoPlay.setTextColor(authorColor)

        val progressBgColor =
            ControlCenterResourceManager.getColor(ControlCenterData.MEDIA_2_PROGRESS_BACKGROUND, event)
        val progressFgColor =
            ControlCenterResourceManager.getColor(ControlCenterData.MEDIA_2_PROGRESS_FOREGROUND, event)
        val progressBar = mediaBinding.progressBar

        // mutate() gives this bar its own drawable state, so the tint does not spread to other
        // drawables loaded from the same resource. The result is set back so the bar uses the
        // tinted instance.
        val progressDrawable = progressBar.progressDrawable.mutate()
        progressDrawable.setTint(progressFgColor)
        progressBar.progressDrawable = progressDrawable
        // Indeterminate mode also uses the foreground color, while the track behind the progress
        // gets the background color.
        progressBar.indeterminateTintList = ColorStateList.valueOf(progressFgColor)
        progressBar.progressBackgroundTintList = ColorStateList.valueOf(progressBgColor)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
