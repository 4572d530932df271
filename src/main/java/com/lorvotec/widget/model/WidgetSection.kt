/*
 * A SectionItem that holds a nullable list of widget entries and parcels it as a 0/1 marker, the
 * count, then each bean's full layout.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvotec.shortcut.common.model.SectionItem
import com.zalrara.controlcenter.data.ModelCreator

class WidgetSection(
    val items: List<WidgetBean>?
) : SectionItem(), Parcelable {

    companion object {
        // shared creator, selected by model index
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetSection> = ModelCreator(26)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // null marker, then size and items
        if (items == null) {
            dest.writeInt(0)
            // A null list ends the write after a single 0 int, while an empty list writes 1 and
            // then a count of 0.
            return
        }
        dest.writeInt(1)
        dest.writeInt(items.size)
        for (bean in items) {
            bean.writeToParcel(dest, flags)
        }
    }

}
