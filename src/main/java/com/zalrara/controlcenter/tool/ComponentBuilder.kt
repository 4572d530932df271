/*
 * Turns a grid-based component configuration into a bound view and its frame layout parameters.
 * Subclasses give a default size in grid cells and may override createView to supply another view
 * class. build creates the view and binds the config, mode and callback to it. createLayoutParams
 * converts cells into pixels with the DimensionUtils cell and gap sizes.
 */
package com.zalrara.controlcenter.tool

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.zalrara.controlcenter.custom.BaseComponentView
import com.zalrara.controlcenter.custom.SingleComponentView
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import controlcenter2.ComponentCallback

/**
 * type is compared only in createLayoutParams, where 16 means the size comes from the config
 * rather than the defaults.
 */
abstract class ComponentBuilder(val type: Int) {
    abstract fun defaultWidth(): Int
    abstract fun defaultHeight(): Int

    fun build(
        context: Context,
        config: ControlCenterLocalComponentData,
        callback: ComponentCallback?,
        mode: BaseComponentView.Mode
    ): BaseComponentView {
        val view = createView(context)
        // Binding happens in build, so a view returned by an overridden createView is bound the
        // same way.
        view.bindComponent(config, mode, callback)
        return view
    }

    open fun createView(context: Context): BaseComponentView {
        return SingleComponentView(context)
    }

    fun createLayoutParams(config: ControlCenterLocalComponentData): FrameLayout.LayoutParams {
        // Builder type 16 takes its grid size from the config
        val w = if (type == 16) config.widthGrid else defaultWidth()
        val h = if (type == 16) config.heightGrid else defaultHeight()
        // A span of w cells holds w cells and the w - 1 gaps between them, so with w = 2 the width
        // is 2 * XLarge + Large.
        val width = w * DimensionUtils.getXLargeSize() + (w - 1) * DimensionUtils.getLargeSize()
        val height = h * DimensionUtils.getXLargeSize() + (h - 1) * DimensionUtils.getLargeSize()
        // Component type 17 is placed at its grid position, others are centered
        return if (config.componentType == 17) {
            FrameLayout.LayoutParams(width, height).apply {
                // The left margin adds a Medium inset plus one cell and one gap for each column
                // before this one. The top margin uses row + 1 gaps, so row 0 starts one gap below
                // the top edge.
                this.leftMargin =
                    DimensionUtils.getMediumSize() + config.columnPosition * DimensionUtils.getXLargeSize() + config.columnPosition * DimensionUtils.getLargeSize()
                this.topMargin =
                    config.rowPosition * DimensionUtils.getXLargeSize() + (config.rowPosition + 1) * DimensionUtils.getLargeSize()
            }
        } else {
            FrameLayout.LayoutParams(width, height, Gravity.CENTER)
        }
    }
}
