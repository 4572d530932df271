/*
 * Extracts a zip archive into a directory, writing only the entries whose canonical path lies
 * inside that directory. unzip walks each entry in archive order. Directory entries become single
 * directories, and file entries go to copyStreamToFile. copyStreamToFile creates any missing
 * parent directories and copies the stream in fixed-size chunks through a buffered file stream.
 */
package com.zalrara.controlcenter.tool

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.zip.ZipFile

object ZipUtils {
    /**
     * The first value is the BufferedOutputStream buffer size; the second is the size of each read
     * chunk.
     */
    private val ZIP_ENTRY_COPY_THRESHOLD = 8192
    private val ZIP_COPY_THRESHOLD = 4096

    @Throws(IOException::class)
    fun unzip(zipFile: File, destDirectory: String) {
        // A missing archive fails before anything is created.
        if (!zipFile.exists()) {
            throw IOException("$zipFile not exist")
        }
        val destFile = File(destDirectory)
        if (!destFile.exists()) {
            destFile.mkdirs()
        }
        // The destination is resolved once, and each entry is compared with it plus a separator.
        // That way a sibling such as /data/out2 does not pass as inside /data/out.
        val destCanonicalPath = destFile.canonicalPath
        ZipFile(zipFile).use { zip ->
            for (entry in Collections.list(zip.entries())) {
                // The entry stream is opened before the path check and closed by use, even when
                // the entry is skipped.
                zip.getInputStream(entry).use { input ->
                    val entryDestination = File(destDirectory, entry.name)
                    val canonicalPath = entryDestination.canonicalPath
                    // Entries must resolve to a path inside the destination directory
                    if (canonicalPath.length > 0 && !canonicalPath.contains("..") && !canonicalPath.contains(
                            "../"
                        ) && canonicalPath.startsWith(destCanonicalPath + File.separator)
                    ) {
                        if (!entry.isDirectory) {
                            copyStreamToFile(input, entryDestination)
                        } else {
                            // mkdir creates only one level. File entries make their own parents,
                            // so files still land correctly when their directory entry comes later
                            // or is absent.
                            entryDestination.mkdir()
                        }
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    fun copyStreamToFile(
        `in`: InputStream,
        file: File
    ) {
        val parentFile = file.getParentFile()
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }
        // FileOutputStream truncates an existing file, so repeated extraction overwrites earlier
        // content.
        BufferedOutputStream(
            FileOutputStream(file), ZIP_ENTRY_COPY_THRESHOLD
        ).use { out ->
            val buffer = ByteArray(ZIP_COPY_THRESHOLD)
            var count = -1
            // read returns -1 at end of stream. Each pass writes exactly the count bytes just
            // read.
            while ((`in`.read(buffer).also { count = it }) != -1) {
                out.write(buffer, 0, count)
            }
        }
    }
}
