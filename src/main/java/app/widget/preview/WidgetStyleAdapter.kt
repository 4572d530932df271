/*
 * Binds one widget preview card in a list. A constructor fixes a styleType, an item view type and
 * a layout resource, and convert fills the inflated views from a WidgetInfo according to that
 * styleType. Style 1 shows a quote, styles 2 to 7 size, color and set fonts on three TextClock
 * views, styles 8 and 9 build a month grid of day cells at bind time, and style 0 leaves all
 * binding to the parent provider. Every branch other than 0 binds nothing unless the item is a
 * WidgetInfo; it then runs the parent's convert before its own overrides. Fonts come from
 * getCachedFont, and colors are parsed with Color.parseColor, with fixed fallback colors when
 * parsing throws.
 */
package app.widget.preview

import android.graphics.Color
import android.graphics.Typeface
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextClock
import android.widget.TextView

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.utils.SystemUtils.dpToPxFloat
import com.lorvotec.shortcut.common.utils.SystemUtils.dpToPxInt
import com.lorvotec.shortcut.common.utils.SystemUtils.dpToPxRounded
import com.lorvotec.widget.adapter.WidgetCardProvider
import com.lorvotec.widget.manager.WidgetManager.getCachedFont
import com.lorvotec.widget.manager.WidgetManager.scaleByDensity
import com.lorvotec.widget.manager.WidgetManager.weekdays
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize

import java.util.Calendar

/**
 * Implements WidgetCardProvider. The five stored fields are set once by a constructor, and
 * styleType alone selects the binding path in convert.
 */
class WidgetStyleAdapter : WidgetCardProvider {
    /**
     * Reported through itemViewType. It is either supplied by the caller or taken from the
     * styleType table in the second constructor.
     */
    @JvmField
    val typeId: Int
    /**
     * Layout resource reported through layoutId. The view ids looked up in the convert branch that
     * matches styleType must exist in this layout.
     */
    @JvmField
    val layoutRes: Int
    /**
     * Size used for text, padding and margin choices. Styles 1 to 7 replace it with a
     * position-based size when source is "home_list".
     */
    @JvmField
    val widgetSize: WidgetSize
    /**
     * Also passed to the parent constructor. The literal "home_list" turns on position-based
     * sizing in styles 1 to 7.
     */
    @JvmField
    val source: String
    /**
     * Selects the convert branch. 0 hands everything to the parent, 9 goes to bindCalendar, and
     * any value not matched by 0 to 9 falls to the else branch.
     */
    @JvmField
    val styleType: Int

    /**
     * Builds a card with styleType 0, so convert defers entirely to the parent. The caller
     * supplies the view type and layout directly.
     */
    constructor(typeId: Int, layoutRes: Int, widgetSize: WidgetSize, source: String) : super(
        widgetSize,
        source
    ) {
        this.styleType = 0
        this.typeId = typeId
        this.layoutRes = layoutRes
        this.widgetSize = widgetSize
        this.source = source
    }

    /**
     * Derives the type id and layout from styleType. For example, styleType 5 gives type 53 with
     * R.layout.idc_fo, and 9 gives 101 with R.layout.icd_t. Values outside 3 to 10, including 1
     * and 2, get 50 and R.layout.idc_o, while styleType itself is stored unchanged.
     */
    constructor(
        widgetSize: WidgetSize,
        source: String,
        styleType: Int
    ) : this(
        when (styleType) {
            3 -> 51
            4 -> 52
            5 -> 53
            6 -> 54
            7 -> 55
            8 -> 100
            9 -> 101
            10 -> 102
            else -> 50
        },
        when (styleType) {
            // Keep this table in step with the type ids above. Each styleType takes its id and its
            // layout from the same row of the two tables.
            3 -> R.layout.idc_t
            4 -> R.layout.idc_th
            5 -> R.layout.idc_fo
            6 -> R.layout.idc_fi
            7 -> R.layout.idc_si
            8 -> R.layout.icd_o
            9 -> R.layout.icd_t
            10 -> R.layout.icd_th
            else -> R.layout.idc_o
        },
        widgetSize,
        source,
        styleType,
    )

    /**
     * Builds a quote card with the fixed layout R.layout.idq and styleType 1. The caller supplies
     * the view type.
     */
    constructor(typeId: Int, widgetSize: WidgetSize, source: String) : this(
        typeId,
        R.layout.idq,
        widgetSize,
        source,
        1,
    )

    /**
     * Shared by the two public constructors that carry a styleType. The parent receives the same
     * widgetSize and source that are stored here.
     */
    private constructor(
        typeId: Int,
        layoutRes: Int,
        widgetSize: WidgetSize,
        source: String,
        styleType: Int
    ) : super(widgetSize, source) {
        this.styleType = styleType
        this.typeId = typeId
        this.layoutRes = layoutRes
        this.widgetSize = widgetSize
        this.source = source
    }

    /**
     * Every branch returns typeId, so the result does not depend on styleType.
     */
    override val itemViewType: Int get() {
        return when (styleType) {
            1 -> typeId
            2 -> typeId
            3 -> typeId
            4 -> typeId
            5 -> typeId
            6 -> typeId
            7 -> typeId
            8 -> typeId
            9 -> typeId
            else -> typeId
        }
    }

    /**
     * As with itemViewType, each branch yields layoutRes.
     */
    override val layoutId: Int get() {
        return when (styleType) {
            1 -> layoutRes
            2 -> layoutRes
            3 -> layoutRes
            4 -> layoutRes
            5 -> layoutRes
            6 -> layoutRes
            7 -> layoutRes
            8 -> layoutRes
            9 -> layoutRes
            else -> layoutRes
        }
    }

    /**
     * Yields source for every styleType.
     */
    override fun getSourceName(): String {
        return when (styleType) {
            1 -> source
            2 -> source
            3 -> source
            4 -> source
            5 -> source
            6 -> source
            7 -> source
            8 -> source
            9 -> source
            else -> source
        }
    }

