/*
 * Holds the state of a control-center detail screen: the selected item, its tab, subtitle and coin
 * price, and five Boolean states. Each state is kept as a MutableLiveData and exposed read-only
 * through a LiveData field on the same object. loadData and onBatchUnlocked start their work in
 * viewModelScope and pass this view model to the routine, so that work is cancelled when the view
 * model is cleared.
 */
package business.detail

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalrara.controlcenter.data.ControlCenterData

import kotlinx.coroutines.launch

class DetailViewModel2 : ViewModel() {

    @JvmField
    var controlCenterData: ControlCenterData? = null

    val loadingStatus = MutableLiveData<Boolean>()

    val loadingStatusData: LiveData<Boolean> = loadingStatus

    val unlockStatus = MutableLiveData<Boolean>()

    val unlockStatusData: LiveData<Boolean> = unlockStatus

    val batchUnlockStatus = MutableLiveData<Boolean>()

    val batchUnlockStatusData: LiveData<Boolean> = batchUnlockStatus

    val dataStatus = MutableLiveData<Boolean>()

    val dataStatusData: LiveData<Boolean> = dataStatus

    val errorStatus = MutableLiveData<Boolean>()

    val errorStatusData: LiveData<Boolean> = errorStatus

    @JvmField
    var tab: String? = null

    var unlockedFlag: Boolean = false

    @JvmField
    var subtitle: String = ""

    /** Coins a coin unlock costs; set by ControlCenterUnlockBottomSheetDialog from its arguments. */
    var coinCount: Int = 500

    /**
     * A null title, key or tab becomes an empty string, so the bundle always carries all three
     * keys.
     */
    fun buildBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("name", controlCenterData?.title ?: "")
        bundle.putString("key", controlCenterData?.key ?: "")
        bundle.putString("tab", tab ?: "")
        return bundle
    }

    fun loadData() {
        // While loadingStatus is true, further calls return at once, so the loading routine must
        // set it back before any later call can load again.
        if (loadingStatusData.value == true) return
        loadingStatus.value = true
        viewModelScope.launch {
            loadDataRoutine(this@DetailViewModel2)
        }
    }

    fun onBatchUnlocked(s: String) {
        viewModelScope.launch {
            onBatchUnlockedRoutine(s, this@DetailViewModel2)
        }
    }
}
