package com.lorvotec.shortcut.app.icons.model

import android.os.Parcelable
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import kotlinx.parcelize.Parcelize

/**
 * bgDrawable：ColorItem (Parcelable) / null
 */
@Parcelize
data class DiyIconData(
    val font: CoolFontResource? = null,
    val style: Int = 0,
    val iconColor: Int,
    val iconTrans: Int = 255,
    var bgDrawable: ColorItem? = null,
    val bgTrans: Int = 255
) : Parcelable
