/*
 * Builds the result character by character, picking each replacement from the font's arrays by
 * alphabet index and falling back to the original character. Input outside ASCII Latin letters
 * passes through untouched.
 */
package fontstyle

import com.lorvotec.shortcut.app.font.model.CoolFontResource

/** Writes text in a "cool font": each Latin letter is replaced by the font's styled letter. */
object FontStyleUtils {

    /**
     * A–Z take upperCase[i], a–z take lowerCase[i] (or the upper-case form when the font has no
     * lower case); any other character, or a missing entry, stays as it is. A null font returns
     * text unchanged.
     */
    @JvmStatic
    fun applyFont(text: String, font: CoolFontResource?): String {
        if (font == null) return text
        val upper = font.upperCaseArray
        val lower = font.lowCaseArray
        val sb = StringBuilder()
        for (c in text) {
            // Example: 'c' is index 2. Without lower-case support it takes upper[2], so lower-case
            // input appears in the upper-case style.
            val styled = when (c) {
                in 'A'..'Z' -> upper?.getOrNull(c - 'A')
                in 'a'..'z' -> if (font.isSupportLowCase) lower?.getOrNull(c - 'a') else upper?.getOrNull(c - 'a')
                else -> null
            }
            sb.append(styled ?: c.toString())
        }
        return sb.toString()
    }
}
