/*
 * Carries one control-center entry between Android components by flattening it into a Parcel and
 * rebuilding it field by field. writeToParcel emits three strings and an int, then, for each of
 * the four nullable nested objects, a presence int of 1 or 0 followed by that object's own parcel
 * data when it is present. createFromParcel reads the same sequence back. The two methods must
 * stay in lockstep: adding, removing or reordering a field on one side only shifts every later
 * read.
 */
package business.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lorvotec.shortcut.common.model.Content
import com.lorvotec.shortcut.common.model.Lock

@Keep
data class ControlCenterItem(
    val key: String?,
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    var content: Content?,
    val wallContent: ControlCenterWallContent?,
    val androidControlCenter: ControlCenterContent?,
    val lock: Lock?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ControlCenterItem> = object : Parcelable.Creator<ControlCenterItem> {
            // Named arguments are evaluated in the order written here, which is the parcel order,
            // so reordering them would change what each read consumes.
            override fun createFromParcel(parcel: Parcel): ControlCenterItem = with(parcel) {
                ControlCenterItem(
                    key = readString(),
                    title = readString(),
                    type = readInt(),
                    thumbUrl = readString(),
                    content = if (readInt() == 0) null else parcelableCreator<Content>().createFromParcel(this),
                    wallContent = if (readInt() == 0) null else ControlCenterWallContent.CREATOR.createFromParcel(this),
                    androidControlCenter = if (readInt() == 0) null else ControlCenterContent.CREATOR.createFromParcel(this),
                    lock = if (readInt() == 0) null else parcelableCreator<Lock>().createFromParcel(this),
                )
            }

            override fun newArray(size: Int): Array<ControlCenterItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeString(thumbUrl)
        // A lone 0 marks null and nothing follows it, while 1 means the nested object's data comes
        // next.
        content?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        wallContent?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        androidControlCenter?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        lock?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }
}
