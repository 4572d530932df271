/*
 * Holds the settings for the edge strip that opens the control center: which edge, the offsets,
 * the size in dp, the color, the opacity and vibration. alpha clamps alphaProgress to 0..100 and
 * divides by 100, so 60 gives 0.6 and 150 gives 1.0.
 */
package com.zalrara.controlcenter.data

import android.content.res.Resources
import androidx.annotation.Keep
import com.zalrara.controlcenter.tool.dpToPx
import com.zalrara.controlcenter.tool.screenHeight
import androidx.core.math.MathUtils

/**
 * 控制中心边缘触发配置
 * 用于配置控制中心向导的在使用过程中，控制中心触发的边缘和偏移量等参数
 */
@Keep
data class ControlCenterEdgeTriggerConfig(
    val edge: Edge = Edge.TOP,
    val offsetX: Int = 0,
    val offsetY: Int = 0,
    val widthDp: Int = DEFAULT_WIDTH_DP,
    val heightDp: Int = DEFAULT_HEIGHT_DP,
    val colorProgress: Int = DEFAULT_COLOR_PROGRESS,
    val colorInt: Int = DEFAULT_COLOR_INT,
    val alphaProgress: Int = DEFAULT_ALPHA_PROGRESS,
    val vibrate: Boolean = false,
) {
    /**
     * 透明度值 (0.0 - 1.0)
     * 从 alphaProgress (0-100) 转换而来
     */
    val alpha: Float
        get() = MathUtils.clamp(alphaProgress, 0, 100) / 100f

    /**
     * 配置边缘位置枚举
     */
    enum class Edge(val rawValue: Int) {
        /**
         * fromRawValue matches on these numbers, so renumbering an entry changes which Edge an int
         * taken earlier from rawValue maps back to; an unknown number such as 7 resolves to TOP.
         */
        TOP(0),
        LEFT(1),
        RIGHT(2),
        BOTTOM(3)
        ;

        val isHorizontalEdge: Boolean
            get() = this == TOP || this == BOTTOM

        val isVerticalEdge: Boolean
            get() = this == LEFT || this == RIGHT

        companion object {
            /**
             * 根据整数值获取边缘位置
             * 如果传入的值无效，则返回默认值 TOP
             */
            fun fromRawValue(rawValue: Int): Edge = entries.find { it.rawValue == rawValue } ?: TOP
        }
    }

    companion object {
        /**
         * 边缘宽度的最小值dp
         */
        const val WIDTH_MIN_DP = 80

        /**
         * 边缘宽度的最大值dp
         */
        const val WIDTH_MAX_DP = 200

        /**
         * 边缘高度的最小值dp
         */
        const val HEIGHT_MIN_DP = 5

        /**
         * 边缘高度的最大值dp
         */
        const val HEIGHT_MAX_DP = 12

        /**
         * The defaults sit inside the ranges above (120 is within 80 to 200 dp, 8 is within 5 to
         * 12 dp), but the class itself does not clamp widthDp or heightDp.
         */
        const val DEFAULT_WIDTH_DP = 120

        const val DEFAULT_HEIGHT_DP = 8

        const val DEFAULT_COLOR_INT = - 0x545551  // 0xFFABAAAF

        const val DEFAULT_COLOR_PROGRESS = 11

        const val DEFAULT_ALPHA_PROGRESS = 60

        /**
         * Each lazy converts dp to pixels on its first read and then caches the result;
         * DEFAULT_OFFSET_X is a public Lazy field, while DEFAULT_OFFSET_Y is private and is read
         * through getDefaultOffsetY.
         */
        @JvmField
        val DEFAULT_OFFSET_X = lazy { 20.dpToPx }

        private val DEFAULT_OFFSET_Y = lazy { 100.dpToPx }

        fun getDefaultOffsetY(): Int = DEFAULT_OFFSET_Y.value

        @JvmField
        val DEFAULT_OFFSET_Y_CENTER = lazy {
            // Centres a strip as long as the default width within the screen height: with a height
            // of 2400 px and 120 dp at density 3 (360 px), (2400 - 360) / 2 = 1020; a negative
            // result becomes 0.
            val value = (screenHeight.value - DEFAULT_WIDTH_DP.dpToPx) / 2
            if (value < 0) 0 else value
        }

        private val STATUS_BAR_HEIGHT = lazy {
            val resources = Resources.getSystem()
            // getIdentifier returns 0 when the platform has no such dimen, which sends the lookup
            // to the 24 dp fallback.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

            if (resourceId > 0) {
                // 优先从系统资源获取
                resources.getDimensionPixelSize(resourceId)
            } else {
                // 回退到默认值
                24.dpToPx
            }
        }

        fun getDefaultOffsetX(): Int = DEFAULT_OFFSET_X.value

        fun getDefaultOffsetYCenter(): Int = DEFAULT_OFFSET_Y_CENTER.value

        fun getStatusBarHeight(): Int = STATUS_BAR_HEIGHT.value
    }
}
