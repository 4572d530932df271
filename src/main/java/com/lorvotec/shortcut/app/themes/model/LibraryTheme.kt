/*
 * Wraps one Theme for parcelling and adds no bytes of its own, so its parcel form is exactly the
 * Theme's, which Theme.CREATOR reads back.
 */
package com.lorvotec.shortcut.app.themes.model

import android.os.Parcel
import android.os.Parcelable

data class LibraryTheme(var theme: Theme) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        theme.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibraryTheme> = object : Parcelable.Creator<LibraryTheme> {
            override fun createFromParcel(parcel: Parcel): LibraryTheme = LibraryTheme(Theme.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<LibraryTheme?> = arrayOfNulls(size)
        }
    }
}
