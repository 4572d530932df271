/*
 * Describes a wall entry with an optional lock and parcels it as three strings followed by a
 * presence-flagged lock. createFromParcel reads it back in the same order, and the object is
 * embedded in an item's parcel data when that item has wall content.
 */
package business.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lorvotec.shortcut.common.model.Lock

@Keep
data class ControlCenterWallContent(
    val key: String?,
    val title: String?,
    val imageUrl: String?,
    val lock: Lock?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ControlCenterWallContent> = object : Parcelable.Creator<ControlCenterWallContent> {
            override fun createFromParcel(parcel: Parcel): ControlCenterWallContent = with(parcel) {
                ControlCenterWallContent(
                    key = readString(),
                    title = readString(),
                    imageUrl = readString(),
                    lock = if (readInt() == 0) null else parcelableCreator<Lock>().createFromParcel(this),
                )
            }

            override fun newArray(size: Int): Array<ControlCenterWallContent?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(imageUrl)
        lock?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }
}
