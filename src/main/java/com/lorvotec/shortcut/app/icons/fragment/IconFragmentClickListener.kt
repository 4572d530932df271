/*
 * Maps a fixed action code to a click on ChangeIconFragment's controls. Codes 0 and 1 both open
 * the font page. Code 2 toggles between selecting every icon and clearing the selection. Code 3
 * opens the icon guide and logs the fragment's source, and any other code hides the guide.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.content.Intent
import android.view.View
import analytics.AnalyticsLogger
import com.lorvotec.shortcut.app.guide.GuideIconActivity

internal class IconFragmentClickListener(
    private val fragment: ChangeIconFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.openFontPage()
            }

            1 -> {
                fragment.openFontPage()
            }

            2 -> {
                fragment.apply {
                    // The pending highlight is cleared before the selection changes.
                    if (iconAdapter.highlightPending) {
                        iconAdapter.highlightPending = false
                    }

                    AnalyticsLogger.logItemEvent("select_switch", "click")
                    // Any selection, even a partial one, is cleared; only an empty selection
                    // selects all.
                    if (iconAdapter.selectedIcons.isEmpty()) {
                        iconAdapter.selectAllIcon()
                    } else {
                        iconAdapter.clearSelectIconList()
                    }
                }
            }

            3 -> {
                // isFromTheme picks the analytics source tag.
                val sourceType = if (!fragment.isFromTheme) "icon_detail" else "theme_detail"
                // Without an activity neither the guide opens nor the event is logged.
                fragment.activity?.let {
                    it.startActivity(Intent(it, GuideIconActivity::class.java))
                    AnalyticsLogger.logSourcedItemEvent("help_icon", "click", sourceType)
                }
            }

            else -> {
                fragment.hideGuide()
            }
        }
    }
}
