package com.lzf.easyfloat.permission

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend wrapper that returns AdEventListener.checkPermission's answer for this context.
 */
internal suspend fun CoroutineScope.checkPermissionSuspend(context: Context): Boolean =
    AdEventListener.checkPermission(context)
