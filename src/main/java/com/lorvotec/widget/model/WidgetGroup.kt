/*
 * Groups widget configs under an int group type and parcels the type first, then a 0/1 marker, the
 * count and each item.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable
import com.zalrara.controlcenter.data.ModelCreator

data class WidgetGroup(
    var groupType: Int = GROUP_TYPE_1,
    var widgetList: List<WidgetInfo>? = null
) : Parcelable {

    companion object {

        const val GROUP_TYPE_1 = 8888

        const val GROUP_TYPE_2 = 8889

        // shared creator, selected by model index
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetGroup> = ModelCreator(24)
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads groupType on every access, so it follows later changes to the var.
     */
    val viewType: Int get() = groupType

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(groupType)
        // null marker, then size and items
        val list = widgetList
        if (list == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(list.size)
        for (widgetInfo in list) {
            widgetInfo.writeToParcel(dest, flags)
        }
    }
}
