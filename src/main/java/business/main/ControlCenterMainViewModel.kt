package business.main

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvotec.shortcut.common.extension.ViewEvent
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import kotlinx.coroutines.launch

class ControlCenterMainViewModel : ViewModel() {
    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = _loadingLiveData

    private val _listLiveData = MutableLiveData<List<ControlCenterData>?>()
    val listState: LiveData<List<ControlCenterData>?> = _listLiveData

    private val _selectedLiveData = MutableLiveData<ControlCenterData?>()
    val selectedState: LiveData<ControlCenterData?> = _selectedLiveData

    private val _editLiveData = MutableLiveData<Boolean>()
    val editState: LiveData<Boolean> = _editLiveData

    private val _resultLiveData = MutableLiveData<Boolean>()
    val resultState: LiveData<Boolean> = _resultLiveData

    private val _resetLiveData = MutableLiveData<Boolean>()
    val resetState: LiveData<Boolean> = _resetLiveData

    var dataList: List<ControlCenterLocalComponentData>? = null
    var callback: ((ControlCenterLocalComponentData?) -> Unit)? = null
    var source: String = ""
    var tab: String? = null

    /**
     * This is read straight from the LiveData, so it is null until a selection has been set.
     */
    val selectedData: ControlCenterData?
        get() = _selectedLiveData.value

    /**
     * Missing values become empty strings, so every event carries all three keys.
     */
    fun buildAnalyticsBundle(): Bundle = Bundle().apply {
        putString("name", selectedData?.title ?: "")
        putString("key", selectedData?.key ?: "")
        putString("tab", tab ?: "")
    }

    fun ensureDataLoaded() {
        // The flag is set before the launch, so repeated calls while it is true start no second
        // load.
        if (_loadingLiveData.value == true) return
        _loadingLiveData.value = true
        viewModelScope.launch { loadControlCenterData(this@ControlCenterMainViewModel) }
    }

    /** Key of the control center being edited; set from the intent. */
    var key: String = ""

    /** The loaded control center, each time it changes. */
    val dataLiveData = MutableLiveData<ControlCenterData?>()

    /** Loading state for the status page: true while loading, false when loading failed. */
    val statusLiveData = MutableLiveData<Boolean>()

    /** The component last picked in the preview. */
    val componentLiveData = MutableLiveData<ControlCenterLocalComponentData?>()

    /** One-shot requests to open the unlock sheet, the install sheet, or to apply. */
    val unlockEvent = MutableLiveData<ViewEvent<ControlCenterLocalComponentData?>>()
    val installEvent = MutableLiveData<ViewEvent<Boolean>>()
    val applyEvent = MutableLiveData<ViewEvent<Boolean>>()

    /** Called when the preview enters (true) or leaves (false) edit mode. */
    var onEditChanged: ((Boolean) -> Unit)? = null

    fun loadData() = ensureDataLoaded()

    fun getControlCenterData(): ControlCenterData? = dataLiveData.value ?: selectedData

    fun getEventBundle(): Bundle = buildAnalyticsBundle()

    /** Stores the result of a load: null means the key was not found. */
    fun onDataLoaded(data: ControlCenterData?) {
        _loadingLiveData.value = false
        _selectedLiveData.value = data
        statusLiveData.value = data != null
        dataLiveData.value = data
    }

    /** Unlocks every component at once (for example after subscribing) and republishes the data. */
    fun onBatchUnlocked(source: String?) {
        if (source != null) this.source = source
        val data = getControlCenterData() ?: return
        viewModelScope.launch {
            data.unlockAllComponent()
            dataLiveData.value = data
        }
    }
}
