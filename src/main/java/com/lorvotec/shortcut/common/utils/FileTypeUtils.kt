/*
 * Maps hex strings of leading file-header bytes to image extensions, and converts byte arrays to
 * hex.
 */
package com.lorvotec.shortcut.common.utils

object FileTypeUtils {

    // 文件头前三个字节的十六进制 -> 扩展名
    val FILE_SIGNATURES = mapOf(
        "FFD8FF" to "jpg",
        "89504E" to "png",
        "474946" to "gif",
        "524946" to "webp",
        "000001" to "ico",
        "424D36" to "bmp",
        "00000A" to "tga",
        "49492A" to "tif"
    )

    /**
     * Each byte becomes two lowercase hex digits; for example, the bytes -1 and 10 give "ff0a".
     */
    fun bytesToHex(bytes: ByteArray): String {
        if (bytes.isEmpty()) {
            return ""
        } else {
            val builder = StringBuilder()
            bytes.forEach { byte ->
                builder.append(String.format("%02x", byte))
            }

            return builder.toString()
        }
    }
}
