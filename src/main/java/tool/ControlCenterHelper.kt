/*
 * Keeps the user's saved control-center items in a database, an in-memory list cache and a
 * key-value store, and reads per-key unlock state. saveControlCenter and remove both run under
 * saveMutex and update the database and the cached list together. A save also queues a list task,
 * stores the coin value and emits the new bean on beanFlow. Unlock checks combine a per-key
 * counter and flag from the key-value store with unlockConfig. Only getControlCenterUnlockConfig
 * fills unlockConfig, so the count-based checks report false until it has run.
 */
package tool

import business.bean.ControlCenterUnlockConfig
import business.bean.LibraryControlCenterBean
import com.lorvotec.shortcut.app.sticker.SaveListTask
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.shortcut.common.utils.ExecutorHolder
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object ControlCenterHelper {

    /**
     * This flow has no replay or buffer. emit suspends until every current subscriber takes the
     * item, and an item saved with no subscriber is dropped.
     */
    val beanFlow = MutableSharedFlow<LibraryControlCenterBean>()

    private val saveMutex = Mutex()

    /** Same as [saveControlCenter]. */
    suspend fun saveInstallItem(bean: ControlCenterLocalItem?, coin: Int) = saveControlCenter(bean, coin)

    suspend fun saveControlCenter(bean: ControlCenterLocalItem?, coin: Int) {
        if (bean == null) return
        saveMutex.withLock {
            val data = getControlCenterList()
            // The duplicate check uses the item's equals against the cached list, so saving the
            // same item twice inserts it once. data is the cached instance itself, so adding to it
            // also updates the cache.
            if (!data.contains(bean)) {
                val itemBean = LibraryControlCenterBean(bean)
                data.add(bean)
                val dbData = ControlCenterData(
                    key = bean.key,
                    title = bean.title,
                    url = bean.url,
                    realPath = bean.realPath
                )
                // Only the insert moves to the IO dispatcher. The mutex stays held across it, so a
                // concurrent remove waits.
                withContext(Dispatchers.IO) {
                    AppDatabase.instance.controlCenterDao().insert(dbData)
                }

                itemBean.data = dbData
                ExecutorHolder.getExecutor().execute(SaveListTask(data, 8))
                MmkvStore.putInt("coin_${bean.key}", coin)
                beanFlow.emit(itemBean)
            }
        }
    }

    private var cachedControlCenterList: MutableList<ControlCenterLocalItem>? = null
    suspend fun getControlCenterList(): MutableList<ControlCenterLocalItem> {
        // The first call loads from the database on the IO dispatcher. Later calls return that
        // same mutable list, which saves and removals change in place.
        if (cachedControlCenterList != null) return cachedControlCenterList!!
        cachedControlCenterList =
            withContext(Dispatchers.IO) {
                AppDatabase.instance.controlCenterDao().getData()
            }
        if (cachedControlCenterList == null) {
            cachedControlCenterList = mutableListOf()
        }
        return cachedControlCenterList!!
    }

    fun remove(item: LibraryControlCenterBean) {
        AppScope.launch {
            item.data?.let {
                saveMutex.withLock {
                    AppDatabase.instance.controlCenterDao().delete(it)
                    // Removal matches on key, so every cached entry sharing the deleted row's key
                    // is dropped.
                    cachedControlCenterList?.removeAll { local -> local.key == it.key }
                }
            }
        }
    }

    /** [remove] under the name the library's delete button uses. */
    fun removeItem(item: LibraryControlCenterBean) = remove(item)

    /**
     * 缓存的控制中心解锁配置
     */
    var unlockConfig: ControlCenterUnlockConfig? = null

    /**
     * 获取控制中心解锁配置，并缓存到内存中
     *
     * @return ControlCenterUnlockConfig 解锁配置信息
     */
    suspend fun getControlCenterUnlockConfig(): ControlCenterUnlockConfig {
        val config = withContext(Dispatchers.Default) {
            FirebaseSourceHandler().getData(getCurrentLanguage())?.controlCenterUnlockConfig
        }
        // The result is stored before the null assertion. A missing config therefore leaves
        // unlockConfig null, and the call throws NullPointerException.
        unlockConfig = config
        return config!!
    }

    /**
     * 清理旧版本缓存
     *
     * 当版本号 <= 2970 时，在后台清理控制中心缓存
     *
     * @param versionCode 当前应用版本号
     */
    fun clearOldCache(versionCode: Int) {
        if (versionCode <= 2970) {
            // The empty handler swallows any failure of the clear.
            AppScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                AppDatabase.instance.controlCenterDao().clear()
            }
        }
    }

    /**
     * 获取解锁配置的描述字符串
     *
     * @return String 格式为 "rewardCnt_autoPopList"
     */
    /** Same as [describeUnlockConfig]. */
    fun getConfigName(): String = describeUnlockConfig()

    fun describeUnlockConfig(): String {
        // With no config loaded this returns "null_null".
        return "${unlockConfig?.rewardCnt}_${unlockConfig?.autoPopList}"
    }

    /**
     * 检查控制中心项目是否应该自动弹出
     *
     * 判断逻辑：
     * 1. 如果 key 为空，返回 false
     * 2. 获取当前已解锁计数
     * 3. 检查当前计数是否在 autoPopList 配置列表中
     *
     * @param key 控制中心项目的唯一标识
     * @return Boolean true 表示应自动弹出，false 表示不自动弹出
     */
    fun shouldAutoPop(key: String?): Boolean {
        if (key.isNullOrEmpty()) return false
        val cnt = getUnlockedCount(key)
        // This is true only when the current count equals one of the listed values. With a list of
        // [1, 3], a count of 3 gives true and a count of 2 gives false.
        return unlockConfig?.autoPopList?.contains(cnt) ?: false
    }

    /**
     * 获取控制中心项目的已解锁计数
     *
     * @param key 控制中心项目的唯一标识
     * @return Int 已解锁计数，默认为 0
     */
    fun getUnlockedCount(key: String?): Int {
        // A null key is not rejected here, so it reads the entry whose key ends in "null".
        return MmkvStore.getInt("mmkv_control_center_unlocked_cnt_$key", 0)
    }

    /**
     * 检查控制中心项目的计数是否已达到解锁要求
     *
     * 判断逻辑：
     * 1. 如果 key 为空，返回 false
     * 2. 获取当前已解锁计数
     * 3. 检查 rewardCnt >= 1 且当前计数 >= rewardCnt
     *
     * @param key 控制中心项目的唯一标识
     * @return Boolean true 表示已达到计数要求
     */
    fun isRewardUnlocked(key: String?): Boolean {
        if (key.isNullOrEmpty()) return false
        val cnt = getUnlockedCount(key)
        val rewardCnt = unlockConfig?.rewardCnt ?: 0
        // The range test means 1 <= rewardCnt <= cnt. With rewardCnt 3, counts of 3 and above
        // unlock, while a missing or zero rewardCnt never unlocks.
        return rewardCnt in 1..cnt
    }

    /**
     * 检查控制中心项目是否已解锁
     *
     * @param key 控制中心项目的唯一标识
     * @return Boolean true 表示已解锁，false 表示未解锁
     */
    fun isThemeUnlocked(key: String?): Boolean {
        return MmkvStore.getBoolean("theme_c_unlock_$key", false)
    }

    /**
     * 增加控制中心项目的已解锁计数，每次调用会将计数器加1
     *
     * @param key 控制中心项目的唯一标识
     */
    fun incrementUnlockedCount(key: String?) {
        if (key.isNullOrEmpty()) return
        val cnt = getUnlockedCount(key)
        // A missing entry counts as 0, so the first call stores 1.
        MmkvStore.putInt("mmkv_control_center_unlocked_cnt_$key", cnt + 1)
    }

    /**
     * 标记控制中心项目为已解锁
     *
     * @param key 控制中心项目的唯一标识
     */
    fun markThemeUnlocked(key: String?) {
        // Only null is rejected here; an empty key still writes a flag.
        if (key == null) return
        MmkvStore.putBoolean("theme_c_unlock_$key", true)
    }

}
