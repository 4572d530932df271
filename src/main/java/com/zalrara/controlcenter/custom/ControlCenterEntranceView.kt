/*
 * Draws a rounded bar along one screen edge inside its own overlay window and gives haptic
 * feedback when that window is touched. applyConfig takes an edge config and sizes and positions
 * windowLayoutParams so the touch window is larger than the bar. It then places the visible bar
 * inside that window as edgeRect, pushes the params through windowManager and redraws. The caller
 * must assign windowManager and windowLayoutParams before calling applyConfig, or only the color,
 * alpha and redraw take effect. onDraw paints edgeRect, and onLayout excludes the whole view from
 * system gestures.
 */
package com.zalrara.controlcenter.custom

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.media.AudioAttributes
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.os.VibrationAttributes
import android.os.VibrationEffect
import com.lorvotec.shortcut.app.icons.manager.NotificationHelper
import com.zalrara.controlcenter.data.ControlCenterEdgeTriggerConfig
import com.zalrara.controlcenter.service.ControlCenterService
import com.zalrara.controlcenter.tool.dpToPx

@SuppressLint("ViewConstructor")
class ControlCenterEntranceView(context: ControlCenterService) : View(context, null, 0) {

    /**
     * Starting config used until applyConfig is called; init copies its color and alpha into the
     * paint and the view.
     */
    var config = ControlCenterEdgeTriggerConfig(
        ControlCenterEdgeTriggerConfig.Edge.RIGHT,
        ControlCenterEdgeTriggerConfig.DEFAULT_OFFSET_X.value,
        ControlCenterEdgeTriggerConfig.DEFAULT_OFFSET_Y_CENTER.value,
        120,
        8,
        11,
        -5526865,
        60,
        false
    )
    val currentEdge: ControlCenterEdgeTriggerConfig.Edge
        get() = config.edge

    val currentConfig: ControlCenterEdgeTriggerConfig
        get() = config

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val edgeRect = RectF()

    /**
     * Both are assigned by whoever adds this view as a window; applyConfig changes
     * windowLayoutParams in place and hands it back through windowManager.
     */
    var windowManager: WindowManager? = null
    var windowLayoutParams: WindowManager.LayoutParams? = null

    init {
        paint.color = config.colorInt
        alpha = config.alpha
        isHapticFeedbackEnabled = true
    }

