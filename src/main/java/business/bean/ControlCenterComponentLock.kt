/*
 * Parcelable data for one control, holding a key, title, type, id and an optional lock.
 * writeToParcel writes these in declaration order, and the reader behind CREATOR has to consume
 * them in that same order.
 */
package business.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lorvotec.shortcut.common.model.Lock
import com.zalrara.controlcenter.data.ModelCreator

/**
 *
 * @FileDescription 控制中心第二级数据类（对应控制模块）
 */
@Keep
data class ControlCenterComponentLock(
    val key: String?,
    val title: String?,
    val type: Int,
    val id: Int,
    val lock: Lock?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeInt(id)
        // A flag of 0 means the lock is null and nothing follows it. A flag of 1 is followed by
        // the lock's own parcel fields.
        lock.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ControlCenterComponentLock> = ModelCreator(28)
    }

}
