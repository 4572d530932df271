/*
 * Moves a recorded video into shared storage in steps: createVideoValues builds the row's columns,
 * the caller inserts them through a ContentResolver, and copyVideoToUri or writeVideoToUri streams
 * the file into the returned uri. The row starts with IS_PENDING set to 1, so other apps don't see
 * it while that flag stays set. RELATIVE_PATH and IS_PENDING exist only from API 29, so callers
 * must check the version first.
 */
package media

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/** Publishes a finished screen recording to the shared Movies collection (Android Q and up). */
object AppContainer {

    /** A pending MediaStore row for [file] under Movies/<package>, dated [time]. */
    fun createVideoValues(context: Context, file: File, time: Long): ContentValues = ContentValues().apply {
        put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
        put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + context.packageName)
        put(MediaStore.Video.Media.IS_PENDING, 1)
        // DATE_TAKEN is in milliseconds while DATE_ADDED and DATE_MODIFIED are in seconds, hence
        // the division: a time of 5500 gives 5.
        put(MediaStore.Video.Media.DATE_TAKEN, time)
        put(MediaStore.Video.Media.DATE_ADDED, time / 1000)
        put(MediaStore.Video.Media.DATE_MODIFIED, time / 1000)
    }

    /** Copies [file] into [uri]; false if the stream can't be opened or the copy fails. */
    fun copyVideoToUri(resolver: ContentResolver, file: File, uri: Uri): Boolean = try {
        // openOutputStream may return null, which yields false; use closes both streams even when
        // the copy throws.
        resolver.openOutputStream(uri)?.use { output ->
            file.inputStream().use { it.copyTo(output) }
            true
        } ?: false
    } catch (e: Exception) {
        // Any exception, IO and security errors included, is printed and reported as false instead
        // of reaching the caller.
        e.printStackTrace()
        false
    }

    /** Like [copyVideoToUri], for a row whose insert may have failed (null [uri] does nothing). */
    fun writeVideoToUri(context: Context, resolver: ContentResolver, file: File, uri: Uri?) {
        // The copy's Boolean result is not passed on, so the caller can't tell a failed write from
        // a good one.
        if (uri != null) copyVideoToUri(resolver, file, uri)
    }
}
