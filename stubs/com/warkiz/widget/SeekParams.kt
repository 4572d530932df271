// Stand-in for IndicatorSeekBar's SeekParams (com.warkiz.widget, not served by any registry).
package com.warkiz.widget

class SeekParams(
    @JvmField val seekBar: IndicatorSeekBar,
    @JvmField val progress: Int,
    @JvmField val progressFloat: Float,
    @JvmField val fromUser: Boolean,
)
