/*
 * Forwards the external cache and files directory lookups to ContextCompat; the files lookup
 * copies its result into a new array whose element type allows null.
 */
package compat

import android.content.Context
import androidx.core.content.ContextCompat
import java.io.File

// R8's short copy of androidx.core's ContextCompat storage-directory lookups, used by AppHelper.
object StorageCompat {
    @JvmStatic
    fun getExternalCacheDirs(context: Context): Array<File> = ContextCompat.getExternalCacheDirs(context)

    @JvmStatic
    fun getExternalFilesDirs(context: Context, type: String?): Array<File?> =
        ContextCompat.getExternalFilesDirs(context, type).map { it }.toTypedArray()
}
