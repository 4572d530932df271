package com.lorvotec.shortcut.app.icons.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** IconApi's page payload; offset is where the next page starts. */
@Parcelize
data class IconList(
    var isLoadMore: Boolean = false,
    var hasLoadMore: Boolean = false,
    var sections: MutableList<IconSection>?,
    val offset: Int = -1
) : Parcelable
