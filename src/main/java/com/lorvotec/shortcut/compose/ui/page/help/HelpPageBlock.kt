/*
 * Single lambda object that either places a constrained element or fills a lazy list with setting
 * rows. The receiver must match kind, a ConstrainScope for 0 and a LazyListScope otherwise, and
 * value must match too; a mismatch makes the cast throw ClassCastException.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.foundation.lazy.LazyListScope
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.lorvotec.shortcut.app.setting.SettingItem

class HelpPageBlock(val value: Any, val kind: Int) : Function1<Any, Unit> {
    // kind 0 constrains an element after the reference in [value];
    // any other kind fills a lazy list with the setting items in [value]
    override fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                val scope = receiver as ConstrainScope
                // The element spans from the reference's end to the parent's end and is centred
                // vertically by linking both top and bottom to the parent.
                scope.start.linkTo((value as ConstrainedLayoutReference).end)
                val parent = scope.parent
                scope.end.linkTo(parent.end)
                scope.top.linkTo(parent.top)
                scope.bottom.linkTo(parent.bottom)
            }
            else -> {
                val scope = receiver as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val list = value as List<SettingItem>
                // Every row gets a null content type, and with key null the list tracks rows by
                // position.
                val contentType = HelpItemContentTypeFunction(HelpItemNullKey, list)
                val content = HelpItemContent(list)
                scope.items(count = list.size, key = null, contentType = contentType) { index ->
                    content(this, index)
                }
            }
        }
    }
}
