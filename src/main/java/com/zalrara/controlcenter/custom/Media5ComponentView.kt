/*
 * Drives a media tile whose album image spins and whose play button tilts while playback is on.
 * init calls applyData(null) to theme the tile and reset it to paused, then keeps the pivots of
 * ivPreview and albumBg at their centres as layout settles. bindData swaps the play/pause icon,
 * tilts ivPlay and starts or stops the spin. It keeps tiltAngle and rotationOffset between calls,
 * so each animation resumes where the last one stopped. onMetadataChanged shows the playing group
 * and onPlaybackChanged the preset group; onDetachedFromWindow cancels both animators.
 */
package com.zalrara.controlcenter.custom

import androidx.core.view.isVisible

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.media.MediaMetadata
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.material.imageview.ShapeableImageView
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.loadImage

class Media5ComponentView(context: Context) : BaseMediaComponentView(context) {
    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Sizes the stylus from one width and shows it once its pivot sits at its centre. Height
         * keeps a 360:633 ratio and the start margin is 0.425 of the width, so 360 gives 633 high
         * and 153 margin, and 200 gives 351 high (351.67 truncated) and 85 margin.
         */
        @JvmStatic
        fun setStylusWidth(view: Media5ComponentView, width: Int) {
            val binding = view.binding
            try {
                val ivStylus = binding.ivStylus
                val params = ivStylus.layoutParams as? ConstraintLayout.LayoutParams
                // Outside a ConstraintLayout the method returns without resizing or showing the
                // stylus.
                params ?: return
                params.width = width
                // 按 360:633 的宽高比计算高度，左边距为宽度的 0.425 倍
                params.height = (width * 633 / 360f).toInt()
                params.marginStart = (width * 0.425f).toInt()
                ivStylus.layoutParams = params

                // 使用 OnLayoutChangeListener 监听布局大小变化
                val layoutChangeListener = object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // Acts only on a pass where the bounds moved; it then centres the pivot,
                        // removes itself so later layouts leave the pivot alone, and makes the
                        // stylus visible.
                        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                            v.pivotX = (right - left) / 2f
                            v.pivotY = (bottom - top) / 2f
                            v.removeOnLayoutChangeListener(this)
                            ivStylus.visibility = View.VISIBLE
                        }
                    }
                }
                // 添加监听器
                if (!ivStylus.isLaidOut || ivStylus.isLayoutRequested) {
                    ivStylus.addOnLayoutChangeListener(layoutChangeListener)
                } else {
                    val width = ivStylus.width
                    val height = ivStylus.height
                    ivStylus.pivotX = width / 2f
                    ivStylus.pivotY = height / 2f
                    ivStylus.visibility = View.VISIBLE
                }
            } catch (e: Exception) {

            }
        }
    }

    val root: View = LayoutInflater.from(context).inflate(R.layout.component_media_5, this)

    private var playAnimator: ValueAnimator? = null // 视图偏转动画
    private var tiltAngle = 0f // 视图偏转角度
    private var rotateAnimator: ObjectAnimator? = null // 视图旋转动画
    private var rotationOffset = 0f // 存储上次暂停时的角度

    val binding = MediaTileBinding.bind(root)

    init {
        applyData(null)

        binding.ivPlay.setOnClickListener {
            componentClickListener?.onMediaPlay()
        }

        // An empty listener makes the tile clickable, so taps outside the buttons are consumed
        // here and do nothing.
        setOnClickListener { }

        // 辅助函数，用于设置 Pivot（轴心点）
        fun setPivotToCenter(view: View) {
            if (!view.isLaidOut || view.isLayoutRequested) {
                // 视图尚未完成布局，监听布局变化
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.pivotX = (right - left) / 2f
                        v.pivotY = (bottom - top) / 2f
                        v.removeOnLayoutChangeListener(this)
                    }
                })
            } else {
                // 視圖已經完成布局，直接設置 pivot
                view.pivotX = view.width / 2f
                view.pivotY = view.height / 2f
            }
        }

        // 设置 ivPreview 和 albumBg 的 pivot
        setPivotToCenter(binding.ivPreview)
        setPivotToCenter(binding.albumBg)

        // Counts global layout passes; on the tenth, albumBg's pivot is recentred from its size at
        // that point and the listener removes itself.
        var layoutCount = 0
        val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 等待10次
                if (++layoutCount >= 10) {
                    val albumBg = binding.albumBg
                    // 重新设置 Pivot 中心点
                    albumBg.pivotX = albumBg.width / 2f
                    albumBg.pivotY = albumBg.height / 2f
                    albumBg.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }

        // The layout listener goes on albumBg's observer once albumBg is in a window; before that,
        // a one-shot attach listener registers it.
        if (binding.albumBg.isAttachedToWindow) {
            // 视图已经在窗口中，直接添加布局监听器
            binding.albumBg.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        } else {
            // 视图尚未附加到窗口，监听附加事件
            binding.albumBg.addOnAttachStateChangeListener(object :
                View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // 视图已附加到窗口后添加布局监听器
                    v.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
                    v.removeOnAttachStateChangeListener(this) // 移除附加监听器以避免重复调用
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    /**
     * tiltAngle and rotationOffset keep their last values, so a later bindData(true) tilts and
     * spins on from there.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        playAnimator?.cancel()
        playAnimator = null
        rotateAnimator?.cancel()
        rotateAnimator = null
    }

    /**
     * bindData runs first with the new state, and any spin it starts is cancelled right after, so
     * ivPreview and albumBg end at 0 degrees with rotationOffset 0, while the icon and tilt still
     * follow the state. With no MEDIA_5_ALBUM file the previous image stays.
     */
    override fun onPlaybackChanged(state: Boolean) {
        bindData(state, null)
        binding.mediaPresetsGroup.isVisible = true
        binding.mediaPlayGroup.isVisible = false
        mediaStorage = null
        val file =
            ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_5_ALBUM, null, true)
        val ivPreview = binding.ivPreview
        file?.let { ivPreview.loadImage(it) }
        // 重置状态
        rotateAnimator?.cancel()
        rotateAnimator = null
        rotationOffset = 0f // 重置角度偏移
        ivPreview.rotation = 0f
        binding.albumBg.rotation = 0f
    }

    /**
     * The icon comes from the MEDIA_5_PAUSE or MEDIA_5_PLAY file for playing or paused, else the
     * built-in pause or play drawable.
     */
    override fun bindData(state: Boolean, data: ControlCenterData?) {
        currentState = state
        val ivPlay = binding.ivPlay
        val file = if (state) {
            ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_5_PAUSE, data, true)
        } else {
            ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_5_PLAY, data, true)
        }
        val defaultSrc = if (state) {
            R.drawable.ic_pause
        } else {
            R.drawable.ic_play
        }
        if (file == null) {
            ivPlay.setImageResource(defaultSrc)
        } else {
            ivPlay.loadImage(file)
        }
        // Playing tilts ivPlay to 20 degrees, paused to 0. Cancelling a running tilt leaves
        // tiltAngle at its last value, so a pause arriving at 8 degrees animates 8 to 0 over 300
        // ms; no animator is made when the angle already matches.
        val newAngle = if (state) +20f else 0f
        if (playAnimator != null) {
            playAnimator?.cancel()
        }
        if (tiltAngle != newAngle) {
            val animator = ValueAnimator.ofFloat(tiltAngle, newAngle)
            animator.duration = 300L
            animator.interpolator = DecelerateInterpolator()
            animator.addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Float
                tiltAngle = animatedValue
                binding.ivPlay.rotation = animatedValue
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {}
            })
            animator.start()
            playAnimator = animator
        }

        if (state) {
            // 当播放时，从当前角度继续旋转
            if (rotateAnimator?.isRunning == true) {
                return // 已经在运行，跳过
            }
            if (rotateAnimator != null) {
                // 取消之前的动画，但不要重置角度。
                rotateAnimator?.cancel()
            }
            val ivPreview = binding.ivPreview
            // Each cycle is one full turn from the saved offset, so an offset of 90 spins 90 to
            // 450 every 7 seconds at constant speed.
            rotateAnimator = ObjectAnimator.ofFloat(
                ivPreview,
                View.ROTATION,
                rotationOffset,
                rotationOffset + 360f
            ).apply {
                duration = 7000
                interpolator = LinearInterpolator() // 匀速旋转
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART

                // 添加角度更新监听器，以便在动画过程中更新 rotationOffset
                addUpdateListener { animation ->
                    val currentRotation = animation.animatedValue as Float
                    // Keeps the angle within 0 to 360 so the next spin resumes there; at 400
                    // degrees it stores 40.
                    rotationOffset = currentRotation % 360f // 不断更新角度偏移量
                }

                start()
            }
            return
        }
        // When paused, the spin stops and ivPreview keeps the angle it reached, which
        // rotationOffset also holds.
        rotateAnimator?.cancel()
        rotateAnimator = null
    }

    /**
     * Null metadata changes nothing. Missing title or artist shows the unknown string. Art is the
     * album art bitmap, else the general art bitmap, else the MEDIA_5_ALBUM file, else the
     * previous image stays.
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

        var bitmap =
            metadataCompat.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
        if (bitmap == null) {
            bitmap = metadataCompat.getBitmap(MediaMetadata.METADATA_KEY_ART)
        }
        val ivPreview = binding.ivPreview
        if (bitmap != null) {
            ivPreview.setImageBitmap(bitmap)
        } else {
            val file =
                ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_5_ALBUM, null, true)
            file?.let { ivPreview.loadImage(it) }
        }
        binding.mediaPresetsGroup.isVisible = false
        binding.mediaPlayGroup.isVisible = true
        mediaStorage = metadataCompat
    }

    /**
     * Uses a copied MEDIA_5_BACKGROUND drawable or the default background, then a paused bindData
     * that also stops the spin. The author colour is shared by the author and no-play texts.
     */
    fun applyData(data: ControlCenterData?) {
        val item = ControlCenterResourceManager.getDrawableCopy(
            ControlCenterData.MEDIA_5_BACKGROUND, data
        )
        if (item == null) {
            setBackgroundResource(R.drawable.bg_control_center_group)
        } else {
            background = item
        }
        bindData(false, data)
        val file =
            ControlCenterResourceManager.getFile(ControlCenterData.MEDIA_5_ALBUM, data, true)
        file?.let { binding.ivPreview.loadImage(it) }
        val contentColor =
            ControlCenterResourceManager.getColor(ControlCenterData.MEDIA_5_CONTENT_COLOR, data)
        binding.tvMediaContent.setTextColor(contentColor)
        val authorColor =
            ControlCenterResourceManager.getColor(ControlCenterData.MEDIA_5_AUTHOR_COLOR, data)
        binding.tvMediaAuthor.setTextColor(authorColor)
        binding.tvMediaNoPlay.setTextColor(authorColor)
    }
}