    fun applyConfig(config: ControlCenterEdgeTriggerConfig) {
        this.config = config
        paint.color = config.colorInt
        alpha = config.alpha

        // Without layout params, edgeRect keeps its old value, and it is empty at first, so onDraw
        // draws nothing until params are set and this runs again.
        windowLayoutParams?.let { layout ->

            val metrics = context.resources.displayMetrics
            val width = metrics.widthPixels
            // Prefers the real screen height including system bars and falls back to
            // displayMetrics when the lookup gives null or zero.
            val height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                windowManager?.currentWindowMetrics?.bounds?.height()
            } else {
                val displayMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                @Suppress("DEPRECATION")
                windowManager?.defaultDisplay?.getRealMetrics(displayMetrics)
                displayMetrics.heightPixels.takeIf { it > 0 }
            } ?: metrics.heightPixels

            // The touch window is at least a third of the screen width along the edge and at least
            // 20 dp across, so it is easier to hit than the drawn bar.
            val safeMinDistance = width / 3
            val safeHeightOffset = 20.dpToPx

            when (config.edge) {
                ControlCenterEdgeTriggerConfig.Edge.TOP -> {
                    val nWidth = config.widthDp.dpToPx
                    val nHeight = config.heightDp.dpToPx

                    val minW = maxOf(nWidth, safeMinDistance)
                    val minH = maxOf(nHeight, safeHeightOffset)

                    val startX = width - config.offsetX - nWidth
                    val vx: Float
                    val vy = 0f

                    // If the bar's centre lies left of the screen centre, it is anchored from the
                    // left. Example with width 1080, offsetX 100 and nWidth 240: startX is 740,
                    // and 860 is not below 540, so it is anchored END at x = 100.
                    if (nWidth / 2 + startX < width / 2) {
                        layout.gravity = Gravity.TOP or Gravity.START
                        layout.x = if (startX >= 0) startX else 0
                        vx = 0f
                    } else {
                        layout.gravity = Gravity.TOP or Gravity.END
                        layout.x = config.offsetX
                        // Pushes the bar to the window's right end, so with minW 360 and nWidth
                        // 240 the bar starts at 120 and keeps its right side offsetX from the
                        // screen edge.
                        vx = (minW - nWidth).toFloat()
                    }

                    layout.height = minH
                    layout.width = minW
                    layout.y = config.offsetY

                    edgeRect.set(vx, vy, vx + nWidth, vy + nHeight)
                }
                ControlCenterEdgeTriggerConfig.Edge.BOTTOM -> {
                    val nWidth = config.widthDp.dpToPx
                    val nHeight = config.heightDp.dpToPx

                    val minW = maxOf(nWidth, safeMinDistance)
                    val minH = maxOf(nHeight, safeHeightOffset)

                    val startX = width - config.offsetX - nWidth
                    val vx: Float
                    // On the bottom edge the bar lies along the window's bottom, so vy is the
                    // spare thickness above it.
                    val vy = (minH - nHeight).toFloat()

                    if (nWidth / 2 + startX < width / 2) {
                        layout.gravity = Gravity.BOTTOM or Gravity.START
                        layout.x = if (startX >= 0) startX else 0
                        vx = 0f
                    } else {
                        layout.gravity = Gravity.BOTTOM or Gravity.END
                        layout.x = config.offsetX
                        vx = (minW - nWidth).toFloat()
                    }

                    layout.height = minH
                    layout.width = minW
                    layout.y = config.offsetY

                    edgeRect.set(vx, vy, vx + nWidth, vy + nHeight)
                }
                ControlCenterEdgeTriggerConfig.Edge.LEFT -> {
                    val nWidth = config.widthDp.dpToPx
                    val nHeight = config.heightDp.dpToPx

                    // On side edges widthDp is the length along the edge and heightDp the
                    // thickness, so the window's height comes from nWidth and its width from
                    // nHeight.
                    val minH = maxOf(nWidth, safeMinDistance)
                    val minW = maxOf(nHeight, safeHeightOffset)

                    val vx = 0f
                    var vy = 0f

                    // Example with height 2400, offsetY 1500 and nWidth 240: 1620 is greater than
                    // 1200, so y becomes 660 from the bottom. With minH 360 and vy 120, the bar
                    // still starts 1500 px from the top.
                    if (nWidth / 2 + config.offsetY > height / 2) {
                        layout.gravity = Gravity.BOTTOM or Gravity.START
                        layout.y = height - config.offsetY - nWidth
                        vy = (minH - nWidth).toFloat()

                        // Stops the window from being placed below the screen when the bar is
                        // longer than the space under offsetY.
                        if (layout.y < 0) {
                            layout.y = 0
                        }

                    } else {
                        layout.gravity = Gravity.TOP or Gravity.START
                        layout.y = config.offsetY
                        vy = 0f
                    }

                    layout.width = minW
                    layout.height = minH
                    layout.x = 0

                    edgeRect.set(vx, vy, vx + nHeight, vy + nWidth)
                }
                ControlCenterEdgeTriggerConfig.Edge.RIGHT -> {
                    val nWidth = config.widthDp.dpToPx
                    val nHeight = config.heightDp.dpToPx

                    val minH = maxOf(nWidth, safeMinDistance)
                    val minW = maxOf(nHeight, safeHeightOffset)

                    // On the right edge the bar lies along the window's right side, so vx is the
                    // spare thickness to its left.
                    val vx = (minW - nHeight).toFloat()
                    var vy = 0f

                    if (nWidth / 2 + config.offsetY > height / 2) {
                        layout.gravity = Gravity.BOTTOM or Gravity.END
                        layout.y = height - config.offsetY - nWidth
                        vy = (minH - nWidth).toFloat()

                        if (layout.y < 0) {
                            layout.y = 0
                        }
                    } else {
                        layout.gravity = Gravity.TOP or Gravity.END
                        layout.y = config.offsetY
                        vy = 0f
                    }

                    layout.width = minW
                    layout.height = minH
                    layout.x = 0

                    // The rectangle is nHeight wide and nWidth tall, matching the swapped roles on
                    // side edges.
                    edgeRect.set(vx, vy, vx + nHeight, vy + nWidth)
                }
            }

            try {
                windowManager?.updateViewLayout(this, layout)
            } catch (e: Throwable) {
            }
        }

        invalidate()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Vibrates only on ACTION_DOWN and only when the config allows it. The event always goes
        // on to super, so the feedback never consumes the touch.
        if (event?.action == MotionEvent.ACTION_DOWN && config.vibrate) {
            try {
                val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val vibratorManager = context.applicationContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                    vibratorManager?.defaultVibrator
                } else {
                    @Suppress("DEPRECATION")
                    context.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                }

                if (vibrator?.hasVibrator() == true) {
                    // Uses a predefined tick on Q and above and the helper's short effect on O to
                    // P. It is null below O, where the plain 50 ms call is used instead.
                    val effect = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                            NotificationHelper.createShortVibration()
                        }
                        else -> null
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        vibrator.vibrate(effect!!, VibrationAttributes.createForUsage(VibrationAttributes.USAGE_TOUCH))
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        @Suppress("DEPRECATION")
                        val attributes = AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                        vibrator.vibrate(effect!!, attributes)
                    } else {
                        @Suppress("DEPRECATION")
                        vibrator.vibrate(50L)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Excludes the whole view from system gestures, so edge swipes over it reach the view
            // instead of system back navigation.
            val exclusionRects = listOf(Rect(0, 0, width, height))
            this.systemGestureExclusionRects = exclusionRects
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (edgeRect.isEmpty) return

        // The radius is half the bar's thickness, so the ends are fully round. heightDp is the
        // thickness on every edge, converted with the system density.
        val cornerRadiusPx = config.heightDp.toFloat() / 2f * Resources.getSystem().displayMetrics.density

        canvas.drawRoundRect(edgeRect, cornerRadiusPx, cornerRadiusPx, paint)
    }
}
