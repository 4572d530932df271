/*
 * Builds a centered icon-and-text group whose whole setup comes from XML attributes read once in
 * the init block. The init block creates a child image view and a child text view, sizes and
 * styles both, and adds them in an order chosen by the icon position value. After that, setContent
 * replaces the text and the two visibility setters show or hide either child. A hidden child is
 * set to GONE, so it takes no space and the other child re-centers.
 */
package com.lorvotec.shortcut.common.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.lorvotec.shortcut.R
import com.lorvotec.shortcut.common.utils.SystemUtils
import androidx.core.graphics.drawable.DrawableCompat

class CenterTextLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private lateinit var imageView: AppCompatImageView

    private lateinit var textView: AppCompatTextView

    private var mContent: CharSequence = ""

    private var drawableVisible: Boolean = false

    private var textViewVisible: Boolean = false

    fun setContent(content: CharSequence) {
        mContent = content
        textView.text = mContent
    }

    /**
     * Returns only what setContent last stored; text that came from the XML attribute in init is
     * shown but never copied into mContent, so before any setContent call this returns the empty
     * string.
     */
    fun getContent(): CharSequence {
        return mContent
    }

    /**
     * Uses GONE rather than INVISIBLE, so hiding the icon collapses its space and its margin.
     */
    fun setDrawableVisible(isVisible: Boolean) {
        drawableVisible = isVisible
        imageView.visibility = if (drawableVisible) View.VISIBLE else View.GONE
    }

    fun setTextViewVisible(isVisible: Boolean) {
        textViewVisible = isVisible
        textView.visibility = if (textViewVisible) View.VISIBLE else View.GONE
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CenterTextLayout)
        // Any value other than VERTICAL, including a missing attribute, falls back to a horizontal
        // row.
        orientation = if (a.getInt(11, HORIZONTAL) == VERTICAL) {
            VERTICAL
        } else {
            HORIZONTAL
        }
        gravity = Gravity.CENTER
        // 1: icon above text, 2: icon after text, 3: icon below text, otherwise icon before text
        val iconPosition = a.getInt(4, 0)
        this.imageView = AppCompatImageView(context)

        // A missing width or height falls back to defaultSize, so an icon with no size attributes
        // is a square of that size.
        val imageWidth = a.getDimensionPixelSize(9, defaultSize)
        val imageHeight = a.getDimensionPixelSize(3, defaultSize)
        val imgDrawable = a.getDrawable(2)
        val imgMargin = a.getDimensionPixelSize(6, 0)
        val tint = a.getColor(7, 0)
        // Uses -1 as "not set"; only a positive value overrides, so an explicit 0 cannot clear a
        // margin set below.
        val bottomM = a.getDimensionPixelSize(5, -1)

        val params = LayoutParams(imageWidth, imageHeight)
        // The margin goes on the icon's side that faces the text: icon above text (1) gets a
        // bottom margin, icon after text (2) a start margin, icon below text (3) a top margin, and
        // any other value an end margin.
        when (iconPosition) {
            1 -> params.bottomMargin = imgMargin
            2 -> params.marginStart = imgMargin
            3 -> params.topMargin = imgMargin
            else -> params.marginEnd = imgMargin
        }
        // Applied after the position margin, so for position 1 it replaces the icon margin instead
        // of adding to it.
        if (bottomM > 0) {
            params.bottomMargin = bottomM
        }
        params.gravity = Gravity.CENTER
        imageView.layoutParams = params
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        if (imgDrawable != null) {
            var drawable: Drawable? = imgDrawable
            // A tint of 0 counts as no tint, so a fully transparent tint colour cannot be applied.
            // mutate() gives this view its own drawable state so the tint does not reach other
            // users of the same resource.
            if (tint != 0) {
                drawable = drawable!!.mutate()
                DrawableCompat.setTint(drawable, tint)
            }
            imageView.setImageDrawable(drawable)
        }

        this.textView = AppCompatTextView(context, null)
        val text = a.getText(12)
        val layoutSizeType = a.getInt(21, 0)
        var height = a.getDimensionPixelSize(15, 0)
        val color = a.getColor(13, -0x1)
        // The text size is given in pixels because getDimensionPixelSize has already converted the
        // attribute; defaultTextSize is used when it is missing.
        val textSize = a.getDimensionPixelSize(18, defaultTextSize).toFloat()
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        val textMarginBottom = a.getDimensionPixelSize(16, -1)
        val autoSizeMax = a.getDimensionPixelSize(0, -1)
        val autoSizeMin = a.getDimensionPixelSize(1, -1)
        val align = a.getInt(14, 0)
        val maxLines = a.getInt(17, -1)

        val textStyle = a.getInt(19, 0)
        val fontFamily = a.getInt(10, 0)
        // A zero, negative or missing height means the text wraps its content vertically.
        if (height <= 0) {
            height = LayoutParams.WRAP_CONTENT
        }
        // Type 1 stretches the text view to the parent's width, so the text alignment chosen below
        // has room to take effect; any other value wraps the text.
        val textParams: LayoutParams = if (layoutSizeType == 1) {
            LayoutParams(
                LayoutParams.MATCH_PARENT, height
            )
        } else {
            LayoutParams(
                LayoutParams.WRAP_CONTENT, height
            )
        }
        textParams.gravity = Gravity.CENTER
        if (textMarginBottom > 0) {
            textParams.bottomMargin = textMarginBottom
        }
        textView.layoutParams = textParams
        // Autosizing is enabled only when both bounds are given. The arguments are a step of 1 and
        // unit 0, which is TypedValue.COMPLEX_UNIT_PX and matches the pixel values read above.
        if (autoSizeMax != -1 && autoSizeMin != -1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this.textView, autoSizeMin, autoSizeMax, 1, 0
                )
            } else {
                this.textView.setAutoSizeTextTypeUniformWithConfiguration(
                    autoSizeMin, autoSizeMax, 1, 0
                )
            }
        }
        // Value 1 selects the medium sans-serif family; any other value selects plain sans-serif.
        // Both use textStyle as Typeface style flags.
        if (fontFamily == 1) {
            textView.typeface = Typeface.create("sans-serif-medium", textStyle)
        } else {

            textView.setTypeface(Typeface.SANS_SERIF, textStyle)
        }
        textView.setTextColor(color)
        textView.text = text
        textView.gravity = when (align) {
            1 -> Gravity.START
            2 -> Gravity.END
            3 -> Gravity.CENTER_HORIZONTAL
            else -> Gravity.CENTER
        }
        // Only a positive count limits the lines, and extra text is cut with an ellipsis at the
        // end; otherwise the line count is unlimited.
        if (maxLines > 0) {
            textView.maxLines = maxLines
            textView.ellipsize = TextUtils.TruncateAt.END
        }
        // Positions 2 and 3 both add the text first, and 1 and the default both add the icon
        // first. Whether the two end up side by side or stacked depends on the orientation
        // attribute, not on this value.
        when (iconPosition) {
            1 -> {
                addView(imageView)
                addView(this.textView)
            }

            2 -> {
                addView(this.textView)
                addView(imageView)
            }

            3 -> {
                addView(this.textView)
                addView(imageView)
            }

            else -> {
                addView(imageView)
                addView(this.textView)
            }
        }
        // Both children are visible unless an attribute turns them off. These calls run after the
        // children are added, and they also set the backing flags.
        setDrawableVisible(a.getBoolean(8, true))
        setTextViewVisible(a.getBoolean(20, true))
        // Recycled only after every attribute read, since the array cannot be used afterwards.
        a.recycle()
    }

    companion object {
        /**
         * A 20dp fallback for the icon's width and height.
         */
        private val defaultSize: Int = SystemUtils.dpToPxFloat(20).toInt()

        /**
         * Uses the system display metrics, so it ignores any per-context scaling. The +0.5 rounds
         * to the nearest pixel: a scaledDensity of 2.75 gives 38.5 + 0.5 = 39.
         */
        private val defaultTextSize: Int =
            (Resources.getSystem().displayMetrics.scaledDensity * 14F + 0.5f).toInt()
    }
}
