/*
 * Config that Gson fills from the JSON keys named in SerializedName: keyboard and wallpaper
 * positions, two banner string lists and a title. writeToParcel fixes the field order that the
 * ParcelCreator behind CREATOR must read back.
 */
package business.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ParcelCreator
import com.google.gson.annotations.SerializedName

@Keep
data class ControlCenterEnterConfig(
    @SerializedName("control_center_kbtheme") val keyboardPos: Int?,
    @SerializedName("control_center_wallpaper") val wallpaperPos: Int?,
    @SerializedName("control_center_banner") val bannerPos: List<String>?,
    @SerializedName("feed_banner_url") val bannerUrl: List<String>?,
    val title: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable Int is written as a lone flag 0, or as flag 1 followed by the value. For
        // example, keyboardPos 3 writes 1 then 3.
        keyboardPos.let {
            if (it==null) {
                parcel.writeInt(0)
            }
            else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        wallpaperPos.let {
            if (it==null) {
                parcel.writeInt(0)
            }
            else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        // Lists and title rely on Parcel's own null encoding, so they need no presence flag here.
        parcel.writeStringList(bannerPos)
        parcel.writeStringList(bannerUrl)
        parcel.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ControlCenterEnterConfig> = ParcelCreator(0)
    }

}
