/*
 * Wraps values that must be acted on once, so the same event delivered again to an observer, for
 * example after it re-subscribes, is skipped.
 */
package com.lorvotec.shortcut.common.extension

import androidx.lifecycle.Observer

/** A value for the UI to act on once: [getContentIfNotHandled] gives it to the first reader only. */
open class ViewEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * Example: with two readers of one event, the first gets the content and sets the flag, and
     * the second gets null.
     */
    fun getContentIfNotHandled(): T? = if (hasBeenHandled) {
        null
    } else {
        hasBeenHandled = true
        content
    }

    fun peekContent(): T = content
}

/** Observer of LiveData<ViewEvent<T>> that passes each event's value to [onEvent] once. */
class ViewEventObserver<T>(private val onEvent: (T) -> Unit) : Observer<ViewEvent<T>> {
    override fun onChanged(value: ViewEvent<T>) {
        value.getContentIfNotHandled()?.let(onEvent)
    }
}

typealias EventObserver<T> = ViewEventObserver<T>
