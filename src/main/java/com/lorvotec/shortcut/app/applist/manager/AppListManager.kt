/*
 * Lists launcher activities as AppInfo items and keeps the result in this instance for ten
 * minutes. The package manager is queried again only when the kept list is empty or older than
 * that.
 */
package com.lorvotec.shortcut.app.applist.manager

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import appinfo.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppListManager(private val context: Context) {
    private var appList: List<AppInfo> = emptyList()
    private var lastFetchTime: Long = 0

    suspend fun loadAppList(): List<AppInfo> {
        // 如果缓存不为空且未过期（10分钟），直接返回缓存数据
        if (appList.isNotEmpty() && System.currentTimeMillis() - lastFetchTime < 1000 * 60 * 10) {
            return appList
        }

        // The time is stamped before the query, so the ten minutes count from the start of
        // loading.
        lastFetchTime = System.currentTimeMillis()
        // 如果缓存过期或为空，重新加载数据
        return withContext(Dispatchers.Default) {
            val intent = Intent(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
            val packageManager: PackageManager = context.packageManager
            val apps = packageManager.queryIntentActivities(intent, 0)

            appList = apps.asSequence().map {
                AppInfo(it.activityInfo.loadLabel(context.packageManager).toString(), it.activityInfo)
            }.toList()
            appList
        }
    }
}
