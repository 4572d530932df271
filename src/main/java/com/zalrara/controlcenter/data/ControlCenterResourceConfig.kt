/*
 * Describes a control-center resource: its key, its name, a string-to-string resource map and a
 * list of component configs. It flattens all of them into a Parcel by hand, and CREATOR's
 * ModelCreator reads them back.
 */
package com.zalrara.controlcenter.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ControlCenterResourceConfig(
    val key: String?,
    val name: String?,
    val resourceMap: HashMap<String, String>?,
    val componentList: List<ControlCenterComponentConfig?>?
) : Parcelable {

    override fun toString(): String {
        return "ControlCenterResourceConfig(key=$key, name=$name, resourceMap=$resourceMap, componentList=$componentList)"
    }

    /**
     * Each nullable collection is written as a flag int: 0 for null, or 1 followed by its size and
     * entries. Each list element gets its own flag. For example, resourceMap {a=b} with
     * componentList [null, c] writes key, name, 1, 1, a, b, 1, 2, 0, 1, then c's fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.key)
        dest.writeString(this.name)
        if (this.resourceMap == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.resourceMap.size)
            for ((key, value) in this.resourceMap) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        val componentList = this.componentList
        if (componentList == null) {
            dest.writeInt(0)
            return
        }
        // 非空标记 + 列表长度
        dest.writeInt(1)
        dest.writeInt(componentList.size)
        componentList.forEach { componentConfig ->
            if (componentConfig == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                componentConfig.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ControlCenterResourceConfig> = ModelCreator(0)
    }
}
