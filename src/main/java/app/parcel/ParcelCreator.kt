package app.parcel

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import business.bean.ControlCenterContent
import business.bean.ControlCenterEnterConfig
import business.bean.ControlCenterItem
import business.bean.ControlCenterPageData
import business.bean.ControlCenterSection
import business.bean.ControlCenterUnlockConfig
import business.bean.ControlCenterWallContent
import business.bean.LibraryControlCenterBean

import com.google.android.material.badge.BadgeState
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.app.font.model.CoolfontContent
import com.lorvotec.shortcut.app.icons.model.ColorItem
import com.lorvotec.shortcut.app.icons.model.DiyIconData
import com.lorvotec.shortcut.app.icons.model.Icon
import com.lorvotec.shortcut.app.icons.model.IconBean
import com.lorvotec.shortcut.app.icons.model.IconContent
import com.lorvotec.shortcut.app.icons.model.IconDetail
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.model.Author
import com.lorvotec.shortcut.common.model.Content
import com.lorvotec.shortcut.common.model.HighlightContent
import com.lorvotec.shortcut.common.model.HlConfigs
import com.lorvotec.shortcut.common.model.LanguageBean
import com.lorvotec.shortcut.common.model.LibraryBean
import com.lorvotec.shortcut.common.model.Lock
import com.lorvotec.shortcut.common.model.PageDataSet
import com.lorvotec.shortcut.common.model.PageItem
import com.lorvotec.shortcut.common.model.PageSectionItem
import com.lorvotec.shortcut.common.model.Result
import com.lorvotec.shortcut.common.model.SectionItem
import com.lorvotec.widget.model.WidgetInfo
import com.zalrara.controlcenter.data.ControlCenterLocalItem
import com.zalrara.controlcenter.screencapture.ScreenCaptureData

