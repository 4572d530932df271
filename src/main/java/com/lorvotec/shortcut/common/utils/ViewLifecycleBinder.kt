package com.lorvotec.shortcut.common.utils

import androidx.lifecycle.LifecycleOwner
import com.lorvotec.shortcut.app.themes.fragment.FindMoreThemePreviewDialog

class ViewLifecycleBinder(@JvmField val holder: androidx.work.impl.model.e_2) :
    androidx.lifecycle.DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        // holder.b must be a FindMoreThemePreviewDialog, otherwise this cast throws
        // ClassCastException.
        val fragment = holder.b as FindMoreThemePreviewDialog
        fragment.viewLifecycleOwnerLiveData.observe(fragment, ViewLifecycleOwnerObserver(holder))
    }
}
