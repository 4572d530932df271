/*
 * Holds a sticker as a parcelable page item whose identity is its id, or its key when ids don't
 * match. Its placement values x, y, size and rotation start at -1 and are filled on first read
 * from StickerHelper or MmkvStore, looked up by id when present and by key otherwise.
 * writeToParcel and the private parcel constructor must keep the same field order. save hands the
 * whole object to StickerHelper.saveSticker.
 */
package com.lorvotec.shortcut.app.sticker.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.lorvotec.shortcut.app.sticker.StickerHelper
import com.lorvotec.shortcut.common.model.Content
import com.lorvotec.shortcut.common.model.HighlightContent
import com.lorvotec.shortcut.common.model.Lock
import com.lorvotec.shortcut.common.model.PageItem
import com.lorvotec.shortcut.common.utils.MmkvStore

class Sticker(
    val id: String? = null,
    var previewUrl: String? = null,
    var resourceUrl: String? = null,
    var name: String? = null
) : PageItem(), Parcelable {

    var highlightContent: HighlightContent? = null
    /**
     * Null whenever lock is null, so callers must treat null apart from false.
     */
    val isVip: Boolean?
        get() = lock?.isLock

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (this === other) return true
        if (other !is Sticker) return false
        // When ids differ or one is null, the check falls through to the key, so ids "a" and "b"
        // with the same key "k" still compare equal.
        if (id != null && other.id != null && id == other.id) return true
        return key != null && other.key != null && key == other.key
    }

    override fun hashCode(): Int {
        // equals matches on id or on key alone, so only a constant hash stays consistent with it
        return 0
    }

    fun getStickerName(): String? {
        // Uses the inherited title when name is null or empty.
        return if (TextUtils.isEmpty(name)) title else name
    }

    // -1 means the value has not been loaded yet; it is read lazily from storage by id or key
    var x = -1f
        get() {
            if (field == -1f) {
                // With neither id nor key there is nothing to look up, so the value stays -1 and
                // the lookup is retried on every read.
                if (TextUtils.isEmpty(id) && TextUtils.isEmpty(key)) return field
                // An id, when present, always wins over the key as the lookup value.
                field = if (TextUtils.isEmpty(id)) {
                    StickerHelper.getStickerXPosition(key)
                } else {
                    StickerHelper.getStickerXPosition(id)
                }
            }
            return field
        }

    var y = -1f
        get() {
            if (field == -1f) {
                // Same rule as x: no id or key leaves -1 in place.
                if (TextUtils.isEmpty(id) && TextUtils.isEmpty(key)) return field
                field = if (TextUtils.isEmpty(id)) {
                    StickerHelper.getStickerYPosition(key)
                } else {
                    StickerHelper.getStickerYPosition(id)
                }
            }
            return field
        }
    var size = -1
        get() {
            if (field != -1) return field
            if (TextUtils.isEmpty(id) && TextUtils.isEmpty(key)) return field
            field = if (TextUtils.isEmpty(id)) {
                // Reads "<key>_size", or "<id>_size" below, falling back to half the screen width
                // truncated to Int, e.g. 540.3 gives 540.
                MmkvStore.getInt("${key}_size", StickerHelper.halfScreenWidth.value.toInt())
            } else {
                MmkvStore.getInt("${id}_size", StickerHelper.halfScreenWidth.value.toInt())
            }
            return field
        }
    var rotation = -1f
        get() {
            if (field == -1f) {
                // Unlike x, y and size, there is no early return here when both id and key are
                // empty; the stored default is 0f.
                field = if (TextUtils.isEmpty(id)) {
                    MmkvStore.getFloat("${key}_rotation", 0f)
                } else {
                    MmkvStore.getFloat("${id}_rotation", 0f)
                }
            }
            return field
        }

    suspend fun save() {
        StickerHelper.saveSticker(this)
    }

    /**
     * The order here is the contract with the parcel constructor; title through lock are inherited
     * PageItem fields and are written after the four constructor fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(previewUrl)
        dest.writeString(resourceUrl)
        dest.writeString(name)
        dest.writeParcelable(highlightContent, flags)
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeParcelable(content, flags)
        dest.writeString(thumbUrl)
        dest.writeString(thumbUrlGif)
        dest.writeString(key)
        dest.writeParcelable(lock, flags)
    }

    /**
     * Each read is wrapped so a failing read gives null, or type 1, instead of aborting the whole
     * sticker.
     */
    private constructor(parcel: Parcel) : this(
        id = try { parcel.readString() } catch (e: Exception) { null },
        previewUrl = try { parcel.readString() } catch (e: Exception) { null },
        resourceUrl = try { parcel.readString() } catch (e: Exception) { null },
        name = try { parcel.readString() } catch (e: Exception) { null }
    ) {
        highlightContent = try { parcel.readParcelable<HighlightContent>(HighlightContent::class.java.classLoader) } catch (e: Exception) { null }
        title = try { parcel.readString() } catch (e: Exception) { null }
        type = try { parcel.readInt() } catch (e: Exception) { 1 }
        content = try { parcel.readParcelable<Content>(Content::class.java.classLoader) } catch (e: Exception) { null }
        thumbUrl = try { parcel.readString() } catch (e: Exception) { null }
        thumbUrlGif = try { parcel.readString() } catch (e: Exception) { null }
        key = try { parcel.readString() } catch (e: Exception) { null }
        lock = try { parcel.readParcelable<Lock>(Lock::class.java.classLoader) } catch (e: Exception) { null }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sticker> = object : Parcelable.Creator<Sticker> {
            override fun createFromParcel(parcel: Parcel): Sticker {
                return Sticker(parcel)
            }

            override fun newArray(size: Int): Array<Sticker?> {
                return arrayOfNulls(size)
            }
        }
    }
}
