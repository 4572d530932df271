package androidx.constraintlayout.compose

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.listener.OnItemClickListener
import category.CategoryPopup
import analytics.AnalyticsLogger

import business.preview.ControlCenterPreviewActivity

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.themes.fragment.ThemesPageSelector
import com.lorvotec.shortcut.app.themes.model.ThemePackSection
import com.lorvotec.shortcut.common.adapter.LanguageAdapter

import kotlin.math.max

import app.ui.ItemClickListener

/**
 * One class serves many callback interfaces. The constructor's `a` picks the behaviour inside each
 * multi-branch method, and `b` is the target object, which every branch casts to the type it
 * expects. A mismatched pair fails with ClassCastException at call time.
 */
class y_2(
    @JvmField val b: Any?,
    @JvmField val a: Int
) : OnItemClickListener, ItemClickListener, OnApplyWindowInsetsListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // `a == 5` is the theme-tab picker. Any other value is the language list.
        when (a) {
            5 -> {
                val item = adapter.getItem(position)
                if (item is ThemePackSection) {
                    val bundle = Bundle()
                    bundle.putString("name", item.title)
                    AnalyticsLogger.logSourcedEvent(
                        "theme_tab",
                        "click",
                        bundle,
                        "panel"
                    )
                }
                val picker = b as CategoryPopup
                (picker.selectTab as ThemesPageSelector).invoke(position)
                // A failure while closing the picker is swallowed, so the tab change and the
                // analytics event above still stand.
                runCatching {
                    picker.dismiss(true)
                }
            }

            else -> {
                val languageAdapter = b as LanguageAdapter
                // Read the old position before overwriting it, so the previous row can still be
                // cleared.
                val lastSelectPos = languageAdapter.selectedPosition
                languageAdapter.selectedPosition = position
                val lastSelect = languageAdapter.getViewByPosition(lastSelectPos, R.id.rl_item_language)
                // When no view is found for the previous position, that row is rebound instead,
                // with a count of 1. A negative position means nothing was selected, so nothing is
                // refreshed.
                if (lastSelect == null) {
                    if (lastSelectPos >= 0) {
                        languageAdapter.notifyItemRangeChanged(lastSelectPos, 1)
                    }
                } else {
                    lastSelect.isSelected = false
                }
                // selectedPosition now equals `position`.
                val newSelect = languageAdapter.getViewByPosition(languageAdapter.selectedPosition, R.id.rl_item_language)
                if (newSelect != null) {
                    newSelect.isSelected = true
                }
                AnalyticsLogger.logItemEvent("Language", "button_click")
            }
        }
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        return when (a) {
            // Only the bottom padding follows the system bars. The left, top and right padding
            // stay as they were. The insets are returned unconsumed, so child views still receive
            // them.
            28 -> {
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    v.paddingLeft, v.paddingTop,
                    v.paddingRight, systemBars.bottom
                )
                ViewCompat.setOnApplyWindowInsetsListener(
                    b as ConstraintLayout,
                    null
                )
                return insets
            }

            else -> {
                val displayCutout =
                    insets.getInsets(WindowInsetsCompat.Type.displayCutout())
                val systemBars =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Each side takes the larger of the cutout and system-bar inset. For example, a
                // cutout top of 80 with a status bar of 63 gives a top padding of 80.
                v.setPadding(
                    max(
                        displayCutout.left,
                        systemBars.left
                    ),
                    max(
                        displayCutout.top,
                        systemBars.top
                    ),
                    max(displayCutout.right, systemBars.right),
                    max(displayCutout.bottom, systemBars.bottom)
                )
                ViewCompat.setOnApplyWindowInsetsListener(b as View, null)
                // Consumed here, so descendants get no further insets.
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    /**
     * AdViewLayout's ad-click callback. For 22 the flag is set before any click is dispatched, so
     * a click handler already sees it.
     */
    override fun onItemClick() {
        when (a) {
            4 -> (b as ControlCenterPreviewActivity).hasReported = true
            22 -> {
                val mainActivity = b as MainActivity
                mainActivity.adRequested = true
                val parent = mainActivity.binding.adContainer
                // performClick returns true only when a click listener ran. The loop therefore
                // stops at the first child that handles the click, and does nothing if none does.
                for (i in 0 until parent.childCount) {
                    val view = parent.getChildAt(i)
                    if (view != null && view.performClick()) {
                        break
                    }
                }
            }
        }
    }

}
