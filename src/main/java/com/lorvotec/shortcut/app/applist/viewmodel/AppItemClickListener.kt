package com.lorvotec.shortcut.app.applist.viewmodel

import analytics.AnalyticsLogger
import android.view.View
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.g
import h5.b_2
import kotlinx.coroutines.launch

class AppItemClickListener(
    val type: String,
    val viewModel: AppListViewModel,
    val index: Int
) : b_2 {
    override fun d(
        adapter: g<*, *>,
        view: View,
        position: Int
    ) {
        // The "diy_icon" source skips the select_app click event; every other type is logged with
        // itself as the source.
        if (type != "diy_icon") {
            AnalyticsLogger.logSourcedItemEvent(
                "select_app",
                "click",
                type
            )
        }
        // The sheet closes before the selection coroutine starts, so it goes away even while
        // selectAppItem is still running.
        viewModel.dialog?.dismiss()
        viewModel.viewModelScope.launch {
            selectAppItem(viewModel, adapter, position, index)
        }
    }

}
