/*
 * Holds two button text colours that start out equal and change only through the chaining setters.
 */
package com.lorvotec.picker.dialog

import androidx.annotation.ColorInt

/** Button text colours of a picker dialog; each setter returns this for chaining. */
class DialogColor {
    /**
     * 0xFF333333 is a Long literal in Kotlin. toInt keeps its low 32 bits, which gives a negative
     * Int with full alpha.
     */
    @ColorInt
    private var cancelTextColor: Int = 0xFF333333.toInt()

    @ColorInt
    private var okTextColor: Int = 0xFF333333.toInt()

    fun cancelTextColor(@ColorInt color: Int): DialogColor {
        cancelTextColor = color
        return this
    }

    fun okTextColor(@ColorInt color: Int): DialogColor {
        okTextColor = color
        return this
    }
}
