package com.lorvotec.shortcut.app.icons.model

import android.os.Parcelable
import com.lorvotec.shortcut.common.model.SectionItem
import kotlinx.parcelize.Parcelize

/** One tab (category) of the icon page with its packs. */
@Parcelize
class IconSection(val items: MutableList<IconBean>?) : SectionItem(), Parcelable
