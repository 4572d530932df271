package com.lorvotec.shortcut.common.activity

import android.view.View
import app.ui.ItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * A click on the ad marks it for a reload when the screen comes back; a click on an icon of the
 * "you may also like" list goes back to the icon tab.
 */
class ThemeSuccessListener(val activity: ThemeSuccessActivity) : ItemClickListener, OnItemClickListener {

    override fun onItemClick() {
        // This only sets the flag; nothing is reloaded here.
        activity.adRefreshPending = true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.reportGuideClick("icon")
        // The result is set before goBack, so it is in place when the screen closes.
        activity.setResult(1002)
        activity.goBack()
    }
}
