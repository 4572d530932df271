/*
 * Wraps a nullable list of widget configs and parcels it as a presence int, then the item count,
 * then each item written by its own writeToParcel.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalrara.controlcenter.data.ModelCreator

@Keep
data class WidgetContent(
    val widgetConfigs: List<WidgetInfo>?
) :
    Parcelable {

    companion object {
        // shared creator, selected by model index
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetContent> = ModelCreator(22)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // null marker, then size and items
        if (widgetConfigs == null) {
            dest.writeInt(0)
            // Returning right after the 0 marker means a null list writes one int and no count.
            return
        }
        dest.writeInt(1)
        dest.writeInt(widgetConfigs.size)
        for (widgetInfo in widgetConfigs) {
            widgetInfo.writeToParcel(dest, flags)
        }
    }
}
