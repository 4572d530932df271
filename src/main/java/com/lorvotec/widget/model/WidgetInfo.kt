/*
 * Holds one widget's display data as a mutable Parcelable model and turns it into a view type for
 * rendering. The category is resolved lazily: widgetCategory keeps a non-empty category, or else
 * derives one from the numeric type and stores it. getViewType then pairs that category with
 * widgetLayout to pick a constant from the companion object. Both widgetCategory and getViewType
 * can write category and widgetLayout, so reading a view type can also change the object. Equality
 * rests on id or key rather than on all fields, and writeToParcel writes fields in a fixed order
 * that any reader of the parcel must follow.
 */
package com.lorvotec.widget.model

import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import com.lorvotec.shortcut.common.model.Lock
import com.zalrara.controlcenter.data.ModelCreator

/**
 * Every property is a mutable var with a default, so an instance can be built empty and filled in
 * later. The type default of -1 is read by widgetCategory as no type at all. photos defaults to an
 * empty list paired with 0 rather than null, and textGravity defaults to start combined with top.
 */
data class WidgetInfo(
    var id: String? = null,
    var img: String? = null,
    var category: String? = null,
    var textColor: String? = null,
    var font: String? = null,
    var widgetLayout: Int = 0,
    var vip: Int = 0,
    var dailyQuote: String? = null,
    var name: String? = null,
    var photos: Pair<ArrayList<String>, Int>? = Pair(arrayListOf(), 0),
    var photoRandom: Boolean = false,
    var photoPreview: String? = null,
    var widgetId: Int = 0,
    var imgS: String? = null,
    var imgM: String? = null,
    var imgL: String? = null,
    //图片显示样式
    var photoFrame: PhotoFrame? = null,
    var textGravity: Int = Gravity.START or Gravity.TOP,
    var text: String? = null,
    var textSize: Float = 20F,
    var timeUnit: Int = 12,
    //battery
    var icBattery: String? = null,
    var bg: ArrayList<String>? = null,
    var bgS: String? = null,
    var bgM: String? = null,
    var bgL: String? = null,
    var bgSec: String? = null,
    var layoutSec: Int = 1,
    var dailyPrayer: String? = null,
    var backgroundL: ArrayList<String>? = null,
    var backgroundM: ArrayList<String>? = null,
    var backgroundS: ArrayList<String>? = null,
    var progressL: ArrayList<String>? = null,
    var progressM: ArrayList<String>? = null,
    var progressS: ArrayList<String>? = null,
    var isRotate: String? = null,
    var status: ArrayList<String>? = null,
    var ring: ArrayList<String>? = null,
    var widgetSize: Int = 0,
    //获取图标的需要的数据
    var key: String? = null,
    var title: String? = null,
    var lock: Lock? = null,
    var type: Int = -1,
    var is_rotate: String? = null,
) : Parcelable {


    // Two infos are equal when both ids are non-null and match, or else when both keys are
    // non-null and match; no other field is compared. For example, ids "7" and "8" with the same
    // key "k" are still equal through the key check. Infos whose ids and keys are all null are
    // equal only when they are the same object.
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (this === other) return true
        if (other !is WidgetInfo) {
            return false
        }
        val id1 = id
        if (id1 != null && other.id != null && id1 == other.id) {
            return true
        }
        val key1 = key
        if (key1 != null && other.key != null && key1 == other.key) {
            return true
        }
        return false

    }

    override fun hashCode(): Int {
        // Equality can rest on id alone or on key alone, so every info shares one hash code.
        return 0
    }


    // Fields go out in a fixed sequence, so a reader must read the same types in the same order. A
    // field added here has to be added at the matching position wherever the parcel is read, or
    // every later field shifts.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(img)
        parcel.writeString(category)
        parcel.writeString(textColor)
        parcel.writeString(font)
        parcel.writeInt(widgetLayout)
        parcel.writeInt(vip)
        parcel.writeString(dailyQuote)
        parcel.writeString(name)
        // The whole Pair is written as one serialized object, not as a list and an int separately.
        parcel.writeSerializable(photos)
        // The flag is stored as the int 1 or 0.
        parcel.writeInt(if (photoRandom) 1 else 0)
        parcel.writeString(photoPreview)
        parcel.writeInt(widgetId)
        parcel.writeString(imgS)
        parcel.writeString(imgM)
        parcel.writeString(imgL)
        // A 1 or 0 marker comes before the nested object, so a reader knows whether the frame's
        // own fields follow. Without the marker, a null frame would be indistinguishable from the
        // fields after it.
        photoFrame?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeInt(textGravity)
        parcel.writeString(text)
        parcel.writeFloat(textSize)
        parcel.writeInt(timeUnit)
        //battery
        parcel.writeString(icBattery)
        parcel.writeStringList(bg)
        parcel.writeString(bgS)
        parcel.writeString(bgM)
        parcel.writeString(bgL)
        parcel.writeString(bgSec)
        parcel.writeInt(layoutSec)
        parcel.writeString(dailyPrayer)
        parcel.writeStringList(backgroundL)
        parcel.writeStringList(backgroundM)
        parcel.writeStringList(backgroundS)
        parcel.writeStringList(progressL)
        parcel.writeStringList(progressM)
        parcel.writeStringList(progressS)
        parcel.writeString(isRotate)
        parcel.writeStringList(status)
        parcel.writeStringList(ring)
        parcel.writeInt(widgetSize)
        parcel.writeString(key)
        parcel.writeString(title)


        // Uses the same presence marker as photoFrame: a lone 0 for null, otherwise 1 followed by
        // the lock's own fields.
        lock?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeInt(type)

        // is_rotate is written after type and is the last value in the parcel, so it must also be
        // read last.
        parcel.writeString(is_rotate)
    }

    // 0 marks that the parcel carries no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    /**
     * 根据widget的category获得相应的viewType,同时预置layout
     */
    fun getViewType(isNew: Boolean = false): Int {
        // The category comes from widgetCategory, which may derive it from type and store it. A
        // known layout for that category returns its constant. Any unknown layout, unknown
        // category or null category resets the widget to a random clock layout from 1 to 6 and
        // returns that number. Example: weather with widgetLayout 8 becomes clock with, say,
        // layout 3, and the call returns 3, which equals CLOCK_TYPE_3.
        val widgetCategory = this.widgetCategory
        when (widgetCategory) {
            "clock" -> {
                return when (widgetLayout) {
                    1 -> CLOCK_TYPE_1
                    2 -> CLOCK_TYPE_2
                    3 -> CLOCK_TYPE_3
                    4 -> CLOCK_TYPE_4
                    5 -> CLOCK_TYPE_5
                    6 -> CLOCK_TYPE_6
                    7 -> CLOCK_TYPE_7
                    else -> {
                        category = "clock"
                        // (1..6).random() never yields 7, so CLOCK_TYPE_7 only results from a
                        // stored layout of 7. Because category and layout are written back, the
                        // next call takes the clock branch and returns the same value.
                        widgetLayout = (1..6).random()
                        widgetLayout
                    }
                }
            }
            "digital_clock" -> {
                return when (widgetLayout) {
                    1 -> DIGITALCLOCK_TYPE_1
                    2 -> DIGITALCLOCK_TYPE_2
                    3 -> DIGITALCLOCK_TYPE_3
                    4 -> DIGITALCLOCK_TYPE_4
                    5 -> DIGITALCLOCK_TYPE_5
                    6 -> DIGITALCLOCK_TYPE_6
                    7 -> DIGITALCLOCK_TYPE_7
                    else -> {
                        category = "clock"
                        widgetLayout = (1..6).random()
                        widgetLayout
                    }
                }
            }

            "weather" -> {
                return when (widgetLayout) {
                    1 -> WEATHER_TYPE_1
                    2 -> WEATHER_TYPE_2
                    3 -> WEATHER_TYPE_3
                    4 -> WEATHER_TYPE_4
                    5 -> WEATHER_TYPE_5
                    else -> {
                        category = "clock"
                        widgetLayout = (1..6).random()
                        widgetLayout
                    }
                }
            }
            "photo" -> {

                // Photo widgets ignore widgetLayout entirely.
                return PHOTO_TYPE_1
            }
            "calendar" -> {
                return when (widgetLayout) {
                    1 -> CALENDAR_TYPE_1
                    2 -> CALENDAR_TYPE_2
                    3 -> CALENDAR_TYPE_3
                    4 -> CALENDAR_TYPE_4
                    else -> {
                        category = "clock"
                        widgetLayout = (1..6).random()
                        widgetLayout
                    }
                }
            }
            "daily_quote" -> {
                return when (widgetLayout) {
                    1 -> DAILY_QUOTE_TYPE_1
                    2 -> DAILY_QUOTE_TYPE_2
                    3 -> DAILY_QUOTE_TYPE_3
                    else -> {
                        category = "clock"
                        widgetLayout = (1..6).random()
                        widgetLayout
                    }
                }
            }

            "equipment_panel" -> {
                return when (widgetLayout) {
                    1 -> EQUIPMENT_PANEL_TYPE_1
                    2 -> EQUIPMENT_PANEL_TYPE_2
                    3 -> EQUIPMENT_PANEL_TYPE_3
                    4 -> EQUIPMENT_PANEL_TYPE_4
                    5 -> EQUIPMENT_PANEL_TYPE_5
                    else -> {
                        category = "clock"
                        widgetLayout = (1..6).random()
                        widgetLayout
                    }
                }
            }

            "battery" -> {
                return when (widgetLayout) {
                    // Only layouts 1 and 4 are mapped here. BATTERY_TYPE_2 is never returned, and
                    // a battery widget with layout 2 falls back to a clock.
                    1 -> BATTERY_TYPE_1
                    4 -> BATTERY_TYPE_4
                    else -> {
                        category = "clock"
                        widgetLayout = (1..6).random()
                        widgetLayout
                    }
                }
            }
            "gif" -> {
                return when (widgetLayout) {
                    1 -> GIF_TYPE_1
                   else -> {
                        category = "clock"
                        widgetLayout = (1..6).random()
                        widgetLayout
                    }
                }
            }
        }
        // Reached when no branch matched. This includes a null category, which happens when
        // category is empty and type is -1.
        category = "clock"
        widgetLayout = (1..6).random()
        return widgetLayout
    }

    val widgetCategory: String? get() {
        // A non-empty category always wins over type, so changing type later has no effect until
        // category is cleared.
        if (!category.isNullOrEmpty()) {
            return category
        }
        if (type == -1) {
            return null
        }
        // The derived value is stored in category, so this mapping runs only while category is
        // empty. Type 5 splits on dailyQuote: a null or empty quote gives photo, anything else
        // gives daily_quote. Any unlisted type, such as 1, gives clock.
        category = when (type) {
            4 -> "calendar"
            15 -> "battery"
            5 -> {
                if (dailyQuote.isNullOrEmpty()) "photo"
                else "daily_quote"
            }
            16 -> "gif"
            6 -> "weather"
            3 -> "digital_clock"
            9 -> "equipment_panel"
            else -> "clock"
        }
        return category
    }

    /**
     * 获取显示的名字
     */
    val widgetName: String? get() {
        // An empty name counts as missing, and title is returned even when it is null.
        return if (name.isNullOrEmpty()) title else name
    }

    // Because this goes through widgetCategory, the check can also fill in category.
    val isPhoto: Boolean
        get() = "photo" == widgetCategory

    /**
     * 判断是否包含vip
     */
    fun isVip(): Boolean {
        // A null lock counts as unlocked, so vip alone decides in that case.
        return vip == 1 || lock?.isLock == true
    }

    val isWeather: Boolean
        get() = "weather" == widgetCategory

    fun isRotate(): Boolean {
        // A null or empty isRotate counts as rotating. Only a non-empty value other than "1"
        // defers to is_rotate. Example: isRotate "0" with is_rotate "1" gives true, and with
        // is_rotate null it gives false.
        return if ("1" == isRotate || isRotate.isNullOrEmpty()) {
            true
        } else {
            "1" == is_rotate
        }
    }


    companion object {
        /**
         * Clock constants equal their layout numbers, which lets the clock fallback in getViewType
         * return widgetLayout directly. The other groups sit in separate numeric ranges, so no two
         * view types share a value.
         */
        const val CLOCK_TYPE_1 = 1
        const val CLOCK_TYPE_2 = 2
        const val CLOCK_TYPE_3 = 3
        const val CLOCK_TYPE_4 = 4
        const val CLOCK_TYPE_5 = 5
        const val CLOCK_TYPE_6 = 6
        const val CLOCK_TYPE_7 = 7


        // type 15
        const val BATTERY_TYPE_1 = 450
        const val BATTERY_TYPE_2 = 451
        const val BATTERY_TYPE_4 = 453


        const val GIF_TYPE_1 = 500


        //type 4
        const val CALENDAR_TYPE_1 = 100
        const val CALENDAR_TYPE_2 = 101
        const val CALENDAR_TYPE_3 = 102
        const val CALENDAR_TYPE_4 = 103


        //type 9
        const val EQUIPMENT_PANEL_TYPE_1 = 200
        const val EQUIPMENT_PANEL_TYPE_2 = 201
        const val EQUIPMENT_PANEL_TYPE_3 = 202
        const val EQUIPMENT_PANEL_TYPE_4 = 203
        const val EQUIPMENT_PANEL_TYPE_5 = 204


        //type 5
        const val DAILY_QUOTE_TYPE_1 = 150
        const val DAILY_QUOTE_TYPE_2 = 151
        const val DAILY_QUOTE_TYPE_3 = 152


        const val PHOTO_TYPE_1 = 301

        //type 3
        const val DIGITALCLOCK_TYPE_1 = 50
        const val DIGITALCLOCK_TYPE_2 = 51
        const val DIGITALCLOCK_TYPE_3 = 52
        const val DIGITALCLOCK_TYPE_4 = 53
        const val DIGITALCLOCK_TYPE_5 = 54
        const val DIGITALCLOCK_TYPE_6 = 55
        const val DIGITALCLOCK_TYPE_7 = 56

        //weather模块
        const val WEATHER_TYPE_1 = 350
        const val WEATHER_TYPE_2 = 351
        const val WEATHER_TYPE_3 = 352
        const val WEATHER_TYPE_4 = 353
        const val WEATHER_TYPE_5 = 354

        const val WIDGETS_LIBRARY = "widgets_library"
        const val WIDGETS_UNLOCK = "widgets_unlock"


        @JvmField
        val CREATOR = ModelCreator<WidgetInfo>(25)


    }


}
