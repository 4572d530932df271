/*
 * Runs a bottom-sheet dialog for picking an installed app. showAppListDialog builds the dialog and
 * a fresh adapter, starts a coroutine that collects searchResults into that adapter, then loads
 * the full list. Each text change runs searchPkg, which emits its matches to the same flow, so the
 * list always shows the latest emission. A chosen row goes out on uiEvents as the AppInfo paired
 * with the caller's index. The dialog and adapter live in fields that the listeners reach through
 * this view model, and onCleared drops them.
 */
package com.lorvotec.shortcut.app.applist.viewmodel

import analytics.AnalyticsLogger
import androidx.work.impl.model.app
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appinfo.AppInfo
import business.detail.ClickHandler
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.shortcut.app.applist.manager.AppListManager
import com.lorvotec.shortcut.app.setting.HideKeyboardListener
import com.lorvotec.shortcut.app.vip.VipListAdapter
import com.lorvotec.widget.dialog.EdgeToEdgeBottomSheetDialog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppListViewModel : ViewModel() {


    /**
     * Replaced on each show; AppItemClickListener dismisses the dialog through this field.
     */
    var dialog: EdgeToEdgeBottomSheetDialog? = null
    var adapter: VipListAdapter? = null
    /**
     * Holds the searchResults collector, so that opening the dialog again cancels the previous one
     * before starting its own.
     */
    private var loadingJob: Job? = null
    /**
     * Has no replay, so a value emitted while nothing is collecting is lost.
     */
    val searchResults = MutableSharedFlow<List<AppInfo>>()
    /**
     * Each event pairs the chosen AppInfo with the index given to showAppListDialog.
     */
    val uiEvents: MutableSharedFlow<Pair<AppInfo, Int>?> = MutableSharedFlow()

    /** Set by the view-model factory (ProvidersFactory); the default serves the plain factory. */
    var appListManager: AppListManager = AppListManager(app)
    /**
     * Dismisses the dialog and nulls the view-holding fields so that they do not outlive the view
     * model.
     */
    public override fun onCleared() {
        dialog?.dismiss()
        dialog = null
        adapter = null
    }

    /**
     * Matches a case-insensitive substring of the package name only; an empty keyword matches
     * every app.
     */
    suspend fun searchPkg(keyword: String) {
        // For example, the keyword "MAP" matches a package named "com.example.maps"; the app's
        // label is never checked.
        val filterList = appListManager
            .loadAppList()
            .asSequence()
            .filter { appInfo ->
                appInfo.activityInfo.packageName.contains(keyword, ignoreCase = true)
            }
            .toList()
        searchResults.emit(filterList)
    }

    /**
     * Does nothing while a dialog is already showing or when context is null. pos is the source
     * tag for analytics and listeners; "diy_icon" skips the show event.
     */
    fun showAppListDialog(context: Context?, index: Int, pos: String) {
        if (dialog?.isShowing == true) return
        if (context == null) return


        if (pos != "diy_icon") {
            AnalyticsLogger.logSourcedItemEvent("select_app", "show", pos)
        }
        dialog = EdgeToEdgeBottomSheetDialog(context)
        val contentView = View.inflate(context, R.layout.dialog_bottom_sheet_app_list, null)
        dialog?.setContentView(contentView)
        // Clears the sheet container's background so that only the inflated layout's own drawing
        // shows.
        dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        val rvAppList = contentView.findViewById<View>(R.id.rvApps) as RecyclerView
        val ivClose = contentView.findViewById<View>(R.id.ivClose) as ImageView
        val etSearch = contentView.findViewById<View>(R.id.etSeatch) as EditText
        val isLoading = contentView.findViewById<View>(R.id.loadingIV) as CardView
        etSearch.setOnTouchListener(EditTextTouchListener(etSearch, pos, 0))
        etSearch.setOnEditorActionListener(HideKeyboardListener(etSearch, 2))
        ivClose.setOnClickListener(ClickHandler(this, 8))
        etSearch.addTextChangedListener(AppListSearchWatcher(this))
        adapter = VipListAdapter(R.layout.item_app_list, 1)
        rvAppList.layoutManager = LinearLayoutManager(context)
        rvAppList.adapter = adapter
        dialog?.setOnDismissListener(DialogDismissListener(etSearch, this, pos, 0))
        dialog?.show()
        // item clicks close the dialog and handle the chosen app
        adapter?.setOnItemClickListener(AppItemClickListener(pos, this, index))
        loadingJob?.cancel()
        // The collector is launched before fetchAppList; since searchResults keeps no replay, a
        // list emitted before the collector subscribes would never reach the adapter.
        loadingJob = viewModelScope.launch {
            showLoading(isLoading)
        }
        viewModelScope.launch {
            fetchAppList()
        }
    }

    /**
     * Emits the unfiltered list, which has the same result as searchPkg with an empty keyword.
     */
    suspend fun fetchAppList() {
        val appList = appListManager.loadAppList()
        searchResults.emit(appList)
    }

    // ------
    // Event
    // ------

    fun onTextChanged(s: CharSequence) {
        // 搜索过滤列表
        viewModelScope.launch {
            searchPkg(s.toString())
        }
    }

    /**
     * A non-suspending entry point that launches selectAppItem in viewModelScope.
     */
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, position: Int, itemPos: Int) {
        viewModelScope.launch {
            selectAppItem(adapter, position, itemPos)
        }
    }

    /**
     * If position is out of range or the row is not an AppInfo, the exception is caught and no
     * event is emitted.
     */
    suspend fun selectAppItem(adapter: BaseQuickAdapter<*, *>, position: Int, itemPos: Int) {
        try {
            val item = adapter.data[position] as AppInfo
            uiEvents.emit(Pair(item, itemPos))
        } catch (e: Exception) {
        }
    }

    private suspend fun showLoading(loadingIV: CardView) {
        // collect never completes, so this coroutine lives until the next show cancels it or
        // viewModelScope is cleared.
        // Each emission (the whole list, or a search's matches) fills the dialog's list and hides
        // the view again.
        searchResults.collect {
            adapter?.setList(it)
            loadingIV.visibility = View.GONE
        }
    }
}
