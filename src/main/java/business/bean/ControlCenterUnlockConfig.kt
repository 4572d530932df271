/*
 * Holds control-center unlock settings that Gson fills from the JSON keys named in the
 * SerializedName annotations and that can also travel in a Parcel. The parcel layout is rewardCnt,
 * then either 0 for a null list, or 1, the list size and each integer.
 */
package business.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ControlCenterUnlockConfig(
    @SerializedName("control_center_reward_cnt")
    val rewardCnt: Int,
    @SerializedName("control_center_unlock_cnt")
    val autoPopList: List<Int>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ControlCenterUnlockConfig> = object : Parcelable.Creator<ControlCenterUnlockConfig> {
            override fun createFromParcel(parcel: Parcel): ControlCenterUnlockConfig = with(parcel) {
                ControlCenterUnlockConfig(
                    rewardCnt = readInt(),
                    autoPopList = if (readInt() == 0) null else List(readInt()) {
                        readInt()
                    },
                )
            }

            override fun newArray(size: Int): Array<ControlCenterUnlockConfig?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rewardCnt)
        if (autoPopList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(autoPopList.size)
            autoPopList.forEach {
                dest.writeInt(it)
            }
        }
    }
}
