/*
 * Collects flow emissions for LibrarySuccessActivity in one of two modes chosen by type. Type 0
 * expects a Triple of a refresh flag, a more-available flag and the items, and feeds them to the
 * adapter and its load-more module. Any other type expects a Boolean and unlocks the widget only
 * when it is true.
 */
package com.lorvotec.shortcut.common.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.ui.binding.ActivityLibrarySuccessBinding
import kotlinx.coroutines.flow.FlowCollector

class SuccessFlowCollector(val activity: LibrarySuccessActivity, val type: Int) : FlowCollector<Any> {
     override suspend fun emit(value: Any) {
         when(type){
             0 ->{
                 val resource = value as Triple<*, *, *>
                 val isRefresh = resource.first as Boolean
                 val hasMore = resource.second as Boolean
                 @Suppress("UNCHECKED_CAST")
                 val menus = resource.third as List<Any>
                 // A true first value appends with addData, while false replaces the whole list
                 // with setList.
                 if (isRefresh) {
                     activity.adapter.addData(menus)
                 } else {
                     activity.adapter.setList(menus)
                 }
                 if (hasMore) {
                     activity.adapter.loadMoreModule.loadMoreComplete()
                 } else {
                     activity.adapter.loadMoreModule.loadMoreEnd()
                 }
                 // Any exception while reading the connectivity service counts as no network.
                 val networkInfo: NetworkInfo? =
                     try {
                         (activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                     } catch (e: Exception) {
                         null
                     }
                 // Load-more follows hasMore only when connected. When offline it stays enabled,
                 // so hasMore false with no network still leaves it on.
                 if (networkInfo != null && networkInfo.isConnected) {
                     activity.adapter.loadMoreModule.isEnableLoadMore = hasMore
                 } else {
                     activity.adapter.loadMoreModule.isEnableLoadMore = true
                 }
                 // For wall screens, a LibrarySuccessRunnable is posted to the RecyclerView's
                 // queue and runs after this emission returns.
                 if ("wall" == activity.source) {
                     (activity.getBinding() as ActivityLibrarySuccessBinding).recyclerView.post(
                         LibrarySuccessRunnable(activity)
                     )
                 }
             }
             else->{
                 if (value as Boolean) {
                     activity.unlockWidget()
                 }
             }
         }
     }
}
