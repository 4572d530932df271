/*
 * Parcelable value holding an author's nullable name; @Keep preserves it under code shrinking.
 */
package com.lorvotec.shortcut.common.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Author(val name: String?) : Parcelable
