package com.lorvotec.shortcut.common.activity

import android.view.View
import purchase.PurchaseListener
import app.ui.ItemClickListener

class ThemeSuccessListener(val activity: ThemeSuccessActivity) : ItemClickListener, PurchaseListener {

    override fun onSetupComplete() {
        // This only sets the flag; nothing is reloaded here.
        activity.adRefreshPending = true
    }

    override fun onItemChildClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.reportGuideClick("icon")
        // The result is set before goBack, so it is in place when the screen closes.
        activity.setResult(1002)
        activity.goBack()
    }
}
