/*
 * Puts two unrelated deferred actions behind one no-argument function type, with a mode fixed by
 * the constructor. Mode 0 builds a ControlCenterListFragment for a section tab, and mode 1 runs a
 * regex search. Index and key are shared by both modes but mean different things in each.
 */
package business.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import business.bean.ControlCenterSection
import java.io.Serializable

class ControlCenterSectionFactory private constructor(
    val mode: Int,
    val index: Int,
    val key: Serializable,
    val section: Any
) : () -> Any? {

    constructor(index: Int, key: String, section: ControlCenterSection) : this(0, index, key, section)

    // Searches the input with the regex, starting at the given index
    constructor(regex: Regex, input: CharSequence, startIndex: Int) : this(1, startIndex, regex, input)

    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                val title = (section as ControlCenterSection).title
                val categoryKey = key as String
                val categoryFragment: Fragment = ControlCenterListFragment()
                categoryFragment.arguments = Bundle().apply {
                    // For index 2, key "k" and title "Dark", the arguments are tab_pos 2,
                    // category_key "k" and theme_tab "control_center_page_Dark".
                    putInt("tab_pos", index)
                    putString("category_key", categoryKey)
                    putString("theme_tab", "control_center_page_$title")
                }
                categoryFragment
            }
            else -> (key as Regex).find(section as CharSequence, index)
        }
    }
}
