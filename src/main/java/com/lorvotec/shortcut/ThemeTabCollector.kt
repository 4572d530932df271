/*
 * Collects Boolean emissions and ignores the value; each one switches MainActivity to the themes
 * tab. After 300 ms it resets the themes pager to its first page, scrolls that page's list to the
 * top and shows FindMoreThemePreviewDialog when preview themes exist.
 */
package com.lorvotec.shortcut

import android.os.Bundle
import android.text.TextUtils
import app.ui.binding.FragmentThemeListBinding
import app.ui.binding.FragmentThemesBinding
import com.lorvotec.shortcut.app.themes.fragment.FindMoreThemePreviewDialog
import com.lorvotec.shortcut.app.themes.fragment.ThemeListFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class ThemeTabCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    suspend override fun emit(value: Boolean) {
        activity.switchFragment("themes")
        delay(300L)
        // The themes fragment is read only after the delay; if it is still null, the collector
        // returns without resetting anything.
        val themesFragment = activity.themesFragment ?: return
        val viewPager = (themesFragment.binding as FragmentThemesBinding).viewPager
        viewPager.currentItem = 0
        // Any exception from the adapter yields null, which skips the scroll, as does a page that
        // is not a ThemeListFragment.
        val firstFragment = try {
            viewPager.adapter?.instantiateItem(viewPager, 0)
        } catch (e: Exception) {
            null
        }
        if (firstFragment is ThemeListFragment) {
            runCatching { (firstFragment.binding as FragmentThemeListBinding).recyclerView.scrollToPosition(0) }
        }
        // The dialog is skipped when the last theme list handed to the preview screens, which it
        // shows, is null or empty.
        val previewThemes = (com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel.downloadEvents.replayCache
            .lastOrNull() as? com.lorvotec.shortcut.app.themes.model.ThemeBean)?.list
        if (previewThemes.isNullOrEmpty()) return
        // runCatching absorbs any failure to show the dialog, so a failed show does not end the
        // collector with an exception.
        runCatching {
            FindMoreThemePreviewDialog().apply { arguments = Bundle() }
                .show(themesFragment.childFragmentManager, "theme_fm_preview_dialog")
        }
    }
}
