package com.lorvotec.shortcut.app.font.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @param name 作者名称
 */
@Parcelize
data class Author(val name: String?) : Parcelable
