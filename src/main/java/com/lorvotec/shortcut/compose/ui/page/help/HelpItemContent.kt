/*
 * Lazy-list item body that draws the SettingItem at the given index as a SettingItemRow; scope
 * goes unused.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lorvotec.shortcut.app.setting.SettingItem

class HelpItemContent(val list: List<SettingItem>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        SettingItemRow(list.get(index))
    }
}
