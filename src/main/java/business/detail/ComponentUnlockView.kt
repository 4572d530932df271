/*
 * A ConstraintLayout card that inflates its layout, checks that the required children are present,
 * and then draws a preview of one control-center component inside clContent. Each bind call first
 * clears the earlier preview and resets the header. If componentData is non-null, it sets the
 * title and the unlock/apply labels and chooses one of three previews by componentType: a full
 * background image, a stored preview drawable, or a live component view built through
 * ComponentRegistry. Each of the three paths then installs a ComponentClickListener with its own
 * third argument: 0, 1 or 2. Afterwards, showUnlockState and setLoadingState change only the
 * header, and setLoadingState also enables or disables the card.
 */
package business.detail

import androidx.viewbinding.ViewBindings

import androidx.core.view.isVisible

import app.multi.MultiAdapter
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.widget.CenterTextLayout
import com.zalrara.controlcenter.custom.ConnectivityComponentView
import com.zalrara.controlcenter.custom.DNDComponentView
import com.zalrara.controlcenter.custom.DecorationComponentView
import com.zalrara.controlcenter.custom.MediaComponentView
import com.zalrara.controlcenter.custom.SingleComponentView
import com.zalrara.controlcenter.custom.SliderComponentView
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.ComponentRegistry
import com.zalrara.controlcenter.tool.DimensionUtils
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams

/**
 * Uses the constructor the layout inflater calls for XML, and builds the binding in init, so
 * binding exists before any bind call.
 */
