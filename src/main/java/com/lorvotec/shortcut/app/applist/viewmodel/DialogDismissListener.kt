/*
 * Cleans up after one of two dialogs, chosen by mode. Mode 0 needs an EditText target and an
 * AppListViewModel host. It hides the keyboard, drops the view model's dialog and adapter
 * references and logs a close unless source is "diy_icon". Any other mode needs a
 * WidgetDetailDialog target and a FragmentActivity host. It clears push state, removes the
 * dialog's detail fragments, detaches its pager, clears its ad and logs a back event. A target or
 * host of the wrong type throws ClassCastException.
 */
package com.lorvotec.shortcut.app.applist.viewmodel

import androidx.work.impl.model.app
import analytics.AnalyticsLogger
import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.lorvotec.widget.dialog.WidgetDetailDialog
import app.util.AppHelper

internal class DialogDismissListener(private val target: Any, private val host: Any, private val source: String, private val mode: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {

        when (mode) {
            0 -> {
                val editTextIcon = target as EditText
                try {
                    editTextIcon.isCursorVisible = false
                    // Hiding the keyboard is best effort: any exception is swallowed so the view
                    // model cleanup below still runs.
                    val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(editTextIcon.windowToken, 0)
                } catch (_: Exception) {
                }

                val viewModel = host as AppListViewModel
                viewModel.dialog = null
                viewModel.adapter = null
                if (source != "diy_icon") AnalyticsLogger.logSourcedItemEvent("select_app", "close", source)
            }

            else -> {
                // The push fields are reset only when the flag is set, and pushPubId goes back to
                // -1.
                if (AppHelper.isFromPush) {
                    AppHelper.pushId = ""
                    AppHelper.pushType = ""
                    AppHelper.pushCategory = ""
                    AppHelper.pushPubId = -1
                    AppHelper.isFromPush = false
                }

                val supportFragmentManager = (host as FragmentActivity).supportFragmentManager
                val widgetDetailDialog = target as WidgetDetailDialog

                val widgetContentAdapter = widgetDetailDialog.viewHolder

                // Fragments are removed only when the dialog has a view holder. The fragment, ad
                // and lastShowTime resets below run either way.
                if (widgetContentAdapter != null) {
                    try {
                        val transaction = supportFragmentManager.beginTransaction()
                        for (detailFragment in widgetDetailDialog.pages) {
                            transaction.remove(detailFragment)
                        }
                        // commitAllowingStateLoss lets the removal commit even after the activity
                        // has saved its state.
                        transaction.commitAllowingStateLoss()
                    } catch (e: Exception) {
                    } finally {
                        // This runs in finally, so the pages are cleared and the pager adapter is
                        // detached even when the transaction throws.
                        widgetDetailDialog.pages.clear()
                        val vp2AdWidget = widgetDetailDialog.viewHolder?.viewPager
                        vp2AdWidget?.adapter = null
                    }
                }
                widgetDetailDialog.fragment = null

                widgetDetailDialog.clearAd()

                widgetDetailDialog.lastShowTime = 0
                AnalyticsLogger.logSourcedItemEvent("wid_choice", "back", source)
            }
        }

    }
}
