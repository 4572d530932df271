/*
 * Parcelable choices for a fill: a solid color, a start-to-end gradient, or a photo path.
 */
package com.lorvotec.shortcut.app.icons.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ColorItem : Parcelable {
    
    @Parcelize
    data class SolidColor(val color: Int) : ColorItem()
    
    @Parcelize
    data class GradientColor(val startColor: Int, val endColor: Int) : ColorItem()
    
    /**
     * The path may be null.
     */
    @Parcelize
    data class PhotoImage(val path: String?) : ColorItem()

}
