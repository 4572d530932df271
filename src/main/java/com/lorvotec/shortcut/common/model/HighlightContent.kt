/*
 * Wraps a nullable, mutable list of HlConfigs entries as a Parcelable, shrink-proof value.
 */
package com.lorvotec.shortcut.common.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class HighlightContent(
    val hlConfigs: MutableList<HlConfigs>?
) : Parcelable
