/*
 * Opens a widget's detail. Photo widgets go to z_2 with the medium size ordinal. Other widgets
 * switch to the widgets fragment and are shown there.
 */
package com.lorvotec.shortcut

import com.lorvotec.widget.model.WidgetBean
import com.lorvotec.widget.model.WidgetSize
import helpers.z_2

internal fun MainActivity.openWidgetDetail(data: WidgetBean, activity: MainActivity) {
    // Does nothing when the bean has no widget info.
    data.geiWidgetInfo()?.let {
        if (it.widgetCategory == "photo") {
            z_2.d0(
                activity,
                it,
                WidgetSize.MEDIUM.ordinal,
                "home_list"
            )
        } else {
            switchFragment("widgets")
            // Posted so that showWidget runs after the switch has been queued.
            binding.fragmentContainer.post {
                widgetsFragment?.showWidget(it)
            }
        }
    }

}

internal fun MainActivity.openWidgetDetail(data: WidgetBean) = openWidgetDetail(data, this)
