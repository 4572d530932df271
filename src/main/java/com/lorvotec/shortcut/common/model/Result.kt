/*
 * Wraps a response with an error code, messages, a success flag, a generic data payload and a
 * code.
 */
package com.lorvotec.shortcut.common.model

import android.os.Parcel
import android.os.Parcelable

class Result<T> : Parcelable {
    var errorCode: Int = -1
    var errorMessage: String? = null
    var message: String? = null
    var success: Boolean = false
    var data: T? = null
    var code: Int = -1

    /**
     * This is true when errorCode is 0 or success is true. With the defaults of -1 and false, it
     * is false.
     */
    val isSuccessful: Boolean
        get() = errorCode == 0 || success

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only a marker int of 1 is written. createFromParcel consumes that int and returns a fresh
     * Result with default fields, so no field values cross the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Result<*>> =
            object : Parcelable.Creator<Result<*>> {
                override fun createFromParcel(parcel: Parcel): Result<*> {
                    parcel.readInt()
                    return Result<Any>()
                }

                override fun newArray(size: Int): Array<Result<*>?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
