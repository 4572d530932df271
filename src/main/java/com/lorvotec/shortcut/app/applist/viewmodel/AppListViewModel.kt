package com.lorvotec.shortcut.app.applist.viewmodel

import analytics.AnalyticsLogger
import android.content.Context
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import business.detail.ClickHandler
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.applist.manager.AppListManager
import com.lorvotec.shortcut.app.setting.HideKeyboardListener
import com.lorvotec.shortcut.app.vip.VipListAdapter
import com.lorvotec.widget.dialog.EdgeToEdgeBottomSheetDialog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AppListViewModel : ViewModel() {


    /**
     * Set on each show and dismissed and cleared in onCleared, so neither the dialog nor the
     * adapter outlives this view model.
     */
    var dialog: EdgeToEdgeBottomSheetDialog? = null
    var adapter: VipListAdapter? = null
    /**
     * A default MutableSharedFlow has no replay or buffer, so emit waits for current collectors
     * and is lost when none are collecting.
     */
    val searchResults = MutableSharedFlow<List<ResolveInfo>>()
    val uiEvents = MutableSharedFlow<List<ResolveInfo>>()
    lateinit var appListManager: AppListManager
    public override fun onCleared() {
        dialog?.dismiss()
        dialog = null
        adapter = null
    }

    /**
     * Matches a case-insensitive substring of the package name only; an empty keyword matches
     * every app. appListManager must be assigned first, or the lateinit access throws.
     */
    suspend fun searchPkg(keyword: String) {
        val filterList = appListManager
            .loadAppList()
            .asSequence()
            .filter { appInfo ->
                appInfo.activityInfo.packageName.contains(keyword, ignoreCase = true)
            }
            .toList()
        searchResults.emit(filterList)
    }

    fun showAppListDialog(context: Context?, index: Int, pos: String) {
        // A second call while the sheet is showing is ignored, so only one picker is open at a
        // time.
        if (dialog?.isShowing == true) return
        if (context == null) return


        if (pos != "diy_icon") {
            AnalyticsLogger.logSourcedItemEvent("select_app", "show", pos)
        }
        dialog = EdgeToEdgeBottomSheetDialog(context)
        val contentView = View.inflate(context, R.layout.dialog_bottom_sheet_app_list, null)
        dialog?.setContentView(contentView)
        dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        val rvAppList = contentView.findViewById<View>(R.id.rvApps) as RecyclerView
        val ivClose = contentView.findViewById<View>(R.id.ivClose) as ImageView
        val etSearch = contentView.findViewById<View>(R.id.etSeatch) as EditText
        val isLoading = contentView.findViewById<View>(R.id.loadingIV) as CardView
        etSearch.setOnTouchListener(EditTextTouchListener(etSearch, pos))
        etSearch.setOnEditorActionListener(HideKeyboardListener(etSearch))
        ivClose.setOnClickListener(ClickHandler(this))
        etSearch.addTextChangedListener(AppListSearchWatcher(this))
        // A fresh adapter on each show replaces the previous one.
        adapter = VipListAdapter(R.layout.item_app_list, 1)
        rvAppList.layoutManager = LinearLayoutManager(context)
        rvAppList.adapter = adapter
        dialog?.setOnDismissListener(DialogDismissListener(etSearch, this, pos))
        dialog?.show()
        // item clicks close the dialog and handle the chosen app
        adapter?.l = AppItemClickListener(pos, this, index)
        viewModelScope.launch {
            showLoading(isLoading)
        }
        // Separate coroutines, so a suspend in showLoading does not hold back fetchAppList.
        viewModelScope.launch {
            fetchAppList()
        }
    }


}
