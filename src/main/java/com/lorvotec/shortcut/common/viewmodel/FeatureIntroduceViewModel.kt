package com.lorvotec.shortcut.common.viewmodel

import androidx.lifecycle.ViewModel
import ads.fetch.AdTask

class FeatureIntroduceViewModel : ViewModel() {
    var nativeAd: AdTask? = null
    val slotId = "FeatureIntroducefullnative"

    /**
     * Executes any held nativeAd when the ViewModel is cleared. A null nativeAd is skipped.
     */
    override fun onCleared() {
        nativeAd?.execute()
    }
}
