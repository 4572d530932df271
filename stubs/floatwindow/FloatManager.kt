// Stand-in for EasyFloat's float-window manager (R8 names it floatwindow.FloatManager; EasyFloat is
// not served by any registry): the floats shown, by tag.
package floatwindow

import android.content.Context
import com.lzf.easyfloat.data.FloatConfig

object FloatManager {
    /** Shown floats by tag; an untagged float is kept under "default". */
    val windowMap = LinkedHashMap<String, FloatHolder>()

    @JvmStatic
    fun getHolder(tag: String?): FloatHolder? = windowMap[tag ?: "default"]

    /** Adds the window for [config] unless one with the same tag is already shown. */
    @JvmStatic
    fun create(context: Context, config: FloatConfig) {
        val tag = config.floatTag ?: "default"
        config.floatTag = tag
        // A repeated tag returns silently here, while EasyFloat reports the failure through the
        // config's createdResult callbacks.
        if (windowMap.containsKey(tag)) return
        val holder = FloatHolder(context, config)
        if (holder.createWindow()) windowMap[tag] = holder
    }

    /**
     * Removes the float under [tag]. [force] would skip an exit animation; the stand-in has none,
     * so both remove at once.
     */
    @JvmStatic
    @JvmOverloads
    fun dismiss(tag: String?, force: Boolean = false) {
        windowMap.remove(tag ?: "default")?.remove()
    }
}
