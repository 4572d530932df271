/*
 * Parcelable language entry of an integer icon id, a name and a code, none nullable.
 */
package com.lorvotec.shortcut.common.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LanguageBean(

    val countryIconId: Int,
    val languageName: String,
    val languageCode: String
) : Parcelable
