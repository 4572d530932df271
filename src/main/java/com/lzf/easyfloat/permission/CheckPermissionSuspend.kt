package com.lzf.easyfloat.permission

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend wrapper that returns PermissionUtils.checkPermission's answer for this context.
 */
internal suspend fun CoroutineScope.checkPermissionSuspend(context: Context): Boolean =
    PermissionUtils.checkPermission(context)
