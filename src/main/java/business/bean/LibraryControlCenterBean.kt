/*
 * Wraps a local control-center item for parceling and writes only localItem. The extra data
 * property is not written, so it is null after a round trip, and because it sits outside the
 * constructor it is also left out of equals, hashCode and copy.
 */
package business.bean

import android.os.Parcel
import android.os.Parcelable
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalItem

data class LibraryControlCenterBean(
    var localItem: ControlCenterLocalItem
    ) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibraryControlCenterBean> = object : Parcelable.Creator<LibraryControlCenterBean> {
            override fun createFromParcel(parcel: Parcel): LibraryControlCenterBean = with(parcel) {
                LibraryControlCenterBean(
                    localItem = readParcelable<ControlCenterLocalItem>(ControlCenterData::class.java.classLoader)!!,
                )
            }

            override fun newArray(size: Int): Array<LibraryControlCenterBean?> = arrayOfNulls(size)
        }
    }
    var data: ControlCenterData? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(localItem, flags)
    }
}
