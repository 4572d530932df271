/*
 * Parcelable entry with mutable, nullable title, key and URL; data-class equality compares all
 * three.
 */
package com.lorvotec.shortcut.common.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class HlConfigs(
    var title: String?,
    var key: String?,
    var url: String?
) : Parcelable
