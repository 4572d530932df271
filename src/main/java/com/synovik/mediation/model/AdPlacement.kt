/*
 * Defines the four corner placements as string constants, and through StringDef with source
 * retention lets lint check that annotated properties and types hold only one of them.
 */
package com.synovik.mediation.model

import androidx.annotation.StringDef

/**
 * 广告投放位置
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.PROPERTY,
    AnnotationTarget.TYPE
)
@StringDef(
    AdPlacement.LEFT_TOP,
    AdPlacement.LEFT_BOTTOM,
    AdPlacement.RIGHT_TOP,
    AdPlacement.RIGHT_BOTTOM
)
annotation class AdPlacement {
    companion object {
        const val LEFT_TOP = "left_top"
        const val LEFT_BOTTOM = "left_bottom"
        const val RIGHT_TOP = "right_top"
        const val RIGHT_BOTTOM = "right_bottom"
    }
}
