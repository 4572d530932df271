/*
 * Wraps one non-null WidgetBean and parcels it directly with no presence marker, so its Parcel
 * layout is exactly the bean's.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalrara.controlcenter.data.ModelCreator

@Keep
data class WidgetDetail(
    val item: WidgetBean
) : Parcelable {

    companion object {
        // shared creator, selected by model index
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetDetail> = ModelCreator(23)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        item.writeToParcel(dest, flags)
    }
}
