/*
 * Describes a mutable widget entry, gives access to its first widget config and its lock state,
 * and parcels its fields in declaration order with a 0/1 int before each nullable nested object.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvotec.shortcut.common.model.Content
import com.lorvotec.shortcut.common.model.Lock
import com.zalrara.controlcenter.data.ModelCreator

class WidgetBean(
    var widgetContent: WidgetContent? = null,
    var title: String? = null,
    var type: Int = 1,
    var content: Content? = null,
    var thumbUrl: String? = null,
    var key: String? = null,
    var lock: Lock? = null
) :
    Parcelable {

    companion object {
        // shared creator, selected by model index
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetBean> = ModelCreator(21)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the first widget config. A null content or list gives null through the safe calls.
     * An empty list makes get(0) throw, which is caught, so it also gives null.
     */
    fun geiWidgetInfo(): WidgetInfo? {
        try {
            return widgetContent?.widgetConfigs?.get(0)
        } catch (e: Exception) {
        }
        return null
    }

    fun isVip(): Boolean {
        // Comparing with true turns a missing lock into false.
        return lock?.isLock == true
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (widgetContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The safe call is still needed because widgetContent is a var and cannot be
            // smart-cast after the null check.
            widgetContent?.writeToParcel(dest, flags)
        }
        dest.writeString(title)
        dest.writeInt(type)
        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content?.writeToParcel(dest, flags)
        }
        dest.writeString(thumbUrl)
        dest.writeString(key)
        if (lock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lock?.writeToParcel(dest, flags)
        }
    }
}
