/*
 * Holds billing settings that are assigned after construction; its three lateinit properties must
 * be set before anything reads them.
 */
package com.xm.play.billing

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class BillingConfig {
    var isDebug = false
    lateinit var publicKey: String
    lateinit var application: Context
    lateinit var defaultScope: CoroutineScope

    override fun toString(): String {
        return "BillingConfig(isDebug=$isDebug, publicKey='$publicKey', application=$application, defaultScope=$defaultScope)"
    }

    /**
     * Equality and the hash use only isDebug, so configs with different keys, contexts or scopes
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingConfig) return false
        return isDebug == other.isDebug
    }

    override fun hashCode(): Int {
        return isDebug.hashCode()
    }
}
