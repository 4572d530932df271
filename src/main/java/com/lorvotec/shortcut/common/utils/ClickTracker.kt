package com.lorvotec.shortcut.common.utils

import androidx.core.os.bundleOf
import analytics.AnalyticsLogger

/**
 * 简单的展示时长跟踪器。
 *
 * 通过维护一个 `key -> 记录时间` 的映射，
 * 在结束时若距记录时间不少于 1000 毫秒，则上报一次 "show" 事件。
 */
object ClickTracker {

    // key => 记录时的时间（System.currentTimeMillis）
    private val lastClickTimes = androidx.collection.ArrayMap<String, Long>(0)

    /**
     * 记录 key 对应的当前时间（仅做存储，不立即上报）。
     *
     * @param key 唯一标识，为 null 时忽略
     */
    fun recordClickTime(key: String?) {
        val k = key ?: return
        // A second record for the same key overwrites the earlier time.
        lastClickTimes[k] = System.currentTimeMillis()
    }


    /**
     * 结束时上报：
     *  - 取出记录中的时间
     *  - 若距今不少于 1000 毫秒，则以 name 和 tab 上报 "show" 事件
     *  - 从映射中移除该记录（一次性处理）
     *
     * @param layout 上报使用的事件/布局名
     * @param key 与 recordClickTime 对应的 key
     * @param tab 可选的分组名，为 null 时上报空字符串
     */
    fun logClickEvent(layout:String, key: String?, tab: String? = null) {
        key?.let {
            val time = lastClickTimes[it] ?: return
            // Records younger than 1000 ms are not logged. Record at t=0 and end at t=999: no
            // event.
            if (System.currentTimeMillis() - time >= 1000) {
                AnalyticsLogger.logLayoutEvent(
                    layout,
                    "show", bundleOf("name" to it).also { b ->
                        b.putString("tab", tab ?: "")
                    })
            }
            // The record is removed whether or not it was logged, so each record yields at most
            // one event.
            lastClickTimes.remove(it)
        }
    }

}
