package com.lorvotec.shortcut.app.font.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @param upperCase 大写字母数组
 * @param lowerCase 小写字母数组
 */
@Parcelize
data class CoolfontContent(
    val upperCase: List<String>?,
    val lowerCase: List<String>?
) : Parcelable
