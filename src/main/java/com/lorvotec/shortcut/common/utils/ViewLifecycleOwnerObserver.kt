package com.lorvotec.shortcut.common.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/** Hooks each new view lifecycle of the holder's fragment so its value is cleared on destroy. */
class ViewLifecycleOwnerObserver(@JvmField val holder: AutoClearedValue<*>) : Observer<LifecycleOwner?> {
    override fun onChanged(value: LifecycleOwner?) {
        value?.lifecycle?.addObserver(LifecycleDestroyCallback(holder, 0))
    }
}
