/*
 * Wraps an optional list of control-center items as a section and parcels it as a presence flag, a
 * count and then each item written by its own writeToParcel.
 */
package business.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lorvotec.shortcut.common.model.SectionItem

@Keep
data class ControlCenterSection(
    val items: List<ControlCenterItem>?
) : SectionItem(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ControlCenterSection> = object : Parcelable.Creator<ControlCenterSection> {
            override fun createFromParcel(parcel: Parcel): ControlCenterSection = with(parcel) {
                ControlCenterSection(
                    items = if (readInt() == 0) null else List(readInt()) {
                            ControlCenterItem.CREATOR.createFromParcel(this)
                        },
                )
            }

            override fun newArray(size: Int): Array<ControlCenterSection?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }
}
