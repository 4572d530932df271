package com.lorvotec.shortcut.common.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class BaseLibraryViewModel : ViewModel() {
    val appId = "YOUR_APP_ID"
    val channelId = "YOUR_CHANNEL_ID"
    var pageIndex = 0
    var pageSize = 0

    /**
     * Switches to the IO dispatcher for addRecommendTask, always passing true as its first
     * argument.
     */
    suspend fun addRecomend(isStaticNeeded: Boolean, list: MutableList<Any>) = withContext(Dispatchers.IO) {
        addRecommendTask(true, isStaticNeeded, list)
    }
}
