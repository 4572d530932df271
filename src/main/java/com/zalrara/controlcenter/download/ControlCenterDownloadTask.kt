package com.zalrara.controlcenter.download

import com.zalrara.controlcenter.data.ComponentData
import kotlin.jvm.Volatile

internal class ControlCenterDownloadTask(
    val key: String,
    val name: String,
    val url: String,
    val componentList: ArrayList<ComponentData>?,
) {

    @Volatile
    var retryCount = 0

    /** Path of the file being downloaded; renamed to [localPath] when complete. */
    var version: String = ""
    var localPath: String = ""

    /** Bytes expected (-1 when the server does not say) and received so far. */
    @Volatile
    var totalLength: Long = -1

    @Volatile
    var currentLength: Long = 0

    @Volatile
    var state: Int = 0

    @Volatile
    var progress: Int = 0

    /**
     * Equality and hash use only url, key and name, so a task keeps its identity in sets and maps
     * while state, progress, retryCount, version and localPath change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ControlCenterDownloadTask

        if (url != other.url) return false
        if (key != other.key) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}
