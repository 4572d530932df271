/*
 * Parcelable creator that rebuilds a ServerTime through its Parcel constructor and makes arrays
 * whose entries are all null.
 */
package app.layout

import android.os.Parcel
import android.os.Parcelable
import model.ServerTime

public class ServerTimeCreator : Parcelable.Creator<ServerTime> {
    override fun createFromParcel(parcel: Parcel): ServerTime {
        return ServerTime(parcel)
    }

    override fun newArray(size: Int): Array<ServerTime?> {
        return arrayOfNulls(size)
    }
}
