/*
 * Holds one page of control-center sections plus paging flags and parcels them in a fixed order.
 * The two booleans go out as ints, then a presence flag and count for the section list followed by
 * each section's data, and finally offset. createFromParcel mirrors that order exactly.
 */
package business.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ControlCenterPageData(
    var isLoadMore: Boolean = false,
    var hasLoadMore: Boolean = false,
    var sections: List<ControlCenterSection>?,
    val offset: Int = -1
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ControlCenterPageData> = object : Parcelable.Creator<ControlCenterPageData> {
            override fun createFromParcel(parcel: Parcel): ControlCenterPageData = with(parcel) {
                ControlCenterPageData(
                    isLoadMore = readInt() != 0,
                    hasLoadMore = readInt() != 0,
                    sections = if (readInt() == 0) null else List(readInt()) {
                        ControlCenterSection.CREATOR.createFromParcel(this)
                    },
                    offset = readInt(),
                )
            }

            override fun newArray(size: Int): Array<ControlCenterPageData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isLoadMore) 1 else 0)
        dest.writeInt(if (hasLoadMore) 1 else 0)
        if (sections != null) {
            dest.writeInt(1)
            dest.writeInt(sections?.size ?: 0)
            sections?.forEach {
                it.writeToParcel(dest, flags)
            }
        } else {
            dest.writeInt(0)
        }
        // offset is always written, so its -1 default applies only to objects built in code.
        dest.writeInt(offset)
    }
}
