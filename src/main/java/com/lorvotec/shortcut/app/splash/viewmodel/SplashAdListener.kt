/*
 * Forwards ad events to a SplashViewModel held through a WeakReference, so events arriving after
 * the view model is collected are dropped. Load success and failure are handled the same way, and
 * closing the ad emits on the view model's close flow.
 */
package com.lorvotec.shortcut.app.splash.viewmodel

import adcallback.AdListener2
import androidx.lifecycle.viewModelScope
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class SplashAdListener(viewModel: SplashViewModel) : AdListener2() {

    @JvmField
    val viewModelRef = WeakReference(viewModel)

    override fun onAdLoaded2(unitId: String) {
        super.onAdLoaded2(unitId)
        viewModelRef.get()?.let { vm ->
            vm.isSubscribed = true
            // adState becomes 8 only after a timeout on a view model that is not stopped;
            // otherwise only isSubscribed changes.
            if (vm.isTimeout() && !vm.isStopped)
                vm.adState = 8
        }
    }

    override fun onAdFailed(unitId: String) {
        super.onAdFailed(unitId)
        viewModelRef.get()?.let { vm ->
            vm.isSubscribed = true
            if (vm.isTimeout() && !vm.isStopped)
                vm.adState = 8
        }
    }

    override fun onAdClosed(unitId: String) {
        super.onAdClosed(unitId)
        viewModelRef.get()?.let { vm ->
            vm.isSubscribed = true
            // emit suspends, so it runs in a coroutine on viewModelScope.
            vm.viewModelScope.launch {
                vm._adClosedFlow.emit(Unit)
            }
        }
    }
}
