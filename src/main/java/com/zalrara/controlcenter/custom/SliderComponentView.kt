/*
 * Draws a vertical level slider as a rounded box filled from the bottom, with a level icon over
 * it, for components 6 and 7. The panel calls setBrightness or setVolume, directly or through
 * initSlider and bindSlider. Each stores the four icon keys and the theme data, loads the backdrop
 * and fill drawables into BoxedSliderView, then sets the value. Every setValue, whether from the
 * panel or from a drag, runs onLevelChanged, so updateIcon picks the icon again from the current
 * value. The keys must be set first, because updateIcon does nothing while iconKeys is empty.
 */
package com.zalrara.controlcenter.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.DimensionUtils

/**
 * The brightness (type 6) and volume (type 7) tiles: a tall rounded slider filled from the bottom,
 * with the level's icon near its bottom. The theme gives the background, the fill and four icons
 * (one per quarter of the range).
 */
class SliderComponentView(context: Context) : BaseComponentView(context, null, 0) {

    /** The slider itself; the panel sets its range and value and listens to drags. */
    val boxedView = BoxedSliderView(context)

    private val iconView = ImageView(context)

    /**
     * Icon keys for the four quarters of the range, lowest first; empty until setBrightness or
     * setVolume runs.
     */
    private var iconKeys: List<String> = emptyList()

    /**
     * The theme the drawables were read from; null means the theme in use. updateIcon reads the
     * icons from the same theme so they match the backdrop.
     */
    private var data: ControlCenterData? = null

