/*
 * Wraps one AdBannerViewModel created under a fixed name, and load and clear calls pass straight
 * to it. When the view model is cleared, the held native ad's execute runs and the reference is
 * dropped.
 */
package business.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.lorvotec.shortcut.common.widget.AdViewLayout

/**
 * The native ad shown under the control-center editor. Loading and removing go through an
 * [AdBannerViewModel] that holds the ad.
 */
class UnlockViewModel : ViewModel() {
    private val banner = AdBannerViewModel("control_center_main")

    fun loadNativeAd(slotId: String, adContainer: AdViewLayout) = banner.loadAd(slotId, adContainer)

    fun removeNativeAd(adContainer: AdViewLayout) = banner.clearAd(adContainer)

    override fun onCleared() {
        banner.nativeAd?.execute()
        banner.nativeAd = null
    }

    companion object {
        /**
         * Builds instances with no arguments.
         */
        val Factory = viewModelFactory { initializer { UnlockViewModel() } }
    }
}
