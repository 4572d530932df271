/*
 * Handles a tap on a row of the app-list dialog. It logs a click event unless the source type is
 * "diy_icon", closes the view model's dialog, and passes the adapter, the tapped position and the
 * slot index to AppListViewModel.selectAppItem.
 */
package com.lorvotec.shortcut.app.applist.viewmodel

import analytics.AnalyticsLogger
import android.view.View
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.coroutines.launch

class AppItemClickListener(
    val type: String,
    val viewModel: AppListViewModel,
    val index: Int
) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (type != "diy_icon") {
            AnalyticsLogger.logSourcedItemEvent(
                "select_app",
                "click",
                type
            )
        }
        viewModel.dialog?.dismiss()
        // selectAppItem is a suspend function, so it runs in viewModelScope, which keeps running
        // after the dialog above is dismissed.
        viewModel.viewModelScope.launch {
            viewModel.selectAppItem(adapter, position, index)
        }
    }

}
