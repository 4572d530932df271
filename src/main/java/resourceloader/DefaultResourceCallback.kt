/*
 * Loads a theme's bitmaps and colours from the directory given at construction, keeping each in a
 * thread-safe map keyed by file name or colour string. loadBitmap decodes files from the drawable
 * subfolder, resolveDrawable wraps its cached result in a BitmapDrawable built with the app
 * context's resources, and parseColor memoises Color.parseColor. clearCache empties both maps, so
 * later reads go back to disk and the parser.
 */
package resourceloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.zalrara.controlcenter.ControlCenterConstants
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Reads a control-center theme's images from `<path>/drawable/<name>` and its colours from the
 * config's values, caching both until [clearCache].
 */
class DefaultResourceCallback(private val path: String) {

    private val bitmapCache = ConcurrentHashMap<String, Bitmap>()

    private val colorCache = ConcurrentHashMap<String, Int>()

    /** Null when the name is empty or the file is missing or not an image. */
    fun loadBitmap(name: String, useCache: Boolean): Bitmap? {
        if (name.isEmpty()) return null
        // With useCache false the map is neither read nor filled, so every call decodes the file
        // again.
        if (useCache) bitmapCache[name]?.let { return it }
        val file = File("$path/drawable/$name")
        // isFile rejects directories and missing paths before any decoding.
        if (!file.isFile) return null
        // decodeFile gives null for a file that is not a decodable image.
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null
        if (useCache) bitmapCache[name] = bitmap
        return bitmap
    }

    /** A colour such as "#FF000000"; null when empty or unparsable. */
    fun parseColor(value: String): Int? {
        if (value.isEmpty()) return null
        // Keyed by the raw string, so "#ff000000" and "#FF000000" are separate entries; a failed
        // parse is not stored and is tried again on the next call.
        colorCache[value]?.let { return it }
        return try {
            // Example: "#FF0000" parses to opaque red, 0xFFFF0000.
            Color.parseColor(value).also { colorCache[value] = it }
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun resolveDrawable(name: String): Drawable? {
        val bitmap = loadBitmap(name, true) ?: return null
        // Without an app context no drawable is made, though the bitmap stays cached.
        val resources = ControlCenterConstants.appContext?.resources ?: return null
        return BitmapDrawable(resources, bitmap)
    }

    fun clearCache() {
        bitmapCache.clear()
        colorCache.clear()
    }
}
