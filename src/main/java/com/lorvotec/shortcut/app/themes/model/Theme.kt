/*
 * Models a theme record that Gson can fill, with the wallpapers field bound to the JSON key
 * "wallpaper", and that is also passed between components as a Parcel. Several values exist in two
 * forms, a direct field and a nested content object. The derived properties take the direct field
 * when it is non-empty and fall back otherwise. Equality rests on id or key alone. writeToParcel
 * and CREATOR share one fixed field order in which each nullable object is preceded by a 0/1 int,
 * so adding, removing or reordering a field means changing both together.
 */
package com.lorvotec.shortcut.app.themes.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

import com.google.android.gms.internal.ads.e_2
import com.lorvotec.shortcut.app.icons.model.Icon
import com.lorvotec.shortcut.app.icons.model.IconContent
import com.lorvotec.shortcut.app.wallpaper.model.Wallpaper
import com.lorvotec.shortcut.common.model.Author
import com.lorvotec.shortcut.common.model.Content
import com.lorvotec.shortcut.common.model.Lock
import com.lorvotec.widget.model.WidgetContent
import com.lorvotec.widget.model.WidgetInfo

/**
 * Only icons, name, wallpapers, widgets and designer are mutable; every other field is fixed at
 * construction, including when CREATOR rebuilds it.
 */