    init {
        boxedView.id = View.generateViewId()
        // A 0 by 0 size with all four edges tied to the parent makes the slider fill the whole
        // tile.
        addView(boxedView, LayoutParams(0, 0).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        })
        val iconSize = DimensionUtils.dpToPx(24)
        // The 24 dp icon is centered horizontally, 16 dp above the bottom edge, over the filled
        // part.
        addView(iconView, LayoutParams(iconSize, iconSize).apply {
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            bottomMargin = DimensionUtils.dpToPx(16)
        })
        // Wiring this here means every value change, including drags, swaps the icon.
        boxedView.onLevelChanged = { updateIcon() }
    }

    /** Picks the theme's pieces for this tile's type; called once the panel has bound it. */
    fun initSlider() {
        when (getComponentType()) {
            // The current value is kept; only the theme pieces are fetched again.
            6 -> setBrightness(boxedView.value, null)
            7 -> setVolume(boxedView.value, null)
        }
    }

    /** Shows the brightness pieces of [data] (null: the theme in use) at [value]. */
    fun setBrightness(value: Int, data: ControlCenterData?) {
        iconKeys = listOf(
            ControlCenterData.BRIGHTNESS_ICON_1, ControlCenterData.BRIGHTNESS_ICON_2,
            ControlCenterData.BRIGHTNESS_ICON_3, ControlCenterData.BRIGHTNESS_ICON_4
        )
        // The keys must be set before applyTheme, because applyTheme ends in updateIcon.
        applyTheme(ControlCenterData.BRIGHTNESS_BACKGROUND, ControlCenterData.BRIGHTNESS_FOREGROUND, data)
        boxedView.setValue(value)
    }

    /** Shows the speaker pieces of [data] (null: the theme in use) at [value]. */
    fun setVolume(value: Int, data: ControlCenterData?) {
        iconKeys = listOf(
            ControlCenterData.SPEAKER_ICON_1, ControlCenterData.SPEAKER_ICON_2,
            ControlCenterData.SPEAKER_ICON_3, ControlCenterData.SPEAKER_ICON_4
        )
        applyTheme(ControlCenterData.SPEAKER_BACKGROUND, ControlCenterData.SPEAKER_FOREGROUND, data)
        boxedView.setValue(value)
    }

    /** Re-reads the theme pieces of [data] for the type already shown. */
    fun bindSlider(data: ControlCenterData?) {
        // Stored before the switch so that the else branch's updateIcon also reads icons from the
        // new theme.
        this.data = data
        when (getComponentType()) {
            6 -> setBrightness(boxedView.value, data)
            7 -> setVolume(boxedView.value, data)
            else -> updateIcon()
        }
    }

    fun updateBackground(data: ControlCenterData?) = bindSlider(data)

    fun setIconMarginBottom(margin: Int) {
        (iconView.layoutParams as LayoutParams).bottomMargin = margin
        // The cast holds because init added the icon with ConstraintLayout params. requestLayout
        // is needed because changing the margin alone does not lay the view out again.
        iconView.requestLayout()
    }

    private fun applyTheme(backgroundKey: String, foregroundKey: String, data: ControlCenterData?) {
        this.data = data
        boxedView.backgroundDrawable = ControlCenterResourceManager.getDrawableCopy(backgroundKey, data)
        boxedView.foregroundDrawable = ControlCenterResourceManager.getDrawableCopy(foregroundKey, data)
        updateIcon()
    }

    private fun updateIcon() {
        if (iconKeys.isEmpty()) return
        // Maps the value to an icon index with value*4/(max+1). With max 100: values 0..25 give 0,
        // 26..50 give 1, 51..75 give 2, and 76..100 give 3 (100*4/101 = 3). The clamp keeps the
        // index inside iconKeys.
        val quarter = if (boxedView.max <= 0) 0 else (boxedView.value * 4 / (boxedView.max + 1)).coerceIn(0, 3)
        iconView.setImageDrawable(ControlCenterResourceManager.getDrawableCopy(iconKeys[quarter], data))
    }

    /** A vertical slider: [max] and [value] like a SeekBar, drawn as a rounded box. */
    class BoxedSliderView(context: Context) : View(context) {
        /**
         * The default range is 0..100. setMax never lets it drop below 1, so the division by max
         * in onDraw is never by zero.
         */
        private var maxValue = 100
        private var currentValue = 0

        val max: Int
            get() = maxValue
        val value: Int
            get() = currentValue

        /**
         * The JVM name keeps this setter from clashing with View.setBackgroundDrawable(Drawable),
         * which a plain property setter would otherwise override.
         */
        @set:JvmName("assignBackgroundDrawable")
        var backgroundDrawable: Drawable? = null
            set(v) { field = v; invalidate() }
        var foregroundDrawable: Drawable? = null
            set(v) { field = v; invalidate() }

        /**
         * Receives values only from drags, never from setValue calls.
         */
        private var pointsListener: ((Int) -> Unit)? = null
        internal var onLevelChanged: (() -> Unit)? = null

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val clip = Path()
        private val box = RectF()

        fun setMax(max: Int) {
            // Changing the range clamps the current value again; for example, value 80 after
            // setMax(50) becomes 50.
            maxValue = max.coerceAtLeast(1)
            setValue(currentValue)
        }

        fun setValue(value: Int) {
            currentValue = value.coerceIn(0, maxValue)
            onLevelChanged?.invoke()
            invalidate()
        }

        /** Called with the new value while the user drags. */
        fun setOnBoxedPointsChangeListener(listener: (Int) -> Unit) {
            pointsListener = listener
        }

        override fun onDraw(canvas: Canvas) {
            // The corners round at 30% of the width. Each draw is clipped to that shape, so both
            // the backdrop and the fill get the rounded outline.
            val radius = width * 0.3f
            box.set(0f, 0f, width.toFloat(), height.toFloat())
            clip.reset()
            clip.addRoundRect(box, radius, radius, Path.Direction.CW)
            canvas.save()
            canvas.clipPath(clip)
            // The top of the fill, in integer pixels. With height 200, value 25 and max 100, this
            // is 200 - 200*25/100 = 150, so the bottom 50 px are filled; value 0 leaves the box
            // empty.
            val fillTop = height - height * value / max
            backgroundDrawable?.let {
                it.setBounds(0, 0, width, height)
                it.draw(canvas)
            } ?: run {
                paint.color = Color.parseColor("#66000000")
                canvas.drawRect(box, paint)
            }
            foregroundDrawable?.let {
                // The fill drawable is stretched over the filled band only.
                it.setBounds(0, fillTop, width, height)
                it.draw(canvas)
            } ?: run {
                paint.color = Color.WHITE
                canvas.drawRect(0f, fillTop.toFloat(), width.toFloat(), height.toFloat(), paint)
            }
            canvas.restore()
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Disabled sliders, and sliders with no height yet, let the event pass. With a height
            // of 0 the mapping below would divide by zero.
            if (!isEnabled || height == 0) return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    parent?.requestDisallowInterceptTouchEvent(true)
                    // Touch y maps linearly, from max at the bottom to 0 at the top. Height 200, y
                    // 50 and max 100 give (150/200)*100 = 75; drags outside the view are clamped.
                    val newValue = ((height - event.y) / height * max).toInt().coerceIn(0, max)
                    if (newValue != value) {
                        setValue(newValue)
                        pointsListener?.invoke(newValue)
                    }
                }
            }
            // Claiming every event keeps the following ACTION_MOVE events coming to this view.
            return true
        }
    }
}
