/*
 * Rebuilds many unrelated model classes from an Android Parcel through one Parcelable.Creator,
 * whose integer type code picks both the field layout createFromParcel reads and the element class
 * newArray allocates. Each branch reads values strictly in the order they were written, since a
 * Parcel carries no field names. Optional nested objects and optional lists are preceded by an int
 * flag where 0 means null, and lists then carry an int count. Nested models are rebuilt through
 * their own CREATOR or kotlinx parcelableCreator, so one parcel walk can descend through several
 * creators. Any code outside 0 to 28 falls through to ControlCenterContent.
 */
package com.zalrara.controlcenter.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import business.bean.ControlCenterComponentLock
import business.bean.ControlCenterContent
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.model.PreviewBean
import com.lorvotec.shortcut.app.wallpaper.model.Wallpaper
import com.lorvotec.shortcut.common.model.Content
import com.lorvotec.shortcut.common.model.Lock
import com.lorvotec.widget.model.Photo
import com.lorvotec.widget.model.PhotoFrame
import com.lorvotec.widget.model.TemperatureData
import com.lorvotec.widget.model.WeatherBean
import com.lorvotec.widget.model.WeatherDay
import com.lorvotec.widget.model.WeatherHour
import com.lorvotec.widget.model.WeatherIcon
import com.lorvotec.widget.model.WeatherParams
import com.lorvotec.widget.model.WidgetBean
import com.lorvotec.widget.model.WidgetContent
import com.lorvotec.widget.model.WidgetDetail
import com.lorvotec.widget.model.WidgetGroup
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSection
import com.lorvotec.widget.model.WidgetsListBean
import com.zalrara.controlcenter.net.DailyTemperature
import com.zalrara.controlcenter.net.DailyWeather
import com.zalrara.controlcenter.net.HourlyWeather
import com.zalrara.controlcenter.net.LocationParams
import com.zalrara.controlcenter.net.Temperature
import com.zalrara.controlcenter.net.WeatherData
import com.zalrara.controlcenter.net.WeatherPeriod
import com.bralerix.customstatusbar.CustomStatusBarIconItem
import com.bralerix.customstatusbar.CustomStatusBarItem

