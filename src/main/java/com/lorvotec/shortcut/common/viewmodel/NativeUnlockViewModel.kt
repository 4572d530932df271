package com.lorvotec.shortcut.common.viewmodel

class NativeUnlockViewModel
{

    // Failure and hide both emit false, so collectors cannot tell them apart.
    private suspend fun emitAdEventsFalseOnAdFailedToLoad()
    {
        adEvents.emit(false)
    }

    private suspend fun emitAdEventsFalseOnHide()
    {
        adEvents.emit(false)
    }

    private suspend fun emitAdEventsTrueOnNativeAdLoaded()
    {
        adEvents.emit(true)
    }

}
