/*
 * When the observed lifecycle is created, watches the holder's fragment for view lifecycle owner
 * changes and passes each one to a ViewLifecycleOwnerObserver for the same holder.
 */
package com.lorvotec.shortcut.common.utils

import androidx.lifecycle.LifecycleOwner

class ViewLifecycleBinder(@JvmField val holder: AutoClearedValue<*>) :
    androidx.lifecycle.DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        val fragment = holder.fragment
        fragment.viewLifecycleOwnerLiveData.observe(fragment, ViewLifecycleOwnerObserver(holder))
    }
}