// One shared creator for several models; type selects which model is read from the parcel.
class ModelCreator<T>(val type: Int) : Parcelable.Creator<T> {
    /**
     * The result is cast to T without a runtime check, so a creator built with a code whose model
     * is not T only fails with ClassCastException where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T {
        return when (type) {
            // Code 0 reads two version strings, then an optional string map, then an optional
            // component list.
            0 -> {
                val version = parcel.readString()
                val compatibleVersion = parcel.readString()
                // Map layout is flag, count, then key and value strings alternating: flag 1 and
                // count 2 read k1, v1, k2, v2, while flag 0 reads nothing more and gives a null
                // map.
                val resourceMap = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val map = HashMap<String?, String?>(count)
                    repeat(count) {
                        // The key is read before the value because the index argument is evaluated
                        // first; a repeated key keeps the later value.
                        map[parcel.readString()] = parcel.readString()
                    }
                    map
                }
                // The component list is read only after the whole map, so both blocks must be
                // written in this same order.
                val componentList = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<ControlCenterComponentConfig?>(count)
                    repeat(count) {
                        // Each element carries its own null flag, so the rebuilt list can contain
                        // null entries.
                        list.add(
                            if (parcel.readInt() == 0) null
                            else ControlCenterComponentConfig.CREATOR.createFromParcel(parcel)
                        )
                    }
                    list
                }
                // The cast only changes the static type of the map; its entries are not checked.
                ControlCenterResourceConfig(version, compatibleVersion, resourceMap as HashMap<String, String>?, componentList)
            }
            // Both nested temperatures are optional; the == 0 then null form and the != 0 then
            // create form are the same flag test written two ways.
            1 -> DailyTemperature(
                if (parcel.readInt() == 0) null else Temperature.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) Temperature.CREATOR.createFromParcel(parcel) else null
            )
            // The two optional periods use the same nested creator and are told apart only by
            // position; the long is read last, after all flagged parts.
            2 -> DailyWeather(
                if (parcel.readInt() == 0) null else DailyTemperature.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<WeatherPeriod>().createFromParcel(parcel),
                if (parcel.readInt() != 0) parcelableCreator<WeatherPeriod>().createFromParcel(parcel) else null,
                parcel.readLong()
            )
            // An int and a string come before the optional temperature, and the trailing long is
            // always present.
            3 -> HourlyWeather(
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Temperature.CREATOR.createFromParcel(parcel),
                parcel.readLong()
            )
            4 -> LocationParams(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
            // Two ints then a string, with no flags, so none of these is optional in the layout.
            5 -> Temperature(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
            )
            // These two lists have no presence flag, only a count, so they are never null; a count
            // of 0 gives an empty list.
            6 -> {
                val hourlyCount = parcel.readInt()
                val hourlyWeatherList = ArrayList<HourlyWeather>(hourlyCount)
                repeat(hourlyCount) {
                    hourlyWeatherList.add(HourlyWeather.CREATOR.createFromParcel(parcel))
                }
                // City and country sit between the two lists, so the daily count is read only
                // after both strings.
                val city = parcel.readString()
                val country = parcel.readString()
                val dailyCount = parcel.readInt()
                val dailyWeatherList = ArrayList<DailyWeather>(dailyCount)
                repeat(dailyCount) {
                    dailyWeatherList.add(DailyWeather.CREATOR.createFromParcel(parcel))
                }
                WeatherData(hourlyWeatherList, city, country, dailyWeatherList)
            }
            7 -> WeatherPeriod(
                parcel.readString(),
                parcel.readInt()
            )
            // Three strings in order; any may come back null, since readString returns null for a
            // written null.
            8 -> CustomStatusBarIconItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            // Code 9 reads a fixed run of scalars around one optional icon list, and the nine
            // colors are consumed as color1 through color9 in that order.
            9 -> {
                val key = parcel.readString()
                val keyboardColor = parcel.readInt()
                val moreBackgroundImage = parcel.readString()
                val searchColors = parcel.readString()
                val iconItems = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<CustomStatusBarIconItem>(count)
                    repeat(count) {
                        list.add(CustomStatusBarIconItem.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                // Booleans travel as ints: 0 is false and any other value is true.
                val supportManager = parcel.readInt() != 0
                val supportDarkMode = parcel.readInt() != 0
                val color1 = parcel.readInt()
                val color2 = parcel.readInt()
                val color3 = parcel.readInt()
                val color4 = parcel.readInt()
                val color5 = parcel.readInt()
                val color6 = parcel.readInt()
                val color7 = parcel.readInt()
                val color8 = parcel.readInt()
                val color9 = parcel.readInt()
                CustomStatusBarItem(
                    key, keyboardColor, moreBackgroundImage, searchColors, iconItems,
                    supportManager, supportDarkMode, color1, color2, color3,
                    color4, color5, color6, color7, color8, color9
                )
            }
            // The Theme has no null flag, so one is always expected in the parcel before the
            // boolean.
            10 -> PreviewBean(
                Theme.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
            // Seven scalar fields come first, then an optional Lock and an optional Content, each
            // behind its own flag.
            11 -> Wallpaper(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<Lock>().createFromParcel(parcel),
                if (parcel.readInt() != 0) parcelableCreator<Content>().createFromParcel(parcel) else null
            )
            12 -> Photo(
                parcel.readString()
            )
            // A float sits between the strings; reading it as an int would shift every later
            // field.
            13 -> PhotoFrame(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readInt()
            )
            // Fully qualified to keep this widget Temperature apart from the weather Temperature
            // imported for code 5; its two optional parts are TemperatureData.
            14 -> com.lorvotec.widget.model.Temperature(
                if (parcel.readInt() == 0) null else TemperatureData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) TemperatureData.CREATOR.createFromParcel(parcel) else null
            )
            15 -> TemperatureData(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
            // Code 16 reads two optional lists, days then hours, each behind a flag and a count,
            // followed by strings and optional params.
            16 -> {
                val status = parcel.readString()
                val day = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<WeatherDay>(count)
                    repeat(count) {
                        list.add(WeatherDay.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                val hour = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<WeatherHour>(count)
                    repeat(count) {
                        list.add(WeatherHour.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                val city = parcel.readString()
                val time = parcel.readString()
                // The params flag uses != 0, which means the same as the == 0 tests above.
                val params = if (parcel.readInt() != 0) WeatherParams.CREATOR.createFromParcel(parcel) else null
                WeatherBean(status, day, hour, city, time, params)
            }
            // The order is icon, a long, a second icon, then the widget Temperature; the two icons
            // are told apart only by position.
            17 -> WeatherDay(
                if (parcel.readInt() == 0) null else WeatherIcon.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else WeatherIcon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null
                else com.lorvotec.widget.model.Temperature.CREATOR.createFromParcel(parcel)
            )
            // The long comes first and the final int is read after the optional TemperatureData.
            18 -> WeatherHour(
                parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else TemperatureData.CREATOR.createFromParcel(parcel),
                parcel.readInt()
            )
            19 -> WeatherIcon(
                parcel.readString(),
                parcel.readInt()
            )
            20 -> WeatherParams(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            // Flagged optional objects are interleaved with plain strings and an int in a fixed
            // order; Content and Lock are rebuilt by parcelize creators.
            21 -> WidgetBean(
                if (parcel.readInt() == 0) null else WidgetContent.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcelableCreator<Content>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<Lock>().createFromParcel(parcel)
            )
            // Codes 22, 24 and 26 share the flag-then-count list pattern with different element
            // types; flag 0 gives a null list, not an empty one.
            22 -> {
                val list = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val items = ArrayList<WidgetInfo>(count)
                    repeat(count) {
                        items.add(WidgetInfo.CREATOR.createFromParcel(parcel))
                    }
                    items
                }
                WidgetContent(list)
            }
            // The nested WidgetBean has no flag, so it is never null here.
            23 -> WidgetDetail(
                WidgetBean.CREATOR.createFromParcel(parcel)
            )
            // The section id is read before the list flag, so it is present even when the list is
            // null.
            24 -> {
                val sectionId = parcel.readInt()
                val widgetList = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val items = ArrayList<WidgetInfo>(count)
                    repeat(count) {
                        items.add(WidgetInfo.CREATOR.createFromParcel(parcel))
                    }
                    items
                }
                WidgetGroup(sectionId, widgetList)
            }
            // WidgetInfo is read purely by position across dozens of fields, so inserting or
            // moving one value shifts every later read. The Pair comes from readSerializable, and
            // the string lists come from createStringArrayList, which returns null for a list
            // written as null.
            25 -> WidgetInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Pair<ArrayList<String>, Int>?,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PhotoFrame.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcelableCreator<Lock>().createFromParcel(parcel) else null,
                parcel.readInt(),
                parcel.readString()
            )
            // Sections hold WidgetBean items, each rebuilt through WidgetBean.CREATOR, which is
            // itself read in the layout of code 21 if it uses this class.
            26 -> {
                val widgetList = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val items = ArrayList<WidgetBean>(count)
                    repeat(count) {
                        items.add(WidgetBean.CREATOR.createFromParcel(parcel))
                    }
                    items
                }
                WidgetSection(widgetList)
            }
            // Two booleans come first, then an optional section list, and the footer height int is
            // read last.
            27 -> {
                val isLocalResource = parcel.readInt() != 0
                val isShowHeadersOnSearch = parcel.readInt() != 0
                val list = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val items = ArrayList<WidgetSection>(count)
                    repeat(count) {
                        items.add(WidgetSection.CREATOR.createFromParcel(parcel))
                    }
                    items
                }
                val footerHeight = parcel.readInt()
                WidgetsListBean(isLocalResource, isShowHeadersOnSearch, list, footerHeight)
            }
            // Two strings and two ints come before an optional Lock behind its flag.
            28 -> ControlCenterComponentLock(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcelableCreator<Lock>().createFromParcel(parcel)
            )
            else -> {
                // Reached for every code not matched above, including negatives and values over
                // 28, so such a creator always reads a ControlCenterContent: a hint string and an
                // optional lock list.
                val hintKey = parcel.readString()
                val tips = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val items = ArrayList<ControlCenterComponentLock>(count)
                    repeat(count) {
                        items.add(ControlCenterComponentLock.CREATOR.createFromParcel(parcel))
                    }
                    items
                }
                ControlCenterContent(hintKey, tips)
            }
        } as T
    }

    /**
     * Uses the same code table as createFromParcel, so each array holds the class that code reads,
     * and any other code gives a ControlCenterContent array; the cast to Array<T?> is unchecked
     * like the one above.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> {
        return when (type) {
            0 -> arrayOfNulls<ControlCenterResourceConfig>(size)
            1 -> arrayOfNulls<DailyTemperature>(size)
            2 -> arrayOfNulls<DailyWeather>(size)
            3 -> arrayOfNulls<HourlyWeather>(size)
            4 -> arrayOfNulls<LocationParams>(size)
            5 -> arrayOfNulls<Temperature>(size)
            6 -> arrayOfNulls<WeatherData>(size)
            7 -> arrayOfNulls<WeatherPeriod>(size)
            8 -> arrayOfNulls<CustomStatusBarIconItem>(size)
            9 -> arrayOfNulls<CustomStatusBarItem>(size)
            10 -> arrayOfNulls<PreviewBean>(size)
            11 -> arrayOfNulls<Wallpaper>(size)
            12 -> arrayOfNulls<Photo>(size)
            13 -> arrayOfNulls<PhotoFrame>(size)
            14 -> arrayOfNulls<com.lorvotec.widget.model.Temperature>(size)
            15 -> arrayOfNulls<TemperatureData>(size)
            16 -> arrayOfNulls<WeatherBean>(size)
            17 -> arrayOfNulls<WeatherDay>(size)
            18 -> arrayOfNulls<WeatherHour>(size)
            19 -> arrayOfNulls<WeatherIcon>(size)
            20 -> arrayOfNulls<WeatherParams>(size)
            21 -> arrayOfNulls<WidgetBean>(size)
            22 -> arrayOfNulls<WidgetContent>(size)
            23 -> arrayOfNulls<WidgetDetail>(size)
            24 -> arrayOfNulls<WidgetGroup>(size)
            25 -> arrayOfNulls<WidgetInfo>(size)
            26 -> arrayOfNulls<WidgetSection>(size)
            27 -> arrayOfNulls<WidgetsListBean>(size)
            28 -> arrayOfNulls<ControlCenterComponentLock>(size)
            else -> arrayOfNulls<ControlCenterContent>(size)
        } as Array<T?>
    }
}