class Theme(
    var icons: List<Icon>?,
    val id: String?,
    var name: String?,
    @SerializedName("wallpaper") var wallpapers: List<String>?,
    var widgets: List<WidgetInfo>?,
    var designer: Designer?,

    val title: String?, val key: String?,

    val thumbUrl: ThumbUrl?,
    val content: Content?,
    val wallContent: Wallpaper?,
    val iconContent: IconContent?,
    val widgetContent: WidgetContent?,
    val author: Author?,
    val lock: Lock?,
    val vip: Int,
    val type: Int
) : Parcelable {

    val themeIcons: List<Icon>?
        get() = when {
            // An empty icons list is treated like null. So icons = [] with an iconContent yields
            // iconContent.iconConfigs, and with neither source the result is null rather than the
            // empty list.
            !icons.isNullOrEmpty() -> icons
            iconContent != null -> iconContent.iconConfigs
            else -> null
        }

    val themeId: String?
        get() = if (TextUtils.isEmpty(id)) key else id

    val themeName: String?
        get() = if (TextUtils.isEmpty(name)) {
            title
        } else {
            name
        }

    val themeUrl: String
        get() {
            // Only the first URL is used; a null thumbUrl, a null list or an empty list all give
            // an empty string rather than null.
            val urls = thumbUrl?.urls
            return if (!urls.isNullOrEmpty()) urls[0] else ""
        }

    val themeWidgets: List<WidgetInfo>?
        get() = when {
            // Same preference as themeIcons: a non-empty widgets list wins, then widgetContent's
            // widgetConfigs, and otherwise null.
            !widgets.isNullOrEmpty() -> widgets
            widgetContent != null -> widgetContent.widgetConfigs
            else -> null
        }


    /**
     * The wallpaper image URL: only the first wallpaper entry is used; an empty list falls back to
     * wallContent.imageUrl.
     */
    val wallpaper: String?
        get() = when {
            // This getter-only property has no backing field, so it does not collide with Gson's
            // binding of the "wallpaper" key to the wallpapers list.
            !wallpapers.isNullOrEmpty() -> {
                wallpapers?.get(0)
            }
            wallContent != null -> {
                wallContent.imageUrl
            }
            else -> {
                null
            }
        }


    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        if (other !is Theme) {
            return false
        }
        // Two themes match when both carry the same non-null id, or failing that the same non-null
        // key. For example, A(id "1", key "x") equals B(id "2", key "x") because the keys agree
        // even though the ids differ.
        if (id != null) {
            if (other.id != null && id == other.id) {
                return true
            }
        }
        if (key != null) {
            if (other.key != null && key == other.key) {
                return true
            }
        }
        // Themes whose id and key are both null are equal only when they are the same instance.
        return false
    }

    /**
     * Constant, since equals may match on id alone or on key alone, so neither can be hashed.
     */
    override fun hashCode(): Int {
        return 0
    }


    fun isControlCenterType(): Boolean {
        // 控制中心类型
        return type == 16
    }

    fun isVip(): Boolean {
        // A theme counts as VIP when its lock reports isLock or when vip is exactly 1; with a null
        // lock, the result rests on vip alone.
        return lock?.isLock == true || vip == 1
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Copying the mutable property into a local lets the compiler treat it as non-null after
        // the check, which it will not do for a var property.
        val icons = this.icons
        if (icons == null) {
            dest.writeInt(0)
        } else {
            // non-null marker and size, then the items
            val iterator = e_2.s(dest, 1, icons)
            while (iterator.hasNext()) {
                (iterator.next() as Icon).writeToParcel(dest, flags)
            }
        }
        // Plain strings and the string list need no marker, because writeString and
        // writeStringList record null themselves and CREATOR reads them with readString and
        // createStringArrayList.
        dest.writeString(id)
        dest.writeString(name)
        dest.writeStringList(wallpapers)
        val widgets = this.widgets
        if (widgets == null) {
            dest.writeInt(0)
        } else {
            val iterator = e_2.s(dest, 1, widgets)
            while (iterator.hasNext()) {
                (iterator.next() as WidgetInfo).writeToParcel(dest, flags)
            }
        }
        val designer = this.designer
        if (designer == null) {
            dest.writeInt(0)
        } else {
            // Each nullable object field follows this pattern: a lone 0 for null, or 1 followed by
            // the object's own fields, matching the readInt() == 0 checks in CREATOR.
            dest.writeInt(1)
            designer.writeToParcel(dest, flags)
        }
        dest.writeString(title)
        dest.writeString(key)
        if (thumbUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            thumbUrl.writeToParcel(dest, flags)
        }
        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content.writeToParcel(dest, flags)
        }
        if (wallContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            wallContent.writeToParcel(dest, flags)
        }
        if (iconContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            iconContent.writeToParcel(dest, flags)
        }
        if (widgetContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            widgetContent.writeToParcel(dest, flags)
        }
        if (author == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            author.writeToParcel(dest, flags)
        }
        if (lock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lock.writeToParcel(dest, flags)
        }
        // vip and type close the record and must stay last, to line up with the final two reads in
        // CREATOR.
        dest.writeInt(vip)
        dest.writeInt(type)
    }

    companion object {
        const val THEME_UNLOCK = "theme_unlock"
        @JvmField
        val CREATOR: Parcelable.Creator<Theme> = object : Parcelable.Creator<Theme> {
            // Reads back in writeToParcel's order.
            override fun createFromParcel(parcel: Parcel): Theme = Theme(
                icons = if (parcel.readInt() == 0) null else List(parcel.readInt()) { Icon.CREATOR.createFromParcel(parcel) },
                id = parcel.readString(),
                name = parcel.readString(),
                wallpapers = parcel.createStringArrayList(),
                widgets = if (parcel.readInt() == 0) null else List(parcel.readInt()) { WidgetInfo.CREATOR.createFromParcel(parcel) },
                designer = if (parcel.readInt() == 0) null else Designer.CREATOR.createFromParcel(parcel),
                title = parcel.readString(),
                key = parcel.readString(),
                thumbUrl = if (parcel.readInt() == 0) null else ThumbUrl.CREATOR.createFromParcel(parcel),
                content = if (parcel.readInt() == 0) null else parcelableCreator<Content>().createFromParcel(parcel),
                wallContent = if (parcel.readInt() == 0) null else Wallpaper.CREATOR.createFromParcel(parcel),
                iconContent = if (parcel.readInt() == 0) null else IconContent.CREATOR.createFromParcel(parcel),
                widgetContent = if (parcel.readInt() == 0) null else WidgetContent.CREATOR.createFromParcel(parcel),
                author = if (parcel.readInt() == 0) null else parcelableCreator<Author>().createFromParcel(parcel),
                lock = if (parcel.readInt() == 0) null else parcelableCreator<Lock>().createFromParcel(parcel),
                vip = parcel.readInt(),
                type = parcel.readInt()
            )

            override fun newArray(size: Int): Array<Theme?> = arrayOfNulls(size)
        }


        /**
         * Built once, on first access, by lazy and then shared; lazy's default mode synchronizes
         * that first build across threads.
         */
        val fontKey: List<String> by lazy {
            listOf(
                "64c5dfad0a3840eda47f9ac58ecfed35",
                "0e41876dcdc14ce2bf907b7e159f85ba",
                "e767d3aa677248108c26c8a67cd4e232",
                "0dc64fee7a514f31945b4dc33f5537ff",
                "e18006df83544e43a30d29f7749b111e",
                "82ea4a84f66a4d799d965317b027b767",
                "af8d3c907c27445ba5228e52777610cb",
                "45cd992a284b433daf6b5c9e16bc1824",
                "fcc6fa9e32624e5cb2e069c6f84213f7",
                "0e266e4d3dac42d1a59b51a801a9d89a",
                "e4a8e06c5d224a02a85214b472b17a22",
                "bd0793decda144258da85382b0202012",
                "86b4a27d96994f17921c17f6ccd0823d",
                "a19d7eebcc824b3a91ac4286155d5950",
                "a7e4bbcabd2b4cd6b6d6c844d489f901",
                "eacb410d0513457b988ff7a94d3b726b",
                "54f88b51f3fb499fba7138bf82e610f5",
                "e7c908ecf08e4a99ab2aaf54fe9f3675",
                "906b7e976b704f5da25b28e52881470f",
                "97d7b751af984d9eac818815f03e73c2",
                "40cc311e6d9e432b856a85691df73f3a",
                "03b6fc5c6360423395964bfa30c5ad50",
                "2bac228d1db5405eac9ad3bbdefc55d0",
                "0554407c886d43d99ce0fdb7f33dba47",
                "d2f98854e0ff43c985331eb7eca4d235",
                "ebef04e8a7c647ef8e91897c50dcc79d",
                "9fea47274cce44f98cbb441ea70f58e7",
                "cc44be39ba304c89b5e5bc14f9b12593",
                "a5fb7f0ad97343338e334d38e52bedef",
            )
        }

    }
}
