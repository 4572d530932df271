/*
 * Lets a fragment keep a value bound to its view in a delegated property without holding it past
 * that view.
 */
package com.lorvotec.shortcut.common.utils

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Fragment property whose value is dropped when the fragment's view is destroyed: the
 * ViewLifecycleBinder registered here watches each view lifecycle, and LifecycleDestroyCallback
 * clears [value]. Reading it while no value is set throws.
 */
class AutoClearedValue<T : Any>(@JvmField val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    /**
     * Exposed as a plain public field, so other classes can reset it to null directly.
     */
    @JvmField
    var value: T? = null

    init {
        // Registered once, on the fragment's own lifecycle, when the delegate is created.
        fragment.lifecycle.addObserver(ViewLifecycleBinder(this))
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is read while the fragment has no view")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
