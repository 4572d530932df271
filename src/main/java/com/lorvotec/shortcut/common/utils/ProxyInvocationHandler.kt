package com.lorvotec.shortcut.common.utils

import android.os.Handler
import android.os.Message
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Routes every call of a proxy to the wrapped [target] (the HookHelper startup task wraps the
 * window session with it). The target's own exception is thrown on unwrapped.
 */
class ProxyInvocationHandler(private val target: Any, private val kind: Int) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? =
        try {
            method.invoke(target, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
}

/** The main thread handler's callback set by the HookHelper startup task: each message goes on to the handler itself. */
class MainHandlerCallback(private val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean = false
}
