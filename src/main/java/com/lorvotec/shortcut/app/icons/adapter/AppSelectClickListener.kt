/*
 * Forwards a row click to the adapter's onPickApp callback, passing the holder's layout position
 * read at click time; a null callback makes the click do nothing.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The "choose app" button of a ChangeIconAdapter row: opens the app picker for that row. */
class AppSelectClickListener(
    private val adapter: ChangeIconAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onPickApp?.invoke(holder.layoutPosition)
    }
}
