/*
 * Parcelable value holding one nullable image URL, kept intact under code shrinking.
 */
package com.lorvotec.shortcut.common.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Content(val imageUrl: String?) : Parcelable