    /**
     * Returns the stored widgetSize, not the position-based size that convert may use for
     * "home_list".
     */
    override fun getWidgetSize(): WidgetSize {
        return when (styleType) {
            1, 2, 3, 4, 5, 6, 7, 8, 9 -> widgetSize
            else -> widgetSize
        }
    }

    /**
     * Dispatches on styleType. Branches 1 to 8, branch 9 through bindCalendar, and the else branch
     * bind nothing when o is not a WidgetInfo, and then they skip even the parent call. Branch 0
     * passes any item to the parent. Inside a branch the parent binds first and the overrides
     * follow, so values set here replace any the parent gave to the same views.
     */
    override fun convert(
        holder: BaseViewHolder,
        o: Any
    ) {
        when (styleType) {
            0 -> {
                // Default
                super.convert(holder, o)
            }

            1 -> {
                if (o is WidgetInfo) {
                    super.convert(holder, o)

                    // The quote text view. The quote constructor is the one that pairs styleType 1
                    // with R.layout.idq.
                    val tvDailyQuote = holder.getView<TextView>(R.id.tvDailyQuote)
                    val p: WidgetInfo = o
                    val type = p.getViewType()
                    // Alignment is keyed on the item's view type. 151 aligns to the end edge and
                    // centers vertically, 152 centers both ways, and any other value only centers
                    // vertically.
                    val gravity = when (type) {
                        151 -> Gravity.END or Gravity.CENTER_VERTICAL
                        152 -> Gravity.CENTER
                        else -> Gravity.CENTER_VERTICAL
                    }
                    tvDailyQuote.gravity = gravity
                    // In the home list, size follows position: positions 0, 3, 6 and so on get
                    // MEDIUM, and the rest get SMALL. So indices 0 to 5 give MEDIUM, SMALL, SMALL,
                    // MEDIUM, SMALL, SMALL. Elsewhere the stored widgetSize applies. Styles 2 to 7
                    // repeat the same rule.
                    val adjustedSize = if (source == "home_list") {
                        val position = holder.layoutPosition
                        if (position % 3 == 0) WidgetSize.MEDIUM else WidgetSize.SMALL
                    } else {
                        widgetSize
                    }

                    // The textSize property sets sp units, so each value returned by
                    // scaleByDensity is read as sp. That means it also follows the user's font
                    // scale.
                    when (adjustedSize) {
                        WidgetSize.SMALL -> {
                            tvDailyQuote.textSize =
                                scaleByDensity(12.0f)
                        }

                        WidgetSize.MEDIUM -> {
                            tvDailyQuote.textSize =
                                scaleByDensity(15.0f)
                        }

                        WidgetSize.LARGE -> {
                            tvDailyQuote.textSize =
                                scaleByDensity(22.0f)
                        }
                    }
                    // Line spacing changes only when a font name is present. "bebas" keeps the
                    // normal 1.0 multiplier, and any other name tightens it to 0.8. With no font,
                    // the view keeps whatever spacing it already had.
                    val f = p.font
                    if (f != null) {
                        if ("bebas" == f) {
                            tvDailyQuote.setLineSpacing(0.0f, 1.0f)
                        } else tvDailyQuote.setLineSpacing(0.0f, 0.8f)
                    }
                    // A color string that Color.parseColor rejects falls back to "#ffffff".
                    // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB".
                    try {
                        tvDailyQuote.setTextColor(Color.parseColor(o.textColor))
                    } catch (e: Exception) {
                        tvDailyQuote.setTextColor(Color.parseColor("#ffffff"))
                    }
                    // A failed font lookup is swallowed, and the view keeps its current typeface.
                    try {
                        tvDailyQuote.typeface = getCachedFont(o.font)
                    } catch (e: Exception) {
                    }
                    tvDailyQuote.text = p.dailyQuote

                }
            }

            2 -> {
                if (o is WidgetInfo) {
                    super.convert(holder, o)

                    // TextClock formats the current time by itself, so this branch only styles the
                    // three clocks and sets no text.
                    val tvWeek = holder.getView<TextClock>(R.id.tvWeek)
                    val tvMonth = holder.getView<TextClock>(R.id.tvMonth)
                    val tvTime = holder.getView<TextClock>(R.id.tvTime)

                    val adjustedSize = if (source == "home_list") {
                        val position = holder.layoutPosition
                        if (position % 3 == 0) WidgetSize.MEDIUM else WidgetSize.SMALL
                    } else {
                        widgetSize
                    }

                    // In every size class the time is the largest text, the weekday comes next and
                    // the month is smallest.
                    when (adjustedSize) {
                        WidgetSize.SMALL -> {
                            tvTime.textSize =
                                scaleByDensity(36.0f)
                            tvMonth.textSize =
                                scaleByDensity(12.0f)
                            tvWeek.textSize =
                                scaleByDensity(20.0f)
                        }

                        WidgetSize.MEDIUM -> {
                            tvTime.textSize =
                                scaleByDensity(70.0f)
                            tvMonth.textSize =
                                scaleByDensity(16.0f)
                            tvWeek.textSize =
                                scaleByDensity(28.0f)
                        }

                        WidgetSize.LARGE -> {
                            tvTime.textSize =
                                scaleByDensity(80.0f)
                            tvMonth.textSize =
                                scaleByDensity(29.0f)
                            tvWeek.textSize =
                                scaleByDensity(43.0f)
                        }
                    }

                    // One parsed color goes to all three clocks so they always match. An
                    // unparseable string colors all three "#ffffff" instead.
                    try {
                        val c = Color.parseColor(o.textColor)
                        tvTime.setTextColor(c)
                        tvWeek.setTextColor(c)
                        tvMonth.setTextColor(c)
                    } catch (e: Exception) {
                        val c = Color.parseColor("#ffffff")
                        tvTime.setTextColor(c)
                        tvWeek.setTextColor(c)
                        tvMonth.setTextColor(c)
                    }
                    // The weekday gets the fixed "dm" font and the time gets the item's font in
                    // bold; the month keeps its layout font. setTypeface with a style synthesizes
                    // bold when the typeface has no bold face. If the first call throws, the
                    // second is skipped as well.
                    try {
                        tvWeek.setTypeface(getCachedFont("dm"), Typeface.NORMAL)
                        tvTime.setTypeface(getCachedFont(o.font), Typeface.BOLD)
                    } catch (e: Exception) {
                    }
                }
            }

            // Same flow as style 2, with smaller base text sizes for time, month and weekday in
            // every size class.
            3 -> {
                if (o is WidgetInfo) {
                    super.convert(holder, o)

                    val tvWeek = holder.getView<TextClock>(R.id.tvWeek)
                    val tvMonth = holder.getView<TextClock>(R.id.tvMonth)
                    val tvTime = holder.getView<TextClock>(R.id.tvTime)

                    val adjustedSize = if (source == "home_list") {
                        val position = holder.layoutPosition
                        if (position % 3 == 0) WidgetSize.MEDIUM else WidgetSize.SMALL
                    } else {
                        widgetSize
                    }

                    when (adjustedSize) {
                        WidgetSize.SMALL -> {
                            tvTime.textSize =
                                scaleByDensity(30.0f)
                            tvMonth.textSize =
                                scaleByDensity(10.0f)
                            tvWeek.textSize =
                                scaleByDensity(16.0f)
                        }

                        WidgetSize.MEDIUM -> {
                            tvTime.textSize =
                                scaleByDensity(40.0f)
                            tvMonth.textSize =
                                scaleByDensity(12.0f)
                            tvWeek.textSize =
                                scaleByDensity(22.0f)
                        }

                        WidgetSize.LARGE -> {
                            tvTime.textSize =
                                scaleByDensity(70.0f)
                            tvMonth.textSize =
                                scaleByDensity(20.0f)
                            tvWeek.textSize =
                                scaleByDensity(36.0f)
                        }
                    }

                    try {
                        val c = Color.parseColor(o.textColor)
                        tvTime.setTextColor(c)
                        tvWeek.setTextColor(c)
                        tvMonth.setTextColor(c)
                    } catch (e: Exception) {
                        val c = Color.parseColor("#ffffff")
                        tvTime.setTextColor(c)
                        tvWeek.setTextColor(c)
                        tvMonth.setTextColor(c)
                    }
                    // Weekday and month share "quicksand". The calls run in order inside one try,
                    // so a throw on either one also leaves the time font unset.
                    try {
                        tvWeek.setTypeface(getCachedFont("quicksand"), Typeface.NORMAL)
                        tvMonth.setTypeface(getCachedFont("quicksand"), Typeface.NORMAL)
                        tvTime.setTypeface(getCachedFont(o.font), Typeface.BOLD)
                    } catch (e: Exception) {
                    }
                }
            }

            4 -> {
                // Bebas2
                if (o is WidgetInfo) {
                    super.convert(holder, o)

                    val tvWeek = holder.getView<TextClock>(R.id.tvWeek)
                    val tvMonth = holder.getView<TextClock>(R.id.tvMonth)
                    val tvTime = holder.getView<TextClock>(R.id.tvTime)
                    // The row holding the time. In this style, its right padding is the only
                    // layout change.
                    val llTime = holder.getView<LinearLayout>(R.id.llTime)

                    val adjustedSize = if (source == "home_list") {
                        val position = holder.layoutPosition
                        if (position % 3 == 0) WidgetSize.MEDIUM else WidgetSize.SMALL
                    } else {
                        widgetSize
                    }

                    // setPadding takes left, top, right and bottom, so each size sets only the
                    // right padding of llTime. SMALL and LARGE use dpToPxInt(14), and MEDIUM uses
                    // dpToPxInt(30). The other three sides are reset to 0 on each bind.
                    when (adjustedSize) {
                        WidgetSize.SMALL -> {
                            val radius = SystemUtils.screenWidth
                            llTime.setPadding(0, 0, dpToPxInt(14), 0)
                            tvTime.textSize =
                                scaleByDensity(30.0f)
                            tvMonth.textSize =
                                scaleByDensity(12.0f)
                            tvWeek.textSize =
                                scaleByDensity(16.0f)
                        }

                        WidgetSize.MEDIUM -> {
                            val screenWidth = SystemUtils.screenWidth
                            llTime.setPadding(0, 0, dpToPxInt(30), 0)
                            tvTime.textSize =
                                scaleByDensity(36.0f)
                            tvMonth.textSize =
                                scaleByDensity(14.0f)
                            tvWeek.textSize =
                                scaleByDensity(18.0f)
                        }

                        WidgetSize.LARGE -> {
                            val screenWidth = SystemUtils.screenWidth
                            llTime.setPadding(0, 0, dpToPxInt(14), 0)
                            tvTime.textSize =
                                scaleByDensity(70.0f)
                            tvMonth.textSize =
                                scaleByDensity(24.0f)
                            tvWeek.textSize =
                                scaleByDensity(36.0f)
                        }
                    }

                    try {
                        val c = Color.parseColor(o.textColor)
                        tvTime.setTextColor(c)
                        tvWeek.setTextColor(c)
                        tvMonth.setTextColor(c)
                    } catch (e: Exception) {
                        val c = Color.parseColor("#ffffff")
                        tvTime.setTextColor(c)
                        tvWeek.setTextColor(c)
                        tvMonth.setTextColor(c)
                    }
                    // "bebas" goes on the weekday and the month, and the item's font in bold goes
                    // on the time.
                    try {
                        tvWeek.setTypeface(getCachedFont("bebas"), Typeface.NORMAL)
                        tvMonth.setTypeface(getCachedFont("bebas"), Typeface.NORMAL)
                        tvTime.setTypeface(getCachedFont(o.font), Typeface.BOLD)
                    } catch (e: Exception) {
                    }
                }
            }

            5 -> {
                // Damion
                if (o is WidgetInfo) {
                    super.convert(holder, o)

                    val tvWeek = holder.getView<TextClock>(R.id.tvWeek)
                    val tvMonth = holder.getView<TextClock>(R.id.tvMonth)
                    val tvTime = holder.getView<TextClock>(R.id.tvTime)

                    val adjustedSize = if (source == "home_list") {
                        val position = holder.layoutPosition
                        if (position % 3 == 0) WidgetSize.MEDIUM else WidgetSize.SMALL
                    } else {
                        widgetSize
                    }

                    // Only the top padding of tvTime changes here: 54 for SMALL, 44 for MEDIUM and
                    // 100 for LARGE, each through dpToPxInt. setPadding replaces all four sides,
                    // so a recycled view does not keep a previous bind's value.
                    when (adjustedSize) {
                        WidgetSize.SMALL -> {
                            val screenWidth = SystemUtils.screenWidth
                            tvTime.setPadding(0, dpToPxInt(54), 0, 0)
                            tvTime.textSize =
                                scaleByDensity(28.0f)
                            tvMonth.textSize =
                                scaleByDensity(12.0f)
                            tvWeek.textSize =
                                scaleByDensity(22.0f)
                        }

                        WidgetSize.MEDIUM -> {
                            val screenWidth = SystemUtils.screenWidth
                            tvTime.setPadding(0, dpToPxInt(44), 0, 0)
                            tvTime.textSize =
                                scaleByDensity(50.0f)
                            tvMonth.textSize =
                                scaleByDensity(16.0f)
                            tvWeek.textSize =
                                scaleByDensity(30.0f)
                        }

                        WidgetSize.LARGE -> {
                            val screenWidth = SystemUtils.screenWidth
                            tvTime.setPadding(0, dpToPxInt(100), 0, 0)
                            tvTime.textSize =
                                scaleByDensity(70.0f)
                            tvMonth.textSize =
                                scaleByDensity(24.0f)
                            tvWeek.textSize =
                                scaleByDensity(50.0f)
                        }
                    }

                    try {
                        val c = Color.parseColor(o.textColor)
                        tvTime.setTextColor(c)
                        tvWeek.setTextColor(c)
                        tvMonth.setTextColor(c)
                    } catch (e: Exception) {
                        val c = Color.parseColor("#ffffff")
                        tvTime.setTextColor(c)
                        tvWeek.setTextColor(c)
                        tvMonth.setTextColor(c)
                    }
                    try {
                        // Only the weekday gets a fixed font here ("damion"). The month keeps its
                        // layout typeface.
                        tvWeek.setTypeface(getCachedFont("damion"), Typeface.NORMAL)
                        tvTime.setTypeface(getCachedFont(o.font), Typeface.BOLD)
                    } catch (e: Exception) {
                    }
                }
            }

            // Like style 2 but with no padding changes. Weekday and month both use "comfortaa".
            6 -> {
                // Comfortaa
                if (o is WidgetInfo) {
                    super.convert(holder, o)

                    val tvWeek = holder.getView<TextClock>(R.id.tvWeek)
                    val tvMonth = holder.getView<TextClock>(R.id.tvMonth)
                    val tvTime = holder.getView<TextClock>(R.id.tvTime)

                    val adjustedSize = if (source == "home_list") {
                        val position = holder.layoutPosition
                        if (position % 3 == 0) WidgetSize.MEDIUM else WidgetSize.SMALL
                    } else {
                        widgetSize
                    }

                    when (adjustedSize) {
                        WidgetSize.SMALL -> {
                            tvTime.textSize =
                                scaleByDensity(24.0f)
                            tvMonth.textSize =
                                scaleByDensity(12.0f)
                            tvWeek.textSize =
                                scaleByDensity(16.0f)
                        }

                        WidgetSize.MEDIUM -> {
                            tvTime.textSize =
                                scaleByDensity(30.0f)
                            tvMonth.textSize =
                                scaleByDensity(16.0f)
                            tvWeek.textSize =
                                scaleByDensity(24.0f)
                        }

                        WidgetSize.LARGE -> {
                            tvTime.textSize =
                                scaleByDensity(50.0f)
                            tvMonth.textSize =
                                scaleByDensity(28.0f)
                            tvWeek.textSize =
                                scaleByDensity(36.0f)
                        }
                    }

                    try {
                        val c = Color.parseColor(o.textColor)
                        tvTime.setTextColor(c)
                        tvWeek.setTextColor(c)
                        tvMonth.setTextColor(c)
                    } catch (e: Exception) {
                        val c = Color.parseColor("#ffffff")
                        tvTime.setTextColor(c)
                        tvWeek.setTextColor(c)
                        tvMonth.setTextColor(c)
                    }
                    try {
                        tvWeek.setTypeface(getCachedFont("comfortaa"), Typeface.NORMAL)
                        tvMonth.setTypeface(getCachedFont("comfortaa"), Typeface.NORMAL)
                        tvTime.setTypeface(getCachedFont(o.font), Typeface.BOLD)
                    } catch (e: Exception) {
                    }
                }
            }

            7 -> {
                // Notable
                if (o is WidgetInfo) {
                    super.convert(holder, o)

                    val tvWeek = holder.getView<TextClock>(R.id.tvWeek)
                    val tvMonth = holder.getView<TextClock>(R.id.tvMonth)
                    val tvTime = holder.getView<TextClock>(R.id.tvTime)

                    val adjustedSize = if (source == "home_list") {
                        val position = holder.layoutPosition
                        if (position % 3 == 0) WidgetSize.MEDIUM else WidgetSize.SMALL
                    } else {
                        widgetSize
                    }

                    // Each size sets the same right padding on all three clocks, so they share one
                    // inset: dpToPxInt(10) for SMALL and LARGE and dpToPxInt(15) for MEDIUM.
                    when (adjustedSize) {
                        WidgetSize.SMALL -> {
                            tvTime.textSize =
                                scaleByDensity(24.0f)
                            tvMonth.textSize =
                                scaleByDensity(12.0f)
                            tvWeek.textSize =
                                scaleByDensity(14.0f)
                            val screenWidth = SystemUtils.screenWidth
                            tvWeek.setPadding(0, 0, dpToPxInt(10), 0)
                            tvMonth.setPadding(0, 0, dpToPxInt(10), 0)
                            tvTime.setPadding(0, 0, dpToPxInt(10), 0)
                        }

                        WidgetSize.MEDIUM -> {
                            tvTime.textSize =
                                scaleByDensity(30.0f)
                            tvMonth.textSize =
                                scaleByDensity(12.0f)
                            tvWeek.textSize =
                                scaleByDensity(24.0f)
                            val screenWidth = SystemUtils.screenWidth
                            tvWeek.setPadding(0, 0, dpToPxInt(15), 0)
                            tvMonth.setPadding(0, 0, dpToPxInt(15), 0)
                            tvTime.setPadding(0, 0, dpToPxInt(15), 0)
                        }

                        WidgetSize.LARGE -> {
                            tvTime.textSize =
                                scaleByDensity(48.0f)
                            tvMonth.textSize =
                                scaleByDensity(20.0f)
                            tvWeek.textSize =
                                scaleByDensity(28.0f)
                            val screenWidth = SystemUtils.screenWidth
                            tvWeek.setPadding(0, 0, dpToPxInt(10), 0)
                            tvMonth.setPadding(0, 0, dpToPxInt(10), 0)
                            tvTime.setPadding(0, 0, dpToPxInt(10), 0)
                        }
                    }

                    try {
                        val c = Color.parseColor(o.textColor)
                        tvTime.setTextColor(c)
                        tvWeek.setTextColor(c)
                        tvMonth.setTextColor(c)
                    } catch (e: Exception) {
                        val c = Color.parseColor("#ffffff")
                        tvTime.setTextColor(c)
                        tvWeek.setTextColor(c)
                        tvMonth.setTextColor(c)
                    }
                    try {
                        tvWeek.setTypeface(getCachedFont("notable"), Typeface.NORMAL)
                        tvMonth.setTypeface(getCachedFont("notable"), Typeface.NORMAL)
                        tvTime.setTypeface(getCachedFont(o.font), Typeface.BOLD)
                    } catch (e: Exception) {
                    }
                }
            }

            8 -> {
                // Calendar2
                if (o is WidgetInfo) {
                    super.convert(holder, o)

                    // Month, day, weekday and week-of-month are all read before any add call,
                    // because the grid walk below mutates this same calendar instance.
                    val calendar = Calendar.getInstance()
                    calendar.firstDayOfWeek = Calendar.SUNDAY
                    calendar.minimalDaysInFirstWeek = 1
                    val currentMonth = calendar[Calendar.MONTH]
                    val today = calendar[Calendar.DAY_OF_MONTH]
                    val currentDayOfWeek =
                        calendar[Calendar.DAY_OF_WEEK]
                    val currentWeekOfMonth = calendar[Calendar.WEEK_OF_MONTH]
                    val root = holder.getView<LinearLayout>(R.id.ll_root)
                    val week_label = holder.getView<TextView>(R.id.week_label)
                    val month_label = holder.getView<TextView>(R.id.month_label)
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 and is used directly as the index, so
                    // weekdays must have entries at indices 1 through 7.
                    week_label.text = weekdays[currentDayOfWeek]
                    // Month name from DateFormat in the default locale, then a space and the day
                    // number, so the 10th ends in " 10".
                    month_label.text = DateFormat.format(
                        "MMMM",
                        calendar
                    ).toString() + " " + today
                    // The font falls back to "dm" when the item's font is null or blank, and the
                    // label is italic either way. A null or blank color uses "#ff59514a". If a
                    // font lookup or a parse throws, the catch sets that same color on both
                    // labels.
                    try {
                        if (!o.font.isNullOrBlank()) {
                            week_label.setTypeface(
                                getCachedFont(o.font), Typeface.ITALIC)
                        } else {
                            week_label.setTypeface(
                                getCachedFont("dm"), Typeface.ITALIC)
                        }
                        week_label.setTextColor(
                            Color.parseColor(
                                if (!o.textColor.isNullOrBlank()) o.textColor else "#ff59514a"
                            )
                        )
                        month_label.setTextColor(
                            Color.parseColor(
                                if (!o.textColor.isNullOrBlank()) o.textColor else "#ff59514a"
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        week_label.setTextColor(Color.parseColor("#ff59514a"))
                        month_label.setTextColor(Color.parseColor("#ff59514a"))
                    }

                    // The margins need ll_root's params to be RelativeLayout.LayoutParams; any
                    // other type makes the cast throw ClassCastException. Assigning the params
                    // back requests a new layout so the margins take effect. This branch uses
                    // widgetSize directly and has no "home_list" rule.
                    when (widgetSize) {
                        WidgetSize.SMALL -> {
                            val margin = dpToPxRounded(12)
                            (root.layoutParams as RelativeLayout.LayoutParams).apply {
                                setMargins(margin, margin, margin, margin)
                                root.layoutParams = this
                            }
                            // Label sizes use COMPLEX_UNIT_DIP, so they are fixed dp values that
                            // ignore the user's font scale, unlike the sp sizes in styles 1 to 7.
                            week_label.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                20f
                            )
                            month_label.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                15f
                            )
                        }

                        // MEDIUM uses wide side margins of 50 but small vertical margins of 5 and
                        // 2. The bottom margin goes through dpToPxFloat and is truncated by toInt,
                        // unlike the other three.
                        WidgetSize.MEDIUM -> {
                            val margin = dpToPxRounded(50)
                            val screenWidth = SystemUtils.screenWidth
                            (root.layoutParams as RelativeLayout.LayoutParams).apply {
                                setMargins(
                                    margin,
                                    dpToPxRounded(5),
                                    margin,
                                    dpToPxFloat(2).toInt()
                                )
                                root.layoutParams = this
                            }
                            week_label.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                18f
                            )
                            month_label.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f
                            )
                        }

                        WidgetSize.LARGE -> {
                            val margin = dpToPxRounded(20)
                            (root.layoutParams as RelativeLayout.LayoutParams).apply {
                                setMargins(margin, margin, margin, margin)
                                root.layoutParams = this
                            }
                            week_label.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                40f
                            )
                            month_label.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                22f
                            )
                        }
                    }

