/*
 * Wraps one of five function types as a LiveData Observer and forwards every onChanged value to
 * the wrapped function's invoke. onChanged, getFunctionDelegate, equals and hashCode all branch on
 * kind. Equality and hashing go through the wrapped function rather than the wrapper, so two
 * observers built over the same function instance count as the same observer.
 */
package base

import androidx.lifecycle.Observer
import business.detail.UnlockSheetClickListener
import business.permission.PermissionClickHandler
import com.lorvotec.shortcut.app.wallpaper.fragment.FragmentCallback
import com.lorvotec.shortcut.common.activity.ActivityActionCallback
import kotlin.jvm.internal.FunctionAdapter

/**
 * This is an Observer adapter over five callback types; kind is fixed by the constructor used, so
 * the casts in onChanged and functionDelegate always match the stored function.
 */
class FunctionObserver private constructor(
    val kind: Int,
    val function: Function1<*, *>
) : Observer<Any?>, FunctionAdapter {
    constructor(function: ActionFunction) : this(0, function)
    constructor(function: UnlockSheetClickListener) : this(1, function)
    constructor(function: PermissionClickHandler) : this(2, function)
    constructor(function: FragmentCallback) : this(3, function)
    constructor(function: ActivityActionCallback) : this(4, function)

    /**
     * The value passes through unchanged, including null; the wrapped function does its own
     * casting, as ActionFunction kind 0 does for Boolean.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (function as ActionFunction).invoke(value)
            1 -> (function as UnlockSheetClickListener).invoke(value)
            2 -> (function as PermissionClickHandler).invoke(value)
            3 -> (function as FragmentCallback).invoke(value)
            else -> (function as ActivityActionCallback).invoke(value)
        }
    }

    /**
     * Any Observer that is also a FunctionAdapter compares equal when its delegate equals this
     * function, so the match works across adapter classes and not only between FunctionObserver
     * instances.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        0 -> other is Observer<*> && other is FunctionAdapter
            && function == other.functionDelegate
        1 -> other is Observer<*> && other is FunctionAdapter
            && function == other.functionDelegate
        2 -> other is Observer<*> && other is FunctionAdapter
            && function == other.functionDelegate
        3 -> other is Observer<*> && other is FunctionAdapter
            && function == other.functionDelegate
        4 -> other is Observer<*> && other is FunctionAdapter
            && function == other.functionDelegate
        else -> other is Observer<*> && other is FunctionAdapter
            && function == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> function as ActionFunction
            1 -> function as UnlockSheetClickListener
            2 -> function as PermissionClickHandler
            3 -> function as FragmentCallback
            else -> function as ActivityActionCallback
        }

    /**
     * Hashing the wrapped function keeps hashCode consistent with equals, which compares that same
     * function.
     */
    override fun hashCode(): Int = when (kind) {
        0 -> function.hashCode()
        1 -> function.hashCode()
        2 -> function.hashCode()
        3 -> function.hashCode()
        4 -> function.hashCode()
        else -> function.hashCode()
    }
}
