/*
 * Holds the detail screen's state and events across configuration changes. loadData stores the
 * key, source and free flag before loading, later steps read them from these fields, and the
 * LiveData fields carry loading, error, data and unlock results back to the activity.
 */
package business.detail

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvotec.shortcut.common.extension.ViewEvent
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import kotlinx.coroutines.launch
import tool.ControlCenterHelper

/**
 * State of ControlCenterDetailActivity: the control center being unlocked and its components as
 * grid items. Loading, unlocking and batch unlocking are in LoadData.kt, OnUnlockSuccess.kt and
 * OnBatchUnlocked.kt.
 */
class ControlCenterDetailViewModel : ViewModel() {

    /**
     * Null until a control center is loaded; buildBundle then reports an empty name.
     */
    var controlCenterData: ControlCenterData? = null

    /** Key of the control center shown; set by [loadData]. */
    var key: String? = null

    /** The screen that opened the detail, for analytics. */
    var source: String? = null

    /** True when the screen was opened with the control center already free to use. */
    var isUnlocked = false

    /** The grid's items, built by loadData. */
    var components: List<DetailCallback> = emptyList()

    val loadingStatus = MutableLiveData<Boolean>()

    /** Posted when loading fails (true) or succeeds (false). */
    val errorStatus = MutableLiveData<Boolean>()

    /** The loaded control center, each time its items change. */
    val dataStatus = MutableLiveData<ControlCenterData>()

    /** Posted when the unlock dialog should open by itself. */
    val autoPopEvent = MutableLiveData<ViewEvent<Unit>>()

    /** Posted with the component whose unlock has started. */
    val unlockComponentEvent = MutableLiveData<ViewEvent<ControlCenterLocalComponentData>>()

    /** Same as [unlockComponentEvent]. */
    val componentEvent: MutableLiveData<ViewEvent<ControlCenterLocalComponentData>>
        get() = unlockComponentEvent

    /**
     * Stores the arguments first so they are already in place when the no-argument loadData runs.
     */
    fun loadData(key: String, source: String, free: Boolean) {
        this.key = key
        this.source = source
        this.isUnlocked = free
        loadData()
    }

    /** Fetches the unlock configuration ahead of the unlock dialog. */
    fun loadUnlockData() {
        // viewModelScope cancels the fetch when the view model is cleared; the returned
        // configuration is not kept here.
        viewModelScope.launch { ControlCenterHelper.getControlCenterUnlockConfig() }
    }

    /** Analytics parameters: name and key of the control center and the opening screen. */
    fun buildBundle() = Bundle().apply {
        // Every value falls back to an empty string, so the bundle always holds all three keys.
        putString("name", controlCenterData?.title ?: "")
        putString("key", key ?: "")
        putString("source", source ?: "")
    }

    /** Same as [buildBundle]. */
    fun buildLogBundle(): Bundle = buildBundle()

    /** Same as [controlCenterData]. */
    val currentData: ControlCenterData?
        get() = controlCenterData

    /** The key under which ControlCenterHelper records the theme unlock (same as [key]). */
    val themeKey: String?
        get() = key
}