class ComponentUnlockView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Assigned once in init and never null afterwards, because init throws when a required child
     * is missing.
     */
    @JvmField
    val binding: UnlockViews

    init {
        // Inflating with this view as root attaches the layout's children directly to this view,
        // which is where the findChildViewById lookups below search.
        LayoutInflater.from(context).inflate(R.layout.layout_component_unlock, this)
        // Every required child must be present; otherwise report the first missing id
        var missingId = R.id.clContent
        // Stays null unless every lookup below succeeds, so a single null check at the end covers
        // all six children.
        var viewBinding: UnlockViews? = null
        val clContent = ViewBindings.findChildViewById<View>(this, R.id.clContent) as ConstraintLayout?
        if (clContent != null) {
            // missingId is updated before each lookup, so it always names the child currently
            // being checked. For example, if tvTitle is absent, the last assignment before failing
            // is R.id.tvTitle.
            missingId = R.id.progressIcon
            // progressIcon and progressText are only checked for presence; they are not kept.
            if (ViewBindings.findChildViewById<View>(this, R.id.progressIcon) as ProgressBar? != null) {
                missingId = R.id.progressText
                if (ViewBindings.findChildViewById<View>(this, R.id.progressText) as AppCompatTextView? != null) {
                    missingId = R.id.tvApply
                    val tvApply = ViewBindings.findChildViewById<View>(this, R.id.tvApply) as AppCompatTextView?
                    if (tvApply != null) {
                        missingId = R.id.tvLoading
                        val tvLoading = ViewBindings.findChildViewById<View>(this, R.id.tvLoading) as ConstraintLayout?
                        if (tvLoading != null) {
                            missingId = R.id.tvTitle
                            val tvTitle = ViewBindings.findChildViewById<View>(this, R.id.tvTitle) as AppCompatTextView?
                            if (tvTitle != null) {
                                missingId = R.id.tvUnlock
                                val tvUnlock = ViewBindings.findChildViewById<View>(this, R.id.tvUnlock) as CenterTextLayout?
                                if (tvUnlock != null) {
                                    viewBinding = UnlockViews(clContent, tvApply, tvLoading, tvTitle, tvUnlock)
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of the first missing id, which makes a
        // mismatched layout easy to trace.
        binding = viewBinding ?: throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(missingId)
        )
    }

    /**
     * Can be called again on the same instance, for example when a list item is recycled.
     * Everything an earlier call added to clContent is removed first, so previews never stack.
     */
    fun bind(
        data: ControlCenterData,
        componentData: ControlCenterLocalComponentData?,
        adapter: MultiAdapter?
    ) {
        val contentLayout = binding.clContent
        // The four header views are the only layout children that survive a rebind; every other
        // child of clContent is treated as a preview from an earlier bind.
        val viewsToKeep = setOf(
            binding.tvTitle, binding.tvUnlock, binding.tvApply, binding.tvLoading
        )
        // Walks from the last index down to 0, so removeViewAt never shifts a child that has not
        // been visited yet. With six children, removing index 4 leaves indices 0 to 3 where they
        // were.
        for (i in contentLayout.childCount - 1 downTo 0) {
            val child = contentLayout.getChildAt(i)
            if (child !in viewsToKeep) {
                contentLayout.removeViewAt(i)
            }
        }

        // The reset runs before the null check, so a null componentData leaves a blank title and
        // hides unlock, apply and loading.
        binding.tvLoading.isVisible = false
        binding.tvTitle.text = ""
        binding.tvUnlock.isVisible = false
        binding.tvApply.isVisible = false

        // With no component there is no preview, and the click listener set by any earlier bind is
        // left in place.
        if (componentData == null) return
        setupHeader(componentData)

        val componentType = componentData.componentType
        val drawable: Drawable?
        when (componentType) {
            // Background path. -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so clContent grows to
            // the height of the image added here instead of keeping its layout height.
            101 -> {
                val contentParams = contentLayout.layoutParams
                contentParams.height = -2
                contentLayout.layoutParams = contentParams
                val imageView = AppCompatImageView(context).apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                    id = View.generateViewId()
                    // Uses a copy of the theme's background drawable, and falls back to the
                    // bundled default background when getDrawableCopy returns null.
                    setImageDrawable(
                        ControlCenterResourceManager.getDrawableCopy(
                            ControlCenterData.BACKGROUND, data
                        ) ?: ContextCompat.getDrawable(context, R.drawable.img_control_center_default_bg)
                    )
                    // The radius is 10dp converted with the system density: at density 3.0 it
                    // becomes 30px. Together with clipToOutline, the image is clipped to these
                    // rounded corners.
                    background = GradientDrawable().apply {
                        cornerRadius = Resources.getSystem().displayMetrics.density * 10f
                    }
                    clipToOutline = true
                }

                // Index 0 draws the image before the kept header views. Width 0 is
                // match-constraint, so the 99:219 ratio sets it from the fixed 219dp height: the
                // image is 99dp wide.
                contentLayout.addView(imageView, 0, ConstraintLayoutParams(
                    0, SystemUtils.dpToPxInt(219)
                ).apply {
                    topMargin = SystemUtils.dpToPxInt(10)
                    bottomMargin = SystemUtils.dpToPxInt(10)
                    dimensionRatio = "99:219"
                    topToTop = PARENT_ID
                    bottomToBottom = PARENT_ID
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                })
                // This path returns here, so it never reaches the generic ImageView code after the
                // when.
                setOnClickListener(ComponentClickListener(
                    adapter, componentData, 0
                ))
                return
            }

            1 -> {
                // Each numbered type from here down to 33 only selects a preview drawable from
                // data. The ImageView is then built after the when.
                drawable = data.getDrawable(ControlCenterData.CONNECTIVITY_PREVIEW)
            }

            2 -> {
                drawable = data.getDrawable(ControlCenterData.MEDIA_PREVIEW)
            }

            5 -> {
                drawable = data.getDrawable(ControlCenterData.FOCUS_PREVIEW)
            }

            6 -> {
                drawable = data.getDrawable(ControlCenterData.BRIGHTNESS_PREVIEW)
            }

            7 -> {
                drawable = data.getDrawable(ControlCenterData.SPEAKER_PREVIEW)
            }

            23 -> {
                drawable = data.getDrawable(ControlCenterData.MEDIA_2_PREVIEW)
            }

            24 -> {
                drawable = data.getDrawable(ControlCenterData.MEDIA_3_PREVIEW)
            }

            25 -> {
                drawable = data.getDrawable(ControlCenterData.MEDIA_4_PREVIEW)
            }

            26 -> {
                drawable = data.getDrawable(ControlCenterData.MEDIA_5_PREVIEW)
            }

            22 -> {
                drawable = data.getDrawable(ControlCenterData.CONNECTIVITY_2_PREVIEW)
            }

            27 -> {
                drawable = data.getDrawable(ControlCenterData.CALENDAR_PREVIEW)
            }

            28 -> {
                drawable = data.getDrawable(ControlCenterData.CALENDAR02_PREVIEW)
            }

            29 -> {
                drawable = data.getDrawable(ControlCenterData.TIME_PREVIEW)
            }

            30 -> {
                drawable = data.getDrawable(ControlCenterData.TIME_2_PREVIEW)
            }

            31 -> {
                drawable = data.getDrawable(ControlCenterData.BATTERY_PREVIEW)
            }

            32 -> {
                drawable = data.getDrawable(ControlCenterData.LOW_POWER_MODE_PREVIEW)
            }

            33 -> {
                drawable = data.getDrawable(ControlCenterData.WEATHER_PREVIEW)
            }

            else -> {
                // Types not listed above are built live. An unregistered type returns here with
                // the header set but no preview and no new click listener.
                val builder = ComponentRegistry.forType(componentType) ?: return
                val newView = builder.createView(context)
                // Sample states shown in the preview: airplane off, Wi-Fi on, mobile data on,
                // Bluetooth off.
                if (newView is ConnectivityComponentView) {
                    newView.updateBackground(data)
                    newView.updateAirplane(false, data)
                    newView.updateWifi(true, data)
                    newView.updateData(true, data)
                    newView.updateBluetooth(false, data)

                    val margin10 = DimensionUtils.dpToPx(10)
                    val margin5 = DimensionUtils.dpToPx(5)

                    // The offsets are set on the component view itself, the icon params are reapplied unchanged
                    newView.binding.ivAirplane.updateLayoutParams {
                        newView.top = margin10
                        newView.left = margin10
                        newView.right = margin5
                    }
                    newView.binding.ivSync.updateLayoutParams {
                        newView.right = margin10
                    }
                    newView.binding.ivWifi.updateLayoutParams {
                        newView.left = margin10
                        newView.top = margin5
                        newView.right = margin5
                    }
                    newView.binding.ivBluetooth.updateLayoutParams {
                        newView.right = margin10
                    }
                    // Square preview: the 1:1 ratio with 10dp top and bottom margins, taken from
                    // createSquareParams.
                    contentLayout.addView(newView, 0, createSquareParams())
                } else if (newView is MediaComponentView) {
                    newView.applyData(data)
                    // Shrinks the media text and, below, the play button to 20dp and the
                    // previous/next buttons to 12dp, scaled down for the small preview.
                    newView.binding.tvMediaContent.setTextSize(8f)

                    newView.binding.ivPlay.updateLayoutParams {
                        width = DimensionUtils.dpToPx(20)
                        height = DimensionUtils.dpToPx(20)
                        newView.bottom = DimensionUtils.dpToPx(9)
                    }
                    newView.binding.ivPre.updateLayoutParams {
                        width = DimensionUtils.dpToPx(12)
                        height = DimensionUtils.dpToPx(12)
                        newView.right = DimensionUtils.dpToPx(6)
                    }
                    newView.binding.ivNext.updateLayoutParams {
                        width = DimensionUtils.dpToPx(12)
                        height = DimensionUtils.dpToPx(12)
                        newView.left = DimensionUtils.dpToPx(6)
                    }
                    contentLayout.addView(newView, 0, createSquareParams())
                } else if (newView is DNDComponentView) {
                    // Width 0 with start and end constraints fills clContent minus 10dp on each
                    // side. The 144:66 ratio then sets the height: 144px of width gives 66px of
                    // height.
                    val layoutParams = ConstraintLayoutParams(0, 0).apply {
                        leftMargin = SystemUtils.dpToPxInt(10)
                        rightMargin = SystemUtils.dpToPxInt(10)
                        startToStart = PARENT_ID
                        endToEnd = PARENT_ID
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        dimensionRatio = "144:66"
                    }

                    // Shows the preview in its off state.
                    newView.updateState(false, data)
                    newView.binding.tvDisturb.setTextSize(8f)
                    newView.binding.ivDisturb.updateLayoutParams {
                        newView.top = DimensionUtils.dpToPx(8)
                        newView.bottom = DimensionUtils.dpToPx(8)
                        newView.left = DimensionUtils.dpToPx(8)
                    }
                    newView.binding.tvDisturb.updateLayoutParams {
                        newView.left = DimensionUtils.dpToPx(8)
                    }

                    // Forces the background to full opacity if one exists.
                    newView.background?.alpha = 255
                    contentLayout.addView(newView, 0, layoutParams)
                } else if (newView is SliderComponentView) {
                    // Tall slider shape: a 66:144 ratio between 10dp top and bottom margins, the
                    // mirror of the DND shape.
                    val layoutParams = ConstraintLayoutParams(0, 0).apply {
                        topMargin = SystemUtils.dpToPxInt(10)
                        bottomMargin = SystemUtils.dpToPxInt(10)
                        startToStart = PARENT_ID
                        endToEnd = PARENT_ID
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        dimensionRatio = "66:144"
                    }

                    if (componentType == 6) {
                        newView.setBrightness(SystemUtils.dpToPxInt(24), data)
                    }
                    if (componentType == 7) {
                        newView.setVolume(SystemUtils.dpToPxInt(24), data)
                    }

                    newView.updateBackground(data)
                    newView.setIconMarginBottom(SystemUtils.dpToPxInt(8))
                    contentLayout.addView(newView, 0, layoutParams)
                } else if (newView is SingleComponentView) {
                    // Single toggles get a fixed 40dp square centered in clContent, with no ratio
                    // or margins.
                    val layoutParams = ConstraintLayoutParams(
                        SystemUtils.dpToPxInt(40), SystemUtils.dpToPxInt(40)
                    ).apply {
                        startToStart = PARENT_ID
                        endToEnd = PARENT_ID
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                    }
                    // The icon is chosen from componentType, so one view class serves several
                    // single-toggle types.
                    newView.bindIconForType(data, componentType)
                    contentLayout.addView(newView, 0, layoutParams)
                } else if (newView is DecorationComponentView) {
                    var layoutParams: ConstraintLayoutParams
                    // A 1x1 grid size gets the same fixed 40dp square as single toggles. Any other
                    // size fills clContent inside 10dp margins, with the grid size as ratio:
                    // widthGrid 2 and heightGrid 1 give "2:1".
                    if (componentData.widthGrid == 1 && componentData.heightGrid == 1) {
                        layoutParams = ConstraintLayoutParams(
                            SystemUtils.dpToPxInt(40), SystemUtils.dpToPxInt(40)
                        ).apply {
                            startToStart = PARENT_ID
                            endToEnd = PARENT_ID
                            topToTop = PARENT_ID
                            bottomToBottom = PARENT_ID
                        }
                    } else {
                        layoutParams = ConstraintLayoutParams(0, 0).apply {
                            topMargin = SystemUtils.dpToPxInt(10)
                            bottomMargin = SystemUtils.dpToPxInt(10)
                            leftMargin = SystemUtils.dpToPxInt(10)
                            rightMargin = SystemUtils.dpToPxInt(10)
                            startToStart = PARENT_ID
                            endToEnd = PARENT_ID
                            topToTop = PARENT_ID
                            bottomToBottom = PARENT_ID
                            dimensionRatio = "${componentData.widthGrid}:${componentData.heightGrid}"
                        }
                    }
                    newView.loadImage(componentData.imageName, data)
                    contentLayout.addView(newView, 0, layoutParams)
                }

                // Runs for every registered builder, even when newView matched none of the checks
                // above and was not added. The preview is made non-clickable so the card's own
                // listener is the one that handles clicks.
                newView.isClickable = false
                newView.isFocusable = false
                setOnClickListener(
                    ComponentClickListener(adapter, componentData, 1)
                )
                return
            }
        }

        // Generic preview for the drawable types, added at index 0 like the other previews.
        val imageView = ImageView(context).apply {
            setImageDrawable(drawable)
            isClickable = false
            isFocusable = false
        }
        // Fills clContent inside a 10dp inset on all sides. There is no ratio, so the size follows
        // clContent.
        val layoutParams = ConstraintLayoutParams(0, 0).apply {
            val margin = SystemUtils.dpToPxInt(10)
            topMargin = margin
            bottomMargin = margin
            leftMargin = margin
            rightMargin = margin
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
        }
        contentLayout.addView(imageView, 0, layoutParams)
        // Argument 2 marks the drawable-preview path, while 0 and 1 mark the background and
        // live-view paths.
        setOnClickListener(
            ComponentClickListener(adapter, componentData, 2)
        )
    }

    /**
     * tvUnlock and tvApply always receive opposite flags derived from isUnlocked.
     */
    private fun setupHeader(componentData: ControlCenterLocalComponentData) {
        binding.tvTitle.text = componentData.name
        binding.tvUnlock.isVisible = componentData.isUnlocked.not()
        binding.tvApply.isVisible = componentData.isUnlocked
    }

    /**
     * Uses the same mapping as setupHeader, where true means unlocked: apply is shown and unlock
     * hidden. It also clears any loading indicator.
     */
    fun showUnlockState(show: Boolean) {
        binding.tvLoading.isVisible = false
        binding.tvUnlock.isVisible = show.not()
        binding.tvApply.isVisible = show
    }

    /**
     * Loading and enabled are always opposite. While loading, the card is disabled, so its click
     * listener does not fire. isEnabled is set only on this view, not on its children.
     */
    fun setLoadingState(show: Boolean) {
        binding.tvLoading.isVisible = show
        isEnabled = show.not()
    }

    companion object {
        const val DEFAULT_FLAG = 0

        // Constraint target id meaning the parent layout
        private const val PARENT_ID = 0

        /**
         * Shared by the connectivity and media paths. There are no side margins, so the 1:1 ratio
         * keeps the view square inside the vertical space left between the 10dp margins.
         */
        private fun createSquareParams() = ConstraintLayoutParams(0, 0).apply {
            topMargin = SystemUtils.dpToPxInt(10)
            bottomMargin = SystemUtils.dpToPxInt(10)
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            dimensionRatio = "1:1"
        }
    }
}

/** The views of layout_component_unlock this view writes to. */
class UnlockViews(
    val clContent: ConstraintLayout,
    val tvApply: AppCompatTextView,
    val tvLoading: ConstraintLayout,
    val tvTitle: AppCompatTextView,
    val tvUnlock: CenterTextLayout
)
