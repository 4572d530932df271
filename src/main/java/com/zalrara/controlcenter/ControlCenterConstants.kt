/*
 * Process-wide settings, event flows and log helpers for the control-center code. They are held in
 * one object whose fields stay null or 0 until the host sets them.
 */
package com.zalrara.controlcenter

import android.app.Application
import android.content.Context
import android.util.Log
import com.lorvotec.shortcut.common.utils.ProviderFactory
import com.zalrara.controlcenter.listener.ControlCenterCallback
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Settings the host app gives the control-center code (filled in ShortCutApplication.onCreate in
 * the main process), its shared events, and its log helpers.
 */
object ControlCenterConstants {

    const val TAG = "ControlCenter"

    /** The application context; the fields below are read from it. */
    @JvmField
    var context: Context? = null

    /**
     * Null until context is set. application casts this value, which throws if the application
     * context is not an Application.
     */
    val appContext: Context?
        get() = context?.applicationContext

    val application: Application?
        get() = appContext as Application?

    /** Title of the control-center notification. */
    @JvmField
    var appName: String? = null

    @JvmField
    var notificationIcon: Int = 0

    @JvmField
    var notificationColor: Int = 0

    /**
     * Set by the host when control-center network requests may carry its signature; only whether
     * it is set is read.
     */
    @JvmField
    var requestCallback: Any? = null

    @JvmField
    var callbackHandler: ControlCenterCallback? = null

    /** Emitted when the panel should close. */
    val closeEventFlow = MutableSharedFlow<Unit>()

    /** Emitted when the panel's data changes; read through dataChangedFlow. */
    val stateFlow = MutableSharedFlow<Any>()

    @Suppress("UNCHECKED_CAST")
    val dataChangedFlow: SharedFlow<Any> by lazy { ProviderFactory(16).invoke() as SharedFlow<Any> }

    @JvmStatic
    fun logD(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logDTA(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logErr(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }

    @JvmStatic
    fun logErrTA(message: String, throwable: Throwable?) {
        Log.e(TAG, message, throwable)
    }
}
