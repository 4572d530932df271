package com.lorvotec.shortcut.common.viewmodel

import ads.fetch.AdTask

class NativeBigAdViewModel
{
    // A failed load still signals ready, so anything waiting on readyFlow continues without an ad.
    private suspend fun emitReadyOnAdFailedToLoad()
    {
        readyFlow.emit(Unit)
    }

    private suspend fun emitLoadStateFalseOnAdFailedToLoad()
    {
        loadStateFlow.emit(false)
    }

    // The task may be null and reaches collectors unchanged.
    private suspend fun emitCloseOnAdLoaded(nativeAD: AdTask?)
    {
        closeFlow.emit(nativeAD)
    }

    private suspend fun emitLoadStateFalseOnHide()
    {
        loadStateFlow.emit(false)
    }

    private suspend fun emitErrorOnLoadNewNativeAd()
    {
        errorFlow.emit(Unit)
    }

    private suspend fun emitLoadStateTrueOnNativeAdLoaded()
    {
        loadStateFlow.emit(true)
    }

}
