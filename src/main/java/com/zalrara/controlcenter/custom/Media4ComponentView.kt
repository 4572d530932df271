/*
 * Builds a media control tile shaped like a record player, with a spinning album cover, a stylus
 * that swings onto the record during playback, play, previous and next buttons, and title and
 * artist text. Button taps go to componentClickListener. The host pushes playback state through
 * bindData or onPlaybackChanged, and track details through onMetadataChanged. Two animators share
 * view state: stateAnimator tweens the stylus angle between 0 and 20 degrees through
 * currentProgress, and rotationAnimator spins ivPreview while copying its angle onto albumBg
 * through rotationAngle. applyTheme loads themed images and colours from
 * ControlCenterResourceManager and falls back to bundled drawables where a lookup gives null.
 */
package com.zalrara.controlcenter.custom

import androidx.core.view.isVisible

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.media.MediaMetadata
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.animation.doOnEnd
import androidx.core.view.doOnAttach
import androidx.core.view.doOnLayout
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.loadImage
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams

/**
 * Relies on BaseMediaComponentView for currentState, mediaStorage and componentClickListener,
 * which are set or read here.
 */
class Media4ComponentView(context: Context) : BaseMediaComponentView(context) {
    private val binding: MediaTileBinding
    private val rootView: View
    /**
     * Holds the running stylus tween. doOnEnd sets it back to null, and that also happens when the
     * tween is cancelled.
     */
    private var stateAnimator: ValueAnimator? = null
    /**
     * Holds the stylus angle in degrees: 0 when paused and 20 when playing. Keeping it lets a new
     * tween start from wherever an interrupted one stopped.
     */
    private var currentProgress = 0f
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * Holds the last cover angle. A new spin starts from this value, so resuming continues from
     * the paused position instead of snapping to 0.
     */
    private var rotationAngle = 0f

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.component_media_4, this)
        binding = MediaTileBinding.bind(rootView)

        // Runs after binding is assigned because applyTheme reads binding and calls
        // bindData(false, ...), which sets the play icon and the paused stylus angle.
        applyTheme(null)
        with(binding) {
            ivPlay.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    componentClickListener?.onMediaPlay()
                }
            })
            ivPre.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    componentClickListener?.onMediaPrevious()
                }
            })
            ivNext.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    componentClickListener?.onMediaNext()
                }
            })

            // Swallow taps on the component itself
            setOnClickListener { }

            // Pivots go to the centre so that rotation turns the view about its middle. doOnLayout
            // defers this until width and height are known, since both are 0 before layout.
            ivPreview.doOnLayout {
                it.pivotX = it.width / 2f
                it.pivotY = it.height / 2f
            }

            albumBg.doOnLayout {
                it.pivotX = it.width / 2f
                it.pivotY = it.height / 2f
            }

            // Resize the stylus whenever the album background changes width
            var lastAlbumWidth = 0
            // The listener fires on every global layout. The width check runs applyStylusSize only
            // on a real change, because that method sets layout params and requests another
            // layout. The first non-zero width always triggers it, since lastAlbumWidth starts at
            // 0.
            val albumLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val albumWidth = binding.albumBg.width
                if (albumWidth != lastAlbumWidth) {
                    lastAlbumWidth = albumWidth
                    applyStylusSize(albumWidth)
                }
            }
            albumBg.doOnAttach {
                it.viewTreeObserver.addOnGlobalLayoutListener(albumLayoutListener)
            }
        }
    }

    private fun applyStylusSize(width: Int) {
        try {
            val imageWidth = width
            val stylus = binding.ivStylus

            (stylus.layoutParams as? ConstraintLayoutParams)?.apply {
                this.width = imageWidth
                // Height keeps a 360 by 633 ratio to the width. For a width of 360 this gives a
                // height of 633 and a marginStart of 153.
                this.height = (imageWidth * 633 / 360f).toInt()
                marginStart = (imageWidth * 0.425f).toInt()
            }?.also {
                stylus.layoutParams = it
                // The pivot is reset after the new size is laid out so the stylus tween rotates
                // about its centre. The stylus is made visible only at this point.
                stylus.doOnLayout { view ->
                    view.pivotX = view.width / 2f
                    view.pivotY = view.height / 2f
                    view.visibility = View.VISIBLE
                }
            }

        } catch (e: Exception) {
            // Sizing the stylus is cosmetic; failures are ignored
        }
    }

    /**
     * Cancelling stops the animators from updating views after detach. Nulling them lets bindData
     * create fresh ones on the next call.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stateAnimator?.cancel()
        stateAnimator = null
        rotationAnimator?.cancel()
        rotationAnimator = null
    }

    /**
     * Returns the tile to its idle preset look: the presets group is shown, the play group is
     * hidden, mediaStorage is cleared and the default cover is reloaded. bindData runs first. The
     * spin is then cancelled and both views are set back to 0 degrees, so the cover never stays
     * spinning here.
     */
    override fun onPlaybackChanged(playing: Boolean) {
        bindData(playing, null)
        with(binding) {
            mediaPresetsGroup.isVisible = true
            mediaPlayGroup.isVisible = false
            mediaStorage = null
            val cover = ControlCenterResourceManager
                .getFile(ControlCenterData.MEDIA_4_ALBUM, null, true)
            cover?.let { ivPreview.loadImage(it) }

            rotationAnimator?.cancel()
            rotationAnimator = null
            rotationAngle = 0f

            ivPreview.rotation = rotationAngle
            albumBg.rotation = rotationAngle
        }
    }

    override fun bindData(playing: Boolean, controlCenterData: ControlCenterData?) {
        currentState = playing
        val icon = if (playing) {
            ControlCenterResourceManager
                .getFile(ControlCenterData.MEDIA_4_PAUSE, controlCenterData, true)
        } else {
            ControlCenterResourceManager
                .getFile(ControlCenterData.MEDIA_4_PLAY, controlCenterData, true)
        }

        // A bundled icon is used only when no themed icon file is found.
        val res = if (playing) R.drawable.ic_pause else R.drawable.ic_play
        with(binding) {
            if (icon == null) {
                ivPlay.setImageResource(res)
            } else {
                ivPlay.loadImage(icon)
            }
        }


        // The tween restarts from currentProgress. For example, pausing while the stylus sits at
        // 10 degrees animates from 10 to 0 over 300 ms.
        stateAnimator?.cancel()
        val target = if (playing) 20f else 0f
        // If the stylus is already at the target, no tween is created and stateAnimator stays
        // null.
        if (currentProgress != target) {
            val anim = ValueAnimator.ofFloat(currentProgress, target)
            anim.duration = 300L
            anim.interpolator = DecelerateInterpolator()
            anim.addUpdateListener {
                currentProgress = it.animatedValue as Float
                binding.ivStylus.rotation = currentProgress
            }
            anim.doOnEnd { stateAnimator = null }
            anim.start()
            stateAnimator = anim
        }
        if (playing) {
            // A spin that is already running is kept, so repeated play calls don't restart it.
            // This return comes after the stylus tween, so the stylus still updates.
            if (rotationAnimator?.isRunning == true) {
                return
            } else {
                rotationAnimator?.cancel()
            }

            // The ObjectAnimator sets ivPreview.rotation itself, and the listener mirrors that
            // angle onto albumBg. Each turn is linear and lasts 7000 ms, repeating without end. If
            // paused at 90 degrees, the next spin runs from 90 to 450.
            rotationAnimator = ObjectAnimator.ofFloat(
                binding.ivPreview,
                View.ROTATION,
                rotationAngle,
                rotationAngle + 360f
            ).apply {
                duration = 7000L
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                addUpdateListener {
                    rotationAngle = it.animatedValue as Float
                    binding.albumBg.rotation = rotationAngle
                }
                start()
            }
        } else {
            // Pausing leaves rotationAngle at its last value, so both views stay where they
            // stopped.
            rotationAnimator?.cancel()
            rotationAnimator = null
        }
    }

    /**
     * A null metadata changes nothing. A missing title or artist shows the unknown string. For the
     * cover, album art is tried first, then general art, then the themed cover. The tile then
     * switches to the play group and keeps the metadata in mediaStorage.
     */
    override fun onMetadataChanged(metadata: MediaMetadata?) {
        metadata?.also {
            val title = it.getString(MediaMetadata.METADATA_KEY_TITLE)
                ?: getContext().getString(R.string.unknown)
            val author = it.getString(MediaMetadata.METADATA_KEY_ARTIST)
                ?: getContext().getString(R.string.unknown)
            with(binding) {
                tvMediaContent.text = title
                tvMediaAuthor.text = author

                var image = it.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
                if (image == null) image = it.getBitmap(MediaMetadata.METADATA_KEY_ART)

                if (image != null) {
                    ivPreview.setImageBitmap(image)
                } else {
                    val cover = ControlCenterResourceManager
                        .getFile(ControlCenterData.MEDIA_4_ALBUM, null, true)
                    cover?.let { ivPreview.loadImage(it) }
                }

                mediaPresetsGroup.isVisible = false
                mediaPlayGroup.isVisible = true
            }
            mediaStorage = metadata
        }
    }

    /**
     * The same data is passed to every lookup. bindData(false, data) puts the tile in its paused
     * look, which stops any spin and tweens the stylus to 0. The album cover is changed only when
     * a file is found; otherwise the current image stays.
     */
    fun applyTheme(data: ControlCenterData?) {
        val background = ControlCenterResourceManager
            .getDrawableCopy(ControlCenterData.MEDIA_4_BACKGROUND, data)
        if (background == null) {
            setBackgroundResource(R.drawable.bg_control_center_group)
        } else {
            this.background = background
        }

        bindData(false, data)

        val previous = ControlCenterResourceManager
            .getFile(ControlCenterData.MEDIA_4_BACKWARD, data, true)
        with(binding) {
            if (previous == null)
                ivPre.setImageResource(R.drawable.ic_pre)
            else ivPre.loadImage(previous)
        }

        val next = ControlCenterResourceManager
            .getFile(ControlCenterData.MEDIA_4_FORWARD, data, true)
        with(binding) {
            if (next == null)
                ivNext.setImageResource(R.drawable.ic_cc_next)
            else ivNext.loadImage(next)
        }

        val preview = ControlCenterResourceManager
            .getFile(ControlCenterData.MEDIA_4_ALBUM, data, true)
        preview?.let {
            with(binding) {
                ivPreview.loadImage(preview)
            }
        }

        val contentColor =
            ControlCenterResourceManager.getColor(
                ControlCenterData.MEDIA_4_CONTENT_COLOR,
                data
            )
        binding.tvMediaContent.setTextColor(contentColor)

        val authorColor =
            ControlCenterResourceManager.getColor(
                ControlCenterData.MEDIA_4_AUTHOR_COLOR,
                data
            )
        // tvMediaNoPlay uses the author colour as well.
        with(binding) {
            tvMediaAuthor.setTextColor(authorColor)
            tvMediaNoPlay.setTextColor(authorColor)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