// Shared Parcelable.Creator; kind selects which model type is read and created.
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any?> {
    /**
     * Fields are read in the exact order the matching writeToParcel wrote them, so adding,
     * removing or reordering a field on either side misaligns every read that follows. A nullable
     * value is preceded by an int flag where 0 means null. For example, ints 0, 1, 5 give a null
     * first value and 5 for the second.
     */
    override fun createFromParcel(parcel: Parcel): Any? = when (kind) {
        // Each nullable Int takes two slots: the flag, then the value, which is present only when
        // the flag is nonzero.
        0 -> ControlCenterEnterConfig(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.readString()
        )
        1 -> ControlCenterItem(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Content.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ControlCenterWallContent.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ControlCenterContent.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
        )

        // Booleans travel as ints, and any nonzero value reads as true.
        2 -> ControlCenterPageData(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else ArrayList<ControlCenterSection>().apply {
                // A list is written as a presence flag, then a count, then the items. A count of 0
                // gives an empty list, not null.
                var readInt = parcel.readInt()
                // A count of 0 or less adds nothing, because repeat does no iterations.
                repeat(readInt) {
                    add(ControlCenterSection.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readInt()
        )

        // The only field is a nullable list of items, each read through the item's own creator.
        3 -> ControlCenterSection(
            if (parcel.readInt() == 0) null else ArrayList<ControlCenterItem>().apply {
                var readInt = parcel.readInt()
                repeat(readInt) {
                    add(ControlCenterItem.CREATOR.createFromParcel(parcel))
                }
            }
        )

        4 -> ControlCenterUnlockConfig(
            parcel.readInt(),
            if (parcel.readInt() == 0) null else ArrayList<Int>().apply {
                var readInt = parcel.readInt()
                repeat(readInt) {
                    add(parcel.readInt())
                }
            }
        )

        5 -> ControlCenterWallContent(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
        )

        // readParcelable uses the class name stored in the parcel, so this class loader must be
        // able to see that class. A stored null comes back as null.
        6 -> LibraryControlCenterBean(
            parcel.readParcelable<ControlCenterLocalItem>(LibraryControlCenterBean::class.java.classLoader)
        )

        // A single nullable string is the whole payload.
        7 -> Author(parcel.readString())
        8 -> Content(parcel.readString())
        9 -> HighlightContent(
            if (parcel.readInt() == 0) null else ArrayList<HlConfigs>().apply {
                var readInt = parcel.readInt()
                repeat(readInt) {
                    add(HlConfigs.CREATOR.createFromParcel(parcel))
                }
            }
        )

        10 -> HlConfigs(parcel.readString(), parcel.readString(), parcel.readString())
        11 -> LanguageBean(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )

        12 -> LibraryBean(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else ArrayList<Theme>().apply {
                var readInt = parcel.readInt()
                repeat(readInt) {
                    add(Theme.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else ArrayList<WidgetInfo>().apply {
                var readInt = parcel.readInt()
                repeat(readInt) {
                    add(WidgetInfo.CREATOR.createFromParcel(parcel))
                }
            }
        )

        // Three ints, then a nullable string, with no presence flag on any of them.
        13 -> Lock(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString())
        14 -> PageDataSet(
            if (parcel.readInt() == 0) null else ArrayList<PageSectionItem>().apply {
                var readInt = parcel.readInt()
                repeat(readInt) {
                    add(PageSectionItem.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )

        15 -> PageItem(
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else Content.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
        )

        // Each element carries its own class name, so this list can hold mixed Parcelable types,
        // and null entries are kept.
        16 -> PageSectionItem(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ArrayList<Parcelable?>().apply {
                var readInt = parcel.readInt()
                repeat(readInt) {
                    add(parcel.readParcelable(PageSectionItem::class.java.classLoader))
                }
            }
        )

        17 -> {
            // The stored value is read and discarded; an empty result is created.
            parcel.readInt()
            Result<Any?>()
        }
        18 -> SectionItem(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        19 -> ScreenCaptureData(
            parcel.readInt(),
            parcel.readParcelable<Intent>(ScreenCaptureData::class.java.classLoader)
        )

        // The State constructor reads its own fields, so its layout is set by that class, not by
        // this one.
        20 -> BadgeState.State(parcel)
        // This is the font model Author, a different type from the common Author in kind 7, though
        // both read a single string.
        21 -> com.lorvotec.shortcut.app.font.model.Author(parcel.readString())
        // Two strings, then an Int and three nested objects, each of these four behind its own
        // flag.
        22 -> CoolFontResource(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else com.lorvotec.shortcut.app.font.model.Author.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else com.lorvotec.shortcut.app.font.model.Lock.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else CoolfontContent.CREATOR.createFromParcel(parcel)
        )

        23 -> CoolfontContent(
            parcel.createStringArrayList(),
            parcel.createStringArrayList()
        )

        // This is the font Lock, which has two ints. It is not the four-field common Lock in kind
        // 13.
        24 -> com.lorvotec.shortcut.app.font.model.Lock(parcel.readInt(), parcel.readInt())
        // The ColorItem is read with its class name and may be null. The CoolFontResource has a
        // flag before it instead.
        25 -> DiyIconData(
            if (parcel.readInt() == 0) null else CoolFontResource.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readParcelable<ColorItem>(DiyIconData::class.java.classLoader),
            parcel.readInt()
        )

        26 -> Icon(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        // Nested Content, IconContent and Lock each carry their own null flag. The Icon list uses
        // the flag-count-items layout.
        27 -> IconBean(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else ArrayList<Icon>().apply {
                var readInt = parcel.readInt()
                repeat(readInt) {
                    add(Icon.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else IconContent.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else Content.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
        )

        // The list and the Lock are each nullable on their own.
        28 -> IconContent(
            if (parcel.readInt() == 0) null else ArrayList<Icon>().apply {
                var readInt = parcel.readInt()
                repeat(readInt) {
                    add(Icon.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel)
        )

        else -> IconDetail(
            IconBean.CREATOR.createFromParcel(parcel)
        )
    }

    /**
     * Every kind must map to the same type as in createFromParcel. If an array has the wrong
     * element type, storing created objects in it throws ArrayStoreException.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<ControlCenterEnterConfig>(size)
        1 -> arrayOfNulls<ControlCenterItem>(size)
        2 -> arrayOfNulls<ControlCenterPageData>(size)
        3 -> arrayOfNulls<ControlCenterSection>(size)
        4 -> arrayOfNulls<ControlCenterUnlockConfig>(size)
        5 -> arrayOfNulls<ControlCenterWallContent>(size)
        6 -> arrayOfNulls<LibraryControlCenterBean>(size)
        7 -> arrayOfNulls<Author>(size)
        8 -> arrayOfNulls<Content>(size)
        9 -> arrayOfNulls<HighlightContent>(size)
        10 -> arrayOfNulls<HlConfigs>(size)
        11 -> arrayOfNulls<LanguageBean>(size)
        12 -> arrayOfNulls<LibraryBean>(size)
        13 -> arrayOfNulls<Lock>(size)
        14 -> arrayOfNulls<PageDataSet>(size)
        15 -> arrayOfNulls<PageItem>(size)
        16 -> arrayOfNulls<PageSectionItem>(size)
        17 -> arrayOfNulls<Result<Any?>>(size)
        18 -> arrayOfNulls<SectionItem>(size)
        19 -> arrayOfNulls<ScreenCaptureData>(size)
        20 -> arrayOfNulls<BadgeState.State>(size)
        21 -> arrayOfNulls<com.lorvotec.shortcut.app.font.model.Author>(size)
        22 -> arrayOfNulls<CoolFontResource>(size)
        23 -> arrayOfNulls<CoolfontContent>(size)
        24 -> arrayOfNulls<com.lorvotec.shortcut.app.font.model.Lock>(size)
        25 -> arrayOfNulls<DiyIconData>(size)
        26 -> arrayOfNulls<Icon>(size)
        27 -> arrayOfNulls<IconBean>(size)
        28 -> arrayOfNulls<IconContent>(size)
        else -> arrayOfNulls<IconDetail>(size)
    }
}
