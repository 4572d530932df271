/*
 * Parcelable holder of nullable, mutable Theme and WidgetInfo lists plus two Boolean flags that
 * default to false, so callers may omit them.
 */
package com.lorvotec.shortcut.common.model

import android.os.Parcelable

import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.widget.model.WidgetInfo

import kotlinx.parcelize.Parcelize

@Parcelize
data class LibraryBean(
    var isLoadMore: Boolean = false,
    var hasLoadMore: Boolean = false,
    var list: MutableList<Theme>?,
    var widgetList: MutableList<WidgetInfo>?
) : Parcelable
