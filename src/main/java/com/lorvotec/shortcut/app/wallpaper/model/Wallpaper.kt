/*
 * Describes a wallpaper that arrives in either of two field sets, id/name/wallpaperUrl or
 * key/title/imageUrl, and can be parcelled; equality and the url, wallId and wallName getters each
 * fall back from the first set to the second.
 */
package com.lorvotec.shortcut.app.wallpaper.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.lorvotec.shortcut.common.model.Content
import com.lorvotec.shortcut.common.model.Lock
import com.zalrara.controlcenter.data.ModelCreator

class Wallpaper(
    val id: String? = null,
    var name: String? = null,
    var wallpaperUrl: String? = null,
    val vip: Int = 0,
    val key: String? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val lock: Lock? = null,
    var content: Content? = null,
) : Parcelable {

    /**
     * Two wallpapers are equal when both ids are non-null and match, or else when both keys are
     * non-null and match; with ids and keys all null, only the same instance is equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (this === other) return true
        if (other !is Wallpaper) return false
        if (id != null && other.id != null && id == other.id) return true
        return key != null && other.key != null && key == other.key
    }


    override fun hashCode(): Int {
        return 0
    }

    fun isVip(): Boolean {
        return lock?.isLock == true || vip == 1
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(wallpaperUrl)
        dest.writeInt(vip)
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(imageUrl)
        // Each nullable parcelable is preceded by a 1 or 0 marker so the reader knows whether its
        // fields follow.
        if (lock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lock.writeToParcel(dest, flags)
        }
        val content = this.content
        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content.writeToParcel(dest, flags)
        }
    }

    /**
     * A non-empty wallpaperUrl wins; imageUrl is taken whenever it is non-null, even if empty, and
     * only then the content's imageUrl.
     */
    val url: String?
        get() = when {
            !TextUtils.isEmpty(wallpaperUrl) -> wallpaperUrl
            imageUrl != null -> imageUrl
            else -> content?.imageUrl
        }

    val wallId: String?
        get() {
            return if (!TextUtils.isEmpty(id))
                id
            else
                key
        }

    val wallName: String?
        get() {
            return if (!TextUtils.isEmpty(name))
                name
            else
                title
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wallpaper> = ModelCreator(11)
    }
}
