/*
 * Applies values from the widget list fragment's flows to its adapter and screen state, and picks
 * the handler by the type given at construction. Type 0 reads each value as a WidgetsListBean. It
 * flattens the sections into one list, appends or replaces the adapter data, stops the refresh and
 * loading indicators, and sets the load-more module from hasLoadMore and the network state. Any
 * other type reads the value as a Boolean and calls unlockWidget when it is true.
 */
package com.lorvotec.widget.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.work.AppUtils
import app.ui.binding.FragmentWidgetsListBinding
import com.lorvotec.widget.model.WidgetsListBean
import kotlinx.coroutines.flow.FlowCollector

class WidgetsListCollector(
    private val fragment : WidgetsListFragment,
    private val type : Int,
) : FlowCollector<Any?> {

    override suspend fun emit(info : Any?) {
        when (type) {
            0 -> {
                // A null bean gives null widgets and counts as a refresh, not a load more. Its
                // hasLoadMore is then not true, so loadMoreEnd runs.
                fun observeWidgetList(info : Any?) {
                    (info as WidgetsListBean?).let {
                        val widgets = it
                            ?.sections
                            ?.let { sections ->
                                AppUtils.flattenWidgetInfos(sections)
                            }
                            ?.toMutableList()
                        if (it
                                ?.isLoadMore ==
                            true
                        ) {
                            // An empty or null page during load more adds nothing and keeps the
                            // existing rows.
                            if (!widgets
                                    .isNullOrEmpty()
                            ) {
                                fragment.widgetAdapter
                                    ?.addData(
                                        widgets
                                    )
                            }
                        } else {
                            if (!widgets
                                    .isNullOrEmpty()
                            ) {
                                fragment.commonViewModel
                                    .showContent()
                                // setList replaces every row, so a refresh drops any pages loaded
                                // earlier.
                                fragment.widgetAdapter
                                    ?.setList(
                                        widgets
                                    )
                            } else if (fragment.widgetAdapter
                                    ?.data
                                    .isNullOrEmpty()
                            ) {
                                // An empty result shows the empty state only when the adapter's
                                // data is empty. Otherwise the old content stays visible.
                                fragment.commonViewModel
                                    .showEmpty()
                            } else {
                                fragment.commonViewModel
                                    .showContent()
                            }
                        }
                        (fragment.binding as FragmentWidgetsListBinding)
                            .swipeRefresh
                            .isRefreshing = false
                        fragment.commonViewModel
                            .hideLoading()
                        // Example: hasLoadMore true calls loadMoreComplete, so another page can be
                        // requested. False or null calls loadMoreEnd.
                        if (it
                                ?.hasLoadMore ==
                            true
                        ) {
                            fragment.widgetAdapter
                                ?.loadMoreModule
                                ?.loadMoreComplete()
                        } else {
                            fragment.widgetAdapter
                                ?.loadMoreModule
                                ?.loadMoreEnd()
                        }
                        // The load-more switch below is set only while the fragment has an
                        // activity.
                        val context =
                            fragment.activity
                        if (context !=
                            null
                        ) {
                            var info1 : NetworkInfo? =
                                null
                            // Any exception while reading the active network leaves info1 null,
                            // which is handled the same as being offline.
                            try {
                                val connectivityManager =
                                    context.getSystemService(
                                        Context.CONNECTIVITY_SERVICE
                                    ) as ConnectivityManager
                                info1 =
                                    connectivityManager.activeNetworkInfo
                            } catch (e :
                                    Exception) {
                            }
                            // When connected, load more stays enabled only if the bean reports
                            // more pages. Offline, or when the check failed, it is switched on
                            // regardless.
                            if (info1 !=
                                null &&
                                info1
                                    .isConnected
                            ) {
                                fragment.widgetAdapter
                                    ?.loadMoreModule
                                    ?.isEnableLoadMore = it?.hasLoadMore == true
                            } else {
                                fragment.widgetAdapter
                                    ?.loadMoreModule
                                    ?.isEnableLoadMore = true
                            }
                        }
                    }
                }
                observeWidgetList(info)
            }

            else -> {
                // The value must be a non-null Boolean; null or any other type makes the cast
                // throw. False does nothing.
                fun observeUnlockWidget(info : Any?) {
                    (
                        info as Boolean
                    ).let {
                        if (it) {
                            fragment
                                .unlockWidget()
                        }
                    }
                }
                observeUnlockWidget(info = info)
            }
        }
    }
}
