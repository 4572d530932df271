/*
 * Parcelable bundle of the projection result code and consent intent passed to
 * MediaProjectService.
 */
package com.zalrara.controlcenter.screencapture

import android.content.Intent
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ScreenCaptureData(val resultCode: Int, val resultData: Intent) : Parcelable
