/*
 * Supplies a WidgetAdapter tagged "add_success" for either success screen. Type 0 reads the source
 * from LibrarySuccessActivity, and other types read it from ThemeSuccessActivity. When the source
 * is "widget", index is matched against the WidgetSize ordinals. Otherwise
 * WidgetManager.widgetSizeFromIndex maps it.
 */
package com.lorvotec.shortcut.common.activity

import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.widget.adapter.WidgetAdapter
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetSize

class WidgetSizeSupplier(val activity: BaseActivity<*>, val index: Int, val type: Int) : () -> WidgetAdapter {
    override fun invoke(): WidgetAdapter {
        return when(type){
            0-> WidgetAdapter(
                if ("widget" == (activity as LibrarySuccessActivity).source) {
                    // An index that matches no ordinal, such as -1, falls back to SMALL.
                    when (index) {
                        WidgetSize.SMALL.ordinal -> WidgetSize.SMALL
                        WidgetSize.MEDIUM.ordinal -> WidgetSize.MEDIUM
                        WidgetSize.LARGE.ordinal -> WidgetSize.LARGE
                        else -> WidgetSize.SMALL
                    }
                } else {
                    WidgetManager.widgetSizeFromIndex(index)
                },
                "add_success"
            )
            else ->{
                WidgetAdapter(
                    if ("widget" == (activity as ThemeSuccessActivity).source) {
                        when (index) {
                            WidgetSize.SMALL.ordinal -> WidgetSize.SMALL
                            WidgetSize.MEDIUM.ordinal -> WidgetSize.MEDIUM
                            WidgetSize.LARGE.ordinal -> WidgetSize.LARGE
                            else -> WidgetSize.SMALL
                        }
                    } else {
                        WidgetManager.widgetSizeFromIndex(index)
                    },
                    "add_success"
                )
            }
        }
    }
}
