/*
 * Success can hold a null list, which the screen has to treat as empty.
 */
package com.lorvotec.shortcut.app.icons.viewmodel

import com.lorvotec.shortcut.app.icons.model.IconSection

/** State of the icon page's category load, shown by IconsFragment. */
sealed class LoadState {
    object Progress : LoadState()
    object Error : LoadState()
    class Success(val data: List<IconSection>?) : LoadState()
}
