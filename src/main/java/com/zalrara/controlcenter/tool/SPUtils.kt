/*
 * Deletes the file at a path inside a coroutine launched on AppScope and returns its Job;
 * runCatching swallows any exception the deletion throws.
 */
package com.zalrara.controlcenter.tool

import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The file removal that FileUtils.removeFile starts in AppScope (IO); a missing file is ignored. */
object SPUtils {
    @JvmStatic
    fun removeFile(filePath: String): Job = AppScope.launch { runCatching { File(filePath).delete() } }
}
