/*
 * Holds one app-wide value; JvmStatic gives Java callers a static getter and setter, and the value
 * starts as null.
 */
package com.lorvotec.shortcut.common.utils

/**
 * Holds the source of the "obid" parameter that CommonParamsInterceptor adds to every request.
 * Nothing in the tree sets it yet, so the parameter is sent empty.
 */
object ConnectivityClickListener {
    @JvmStatic
    var obidSource: Any? = null
}
