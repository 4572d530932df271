/*
 * Parcelable top-level data made of a url and an optional list of ControlCenterComponentLock
 * entries, written so that CREATOR can read them back.
 */
package business.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalrara.controlcenter.data.ModelCreator

/**
 * Description: 控制中心第一级页面
 */
@Keep
data class ControlCenterContent(val url: String?, val list: List<ControlCenterComponentLock>?)
    : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // Layout is a lone 0 for a null list, or 1, then the size, then each entry in list order.
        // An empty list writes 1 and 0.
        list.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach{componentLock-> componentLock.writeToParcel(parcel, flags)}
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ControlCenterContent> = ModelCreator(29)
    }

}