                    // Equal to Calendar.SUNDAY, whose value is 1.
                    val firstDayOfWeek = 1 // Sunday

                    // Walks back to the Sunday that opens the row holding the 1st. Example: the
                    // 1st is a Wednesday and today is Friday the 10th, so DAY_OF_WEEK is 6 and
                    // WEEK_OF_MONTH is 2. The offset is 6 - 1 + 7 = 12 days, and the 10th minus 12
                    // days is the Sunday three days before the 1st. This holds because calendar is
                    // set above to start weeks on Sunday and count a one-day first week, and
                    // WEEK_OF_MONTH follows those settings.
                    val startOffset =
                        currentDayOfWeek - firstDayOfWeek + (currentWeekOfMonth - 1) * 7
                    // add, unlike roll, carries into month and year. So in January the grid can
                    // start on a Sunday in the previous December.
                    calendar.add(Calendar.DAY_OF_YEAR, -startOffset)


                    // The grid is rebuilt on every bind. removeAllViews drops the cells left by an
                    // earlier bind of a recycled holder before the new ones go in.
                    val calendarContainer =
                        holder.getView<LinearLayout>(R.id.calendar)
                    calendarContainer.removeAllViews()

                    // Six rows of seven cover 42 days, enough for any month on any starting
                    // weekday; a 31-day month that starts on a Saturday needs all six. Rows with
                    // no day of this month are dropped below.
                    val weeksToDisplay = 6
                    for (week in 0 until weeksToDisplay) {
                        val weekRow = LinearLayout(context).apply {
                            orientation = LinearLayout.HORIZONTAL
                        }
                        var hasAnyValidDay = false
                        for (day in 0 until 7) {
                            // Comparing the month alone is enough here, because 42 days from the
                            // starting Sunday cannot reach the same month number again.
                            val isSameMonth =
                                calendar[Calendar.MONTH] == currentMonth
                            val isToday = isSameMonth && calendar[Calendar.DAY_OF_MONTH] == today

                            // Inside textView.apply, gravity and setPadding resolve to the
                            // TextView. TextView has no addView, so that call resolves to the
                            // enclosing FrameLayout receiver and adds the day text to this cell.
                            val dayContainer = FrameLayout(context).apply {
                                val textView =
                                    TextView(context)
                                textView.apply {
                                    gravity = Gravity.CENTER
                                    val padding = dpToPxRounded(1)
                                    setPadding(padding, padding, padding, padding)
                                    addView(
                                        this,
                                        FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            Gravity.CENTER
                                        )
                                    )
                                }

                                textView.setTypeface(
                                    getCachedFont(
                                        "dm"
                                    ),
                                    Typeface.ITALIC
                                )
                                // Every cell shows its day number, including days outside the
                                // month; those cells are hidden further down instead.
                                textView.text = calendar[Calendar.DAY_OF_MONTH].toString()

                                // Set all properties based on widgetSize
                                when (widgetSize) {
                                    // textView.layoutParams is non-null only because addView above
                                    // attached FrameLayout params; reading it before that call
                                    // would fail on null. Cells are square: dpToPxRounded(20) for
                                    // SMALL and MEDIUM, and dpToPxRounded(30) for LARGE.
                                    WidgetSize.SMALL -> {
                                        val cellSize = dpToPxRounded(20)
                                        textView.layoutParams.apply {
                                            width = cellSize
                                            height = cellSize
                                            textView.layoutParams = this
                                        }
                                        textView.setTextSize(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            12f
                                        )
                                    }

                                    WidgetSize.MEDIUM -> {
                                        val cellSize = dpToPxRounded(20)
                                        textView.layoutParams.apply {
                                            width = cellSize
                                            height = cellSize
                                            textView.layoutParams = this
                                        }
                                        textView.setTextSize(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            12f
                                        )
                                    }

                                    WidgetSize.LARGE -> {
                                        val cellSize = dpToPxRounded(30)
                                        textView.layoutParams.apply {
                                            width = cellSize
                                            height = cellSize
                                            textView.layoutParams = this
                                        }
                                        textView.setTextSize(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            18f
                                        )
                                    }
                                }

                                // Same fallback rule as the labels. A null or blank color, or one
                                // that fails to parse, gives "#ff59514a".
                                try {
                                    textView.setTextColor(
                                        Color.parseColor(
                                            if (!o.textColor.isNullOrBlank()) o.textColor else "#ff59514a"
                                        )
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    textView.setTextColor(Color.parseColor("#ff59514a"))
                                }

                                // Today's tint is the item's color with "#" stripped and alpha 33
                                // prepended, so "#ff8800" becomes "#33ff8800". A null color uses
                                // "59514a". An eight-digit color such as "#80ff8800" becomes ten
                                // digits and parseColor throws; a blank color throws in substring
                                // or in parsing. Either way the fixed tint is used.
                                if (isToday) {
                                    textView.background = android.graphics.drawable.GradientDrawable().apply {
                                        shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                                        cornerRadius = dpToPxFloat(25) // make fully rounded like a circle
                                        try {
                                            val hex = o.textColor?.substring(1) ?: "59514a"
                                            setColor(Color.parseColor("#33$hex")) // 20% opacity
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            setColor(Color.parseColor("#3359514a")) // default 20% opacity
                                        }
                                    }
                                } else {
                                    textView.background = null // remove circle for non-today
                                }
                            }

                            // Cells outside the month become INVISIBLE rather than GONE. They keep
                            // their weight-1 width, so the remaining days stay in their weekday
                            // columns.
                            val visibility = if (isSameMonth) {
                                hasAnyValidDay = true
                                View.VISIBLE
                            } else {
                                View.INVISIBLE
                            }
                            dayContainer.visibility = visibility
                            // Width 0 with weight 1 splits the row into seven equal columns.
                            weekRow.addView(
                                dayContainer,
                                LinearLayout.LayoutParams(
                                    0,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    1.0f
                                )
                            )
                            // Advancing after each cell keeps the calendar in step with the grid.
                            // After the inner loop it sits on the Sunday that opens the next row.
                            calendar.add(Calendar.DAY_OF_YEAR, 1)
                        }

                        // A row joins the container only if it holds at least one day of this
                        // month. For example, a 28-day month that begins on a Sunday fills four
                        // rows, so rows five and six are dropped. Height 0 with weight 1 makes the
                        // kept rows share the container height evenly.
                        if (hasAnyValidDay) {
                            calendarContainer.addView(
                                weekRow, LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    0,
                                    1.0f
                                )
                            )
                        }
                    }

                }
            }


            // Style 9 is bound in bindCalendar. It builds the same kind of day grid, with a
            // month-only label and "quicksand" fonts.
            9 -> {
                // Calendar
                bindCalendar(holder, o)
            }


            else -> {
                // Reached by styleType 10 and by any other value that 0 to 9 do not match. It uses
                // widgetSize directly with fixed dp text sizes, and its color fallback is
                // "#ff59514a" rather than the "#ffffff" used by styles 1 to 7.
                if (o is WidgetInfo) {
                    super.convert(holder, o)

                    val container: LinearLayout = holder.getView(R.id.widgetContainer)
                    val tvWeek: TextView = holder.getView(R.id.tvWeek)
                    val tvMonth: TextView = holder.getView(R.id.tvMonth)
                    val tvTime: TextView = holder.getView(R.id.tvTime)
                    // Fonts are set before colors here. A font failure is printed and does not
                    // stop the color step, which has its own try.
                    try {
                        tvWeek.setTypeface(getCachedFont("bebas"), Typeface.NORMAL)
                        tvMonth.setTypeface(getCachedFont("bebas"), Typeface.NORMAL)
                        tvTime.setTypeface(getCachedFont(o.font), Typeface.BOLD)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        val c = Color.parseColor(o.textColor)
                        tvTime.setTextColor(c)
                        tvWeek.setTextColor(c)
                        tvMonth.setTextColor(c)
                    } catch (e: Exception) {
                        val c = Color.parseColor("#ff59514a")
                        tvTime.setTextColor(c)
                        tvWeek.setTextColor(c)
                        tvMonth.setTextColor(c)
                    }
                    // Same RelativeLayout.LayoutParams cast as the calendar styles, so
                    // widgetContainer must carry those params. In MEDIUM the value named padding
                    // is used as the top and bottom margin.
                    when (widgetSize) {
                        WidgetSize.SMALL -> {
                            val margin = dpToPxRounded(10)
                            (container.layoutParams as RelativeLayout.LayoutParams).apply {
                                setMargins(margin, margin, margin, margin)
                                container.layoutParams = this
                            }
                            tvTime.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                36f
                            )
                            tvWeek.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                26f
                            )
                            tvMonth.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                18f
                            )
                        }

                        WidgetSize.MEDIUM -> {
                            val margin = dpToPxRounded(30)

                            val padding = dpToPxRounded(5)

                            (container.layoutParams as RelativeLayout.LayoutParams).apply {
                                setMargins(
                                    margin,
                                    padding,
                                    margin,
                                    padding
                                )
                                container.layoutParams = this
                            }
                            tvTime.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                38f
                            )
                            tvWeek.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                34f
                            )
                            tvMonth.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                22f
                            )
                        }

                        WidgetSize.LARGE -> {
                            val margin = dpToPxRounded(20)

                            (container.layoutParams as RelativeLayout.LayoutParams).apply {
                                setMargins(
                                    margin,
                                    margin,
                                    margin,
                                    margin
                                )
                                container.layoutParams = this
                            }
                            tvTime.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                66f
                            )
                            tvWeek.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                48f
                            )
                            tvMonth.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                34f
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds style 9. It returns without any binding when item is not a WidgetInfo. Otherwise it
     * runs the parent binding, styles the month label, sets root margins and rebuilds the day
     * grid. The grid follows the style 8 algorithm, but with a month-name-only label, "quicksand"
     * bold instead of "dm" italic, and larger label sizes (18, 18, 36 against 15, 12, 22). A
     * change to the grid logic has to be made in both places.
     */
    private fun bindCalendar(holder: BaseViewHolder, item: Any) {
        if (item !is WidgetInfo) return
        super.convert(holder, item)

        // All fields are read before the add call below mutates this instance.
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.minimalDaysInFirstWeek = 1
        val currentMonth = calendar[Calendar.MONTH]
        val today = calendar[Calendar.DAY_OF_MONTH]
        val currentDayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        val currentWeekOfMonth = calendar[Calendar.WEEK_OF_MONTH]
        val root = holder.getView<LinearLayout>(R.id.ll_root)
        val month_label = holder.getView<TextView>(R.id.month_label)

        // Only the month name, in the default locale, with no day number.
        month_label.text = DateFormat.format("MMMM", calendar)

        // A null or blank font falls back to "quicksand", and the label is bold either way. If a
        // font lookup throws, the color call is skipped and the catch sets "#ff59514a", the same
        // value used when parsing fails.
        try {
            if (item.font.isNullOrBlank()) {
                month_label.setTypeface(getCachedFont("quicksand"), Typeface.BOLD)
            } else {
                month_label.setTypeface(getCachedFont(item.font), Typeface.BOLD)
            }

            month_label.setTextColor(Color.parseColor(
                // check if item.textColor is null or blank
                if (item.textColor.isNullOrBlank()) "#ff59514a" else item.textColor
            ))
        } catch (e: Exception) {
            e.printStackTrace()
            month_label.setTextColor(Color.parseColor("#ff59514a"))
        }

        // As in style 8, the margins need ll_root to hold RelativeLayout.LayoutParams. MEDIUM
        // again uses 50 at the sides and 5 and 2 vertically.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                val margin = dpToPxRounded(12)
                (root.layoutParams as RelativeLayout.LayoutParams).apply {
                    setMargins(margin, margin, margin, margin)
                    root.layoutParams = this
                }
                month_label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            }
            WidgetSize.MEDIUM -> {
                val margin = dpToPxRounded(50)
                (root.layoutParams as RelativeLayout.LayoutParams).apply {
                    setMargins(
                        margin,
                        dpToPxRounded(5),
                        margin,
                        dpToPxFloat(2).toInt()
                    )
                    root.layoutParams = this
                }
                month_label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            }
            WidgetSize.LARGE -> {
                val margin = dpToPxRounded(20)
                (root.layoutParams as RelativeLayout.LayoutParams).apply {
                    setMargins(margin, margin, margin, margin)
                    root.layoutParams = this
                }
                month_label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36f)
            }
        }

        // Calendar.SUNDAY is 1, the value the offset below subtracts.
        val firstDayOfWeek = Calendar.SUNDAY
        // Same walk back to the Sunday that opens the first row, written inline. Example: the 1st
        // is a Sunday and today is that Sunday, so DAY_OF_WEEK and WEEK_OF_MONTH are both 1, the
        // offset is 0, and the grid starts today. If today is Saturday the 7th of that month, the
        // offset is 7 - 1 + 0 = 6, which lands back on the 1st.
        calendar.add(Calendar.DAY_OF_YEAR, -(currentDayOfWeek - firstDayOfWeek + (currentWeekOfMonth - 1) * 7))

        val calendarContainer = holder.getView<LinearLayout>(R.id.calendar)
        // The grid is cleared on every bind, so a recycled holder does not keep the previous
        // bind's rows.
        calendarContainer.removeAllViews()
        val weeksToDisplay = 6

        for (week in 0 until weeksToDisplay) {
            val weekRow = LinearLayout(context)
            weekRow.orientation = LinearLayout.HORIZONTAL
            var hasAnyValidDay = false

            for (day in 0 until 7) {
                val isSameMonth = calendar[Calendar.MONTH] == currentMonth
                val isToday = isSameMonth && calendar[Calendar.DAY_OF_MONTH] == today

                val dayContainer = FrameLayout(context)
                // Here the TextView is added to dayContainer by name. Its FrameLayout params
                // therefore exist before the size block reads textView.layoutParams.
                val textView = TextView(context).apply {
                    gravity = Gravity.CENTER
                    val padding = dpToPxRounded(1)
                    setPadding(padding, padding, padding, padding)
                    dayContainer.addView(
                        this,
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER
                        )
                    )
                }

                // Day numbers use "quicksand" bold, not the item's font.
                textView.setTypeface(getCachedFont("quicksand"), Typeface.BOLD)
                textView.text = calendar[Calendar.DAY_OF_MONTH].toString()

                when (widgetSize) {
                    WidgetSize.SMALL -> {
                        val cellSize = dpToPxRounded(20)
                        textView.layoutParams.apply {
                            width = cellSize
                            height = cellSize
                            textView.layoutParams = this
                        }
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    }
                    WidgetSize.MEDIUM -> {
                        val cellSize = dpToPxRounded(20)
                        textView.layoutParams.apply {
                            width = cellSize
                            height = cellSize
                            textView.layoutParams = this
                        }
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    }
                    WidgetSize.LARGE -> {
                        val cellSize = dpToPxRounded(30)
                        textView.layoutParams.apply {
                            width = cellSize
                            height = cellSize
                            textView.layoutParams = this
                        }
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    }
                }

                try {
                    textView.setTextColor(Color.parseColor(
                        if (item.textColor.isNullOrBlank()) "#ff59514a" else item.textColor
                    ))
                } catch (e: Exception) {
                    e.printStackTrace()
                    textView.setTextColor(Color.parseColor("#ff59514a"))
                }

                // Same tint rule as style 8: alpha 33 prepended to the item's hex digits, with
                // "#3359514a" when that string cannot be built or parsed.
                if (isToday) {
                    textView.background = android.graphics.drawable.GradientDrawable().apply {
                        shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                        cornerRadius = dpToPxFloat(25)
                        try {
                            val hex = item.textColor?.substring(1) ?: "59514a"
                            setColor(Color.parseColor("#33$hex"))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            setColor(Color.parseColor("#3359514a"))
                        }
                    }
                } else {
                    textView.background = null
                }

                // INVISIBLE keeps the cell's column width, so days outside the month leave gaps
                // instead of shifting the rest.
                val visibility = if (isSameMonth) {
                    hasAnyValidDay = true
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                dayContainer.visibility = visibility

                weekRow.addView(
                    dayContainer,
                    LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1f
                    )
                )
                // After seven steps the calendar sits on the first day of the next row.
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }

            // Rows without a day of this month are skipped. The kept rows split the container
            // height evenly through weight 1.
            if (hasAnyValidDay) {
                calendarContainer.addView(
                    weekRow,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0,
                        1f
                    )
                )
            }
        }
    }
}
