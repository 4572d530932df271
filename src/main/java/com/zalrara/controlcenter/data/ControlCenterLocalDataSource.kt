/*
 * Holds unlocked control centers and overall-unlocked ones in two copy-on-write lists that act as
 * caches in front of local storage. Changes update a list first, then persist, some awaited on
 * Dispatchers.IO and some launched on AppScope or IoScope without waiting. Getters return
 * ArrayList snapshots and load from storage only while a list is empty.
 */
package com.zalrara.controlcenter.data

import com.zalrara.controlcenter.ControlCenterConstants
import com.zalrara.controlcenter.tool.AppScope
import com.zalrara.controlcenter.tool.IoScope
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object ControlCenterLocalDataSource {

    fun getHistoryFile(): File {
        return File(ControlCenterConstants.appContext!!.filesDir, "control_center_history.json")
    }

    val controlCenterCache = CopyOnWriteArrayList<ControlCenterLocalItem>()
    val unlockedOverallCache = CopyOnWriteArrayList<ControlCenterLocalItem>()
    var currentItem: ControlCenterLocalItem? = null

    fun deleteControlCenter(item: ControlCenterLocalItem) {
        // The delete is launched without waiting and leaves controlCenterCache untouched.
        IoScope.INSTANCE.launch {
            deleteLocalControlCenterBody(item)
        }
    }

    suspend fun getUsingControlCenter(): ControlCenterLocalItem? {
        return withContext(Dispatchers.IO) {
            getUsingControlCenterBody()
        }
    }

    fun unlockControlCenter(controlCenter: ControlCenterLocalItem) {
        // Any entry with the same key is removed and the item put at index 0, so the list holds
        // one entry per key, newest first; persistence is not awaited.
        controlCenterCache.removeAll(ControlCenterItemFilter(item = controlCenter))
        controlCenterCache.add(0, controlCenter)
        AppScope.launch {
            saveUnlockControlCenterBody(controlCenter)
        }
    }

    suspend fun installControlCenter(item: ControlCenterData) {
        val localItem = item.toInstallLocalItem()

        controlCenterCache.removeAll(predicate = ControlCenterItemFilter(item = localItem))
        controlCenterCache.add(0, localItem)

        // Unlike unlockControlCenter, this save is awaited.
        saveLocalControlCenter(controlCenter = localItem, mode = 1)
    }

    suspend fun unlockOverallControlCenter(item: ControlCenterLocalItem?) {
        // Items with a non-null componentUnlockFlag are never added to the overall list.
        if (item == null || item.componentUnlockFlag != null) {
            return
        }

        var exists = !unlockedOverallCache.isNullOrEmpty() && unlockedOverallCache.any { it.key == item.key }
        if (exists) {
            return
        }

        // New keys are appended, so this list keeps insertion order.
        unlockedOverallCache.add(item)

        withContext(Dispatchers.IO) {
            saveUnlockedOverallControlCenterBody(item)
        }
    }

    suspend fun saveLocalControlCenter(
        controlCenter: ControlCenterLocalItem,
        mode: Int
    ) {
        withContext(Dispatchers.IO) {
            saveLocalControlCenterBody(controlCenter, mode)
        }
    }

    suspend fun getUnlockControlCenters(): List<ControlCenterLocalItem> {
        if (controlCenterCache.isNotEmpty()) {
            return ArrayList(controlCenterCache)
        }

        withContext(context = Dispatchers.IO) {
            getControlCentersBody()
        }.takeIf(Collection<ControlCenterLocalItem>::isNotEmpty)?.run {
            controlCenterCache.clear()
            controlCenterCache.addAll(this)
        }

        return ArrayList(controlCenterCache)
    }

    suspend fun getUnlockedOverallControlCenterList(): List<ControlCenterLocalItem> {

        if (unlockedOverallCache.isNotEmpty()) {
            return ArrayList(unlockedOverallCache)
        }

        withContext(context = Dispatchers.IO) {
            getOverallControlCenterListBody()
        }.takeIf(Collection<ControlCenterLocalItem>::isNotEmpty)?.run {
            unlockedOverallCache.clear()
            unlockedOverallCache.addAll(this)
        }
        return ArrayList(unlockedOverallCache)
    }

    suspend fun isUnlockedOverallControlCenter(key: String?): Boolean {
        if (unlockedOverallCache.isNotEmpty()) {
            // A non-empty cache is trusted without rereading storage; a null key matches items
            // whose key is null.
            return (!unlockedOverallCache.isNullOrEmpty() && unlockedOverallCache.any { it.key == key })
        }

        return getUnlockedOverallControlCenterList().any { it.key == key }
    }
}
