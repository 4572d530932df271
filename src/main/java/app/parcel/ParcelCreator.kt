/*
 * Creates model objects from a Parcel, choosing the type by kind; kind 0 builds a
 * ControlCenterEnterConfig, and any other kind makes both methods throw.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable

import business.bean.ControlCenterEnterConfig

// Shared Parcelable.Creator; kind selects which model type is read and created.
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // Each nullable Int is a flag Int, then a value read only when the flag is non-zero; reads
        // must follow the write order.
        0 -> ControlCenterEnterConfig(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.readString()
        )
        else -> throw IllegalArgumentException("ParcelCreator kind $kind")
    } as T

    /**
     * Returns a null-filled array of the kind's model type, cast to T.
     */
    override fun newArray(size: Int): Array<T?> = when (kind) {
        0 -> arrayOfNulls<ControlCenterEnterConfig>(size)
        else -> throw IllegalArgumentException("ParcelCreator kind $kind")
    } as Array<T?>
}
