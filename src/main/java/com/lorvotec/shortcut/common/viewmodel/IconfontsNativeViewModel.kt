package com.lorvotec.shortcut.common.viewmodel

import androidx.lifecycle.ViewModel
import ads.fetch.AdTask

class IconfontsNativeViewModel : ViewModel() {
    val slotId = "IconfontsNative"
    var lastLoadTime = 0L
    var nativeAd: AdTask? = null

    /**
     * Executes the held ad on clear but leaves the nativeAd reference set.
     */
    override fun onCleared() {
        super.onCleared()
        nativeAd?.execute()
    }
}
