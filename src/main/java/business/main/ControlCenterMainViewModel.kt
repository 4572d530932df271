package business.main

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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

}
