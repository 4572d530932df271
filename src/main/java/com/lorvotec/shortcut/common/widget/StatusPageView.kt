/*
 * Shows a loading card, an error group with message and retry button, or nothing at all. The init
 * block inflates the layout, checks that each required child exists, builds the binding by hand,
 * and then reads styled attributes. Those attributes set the starting state, the error icon, the
 * error text style and color-background mode. The two visibility setters keep the view's own
 * visibility and, in color-background mode, its background in step.
 */
package com.lorvotec.shortcut.common.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.LayoutStatusPageBinding as i_2
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.R.styleable
import com.lihang.ShadowLayout
import androidx.core.content.ContextCompat as ColorCompat
import androidx.viewbinding.ViewBindings

class StatusPageView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {

    /**
     * Loading without error leaves the background transparent when color backgrounds are enabled.
     */
    var loadingVisible = false
        set(value) {
            field = value
            (binding.loadingBar as CardView).visibility  = if (value) View.VISIBLE else View.GONE
            // The background follows the error flag, not the loading flag: loading over a shown
            // error keeps the page color, and loading alone is transparent.
            if (useColorBackground) {
                setBackgroundColor(if (errorVisible) pageBackgroundColor else transparentColor)
            }
            // The whole view is GONE only when both flags are false.
            visibility = if (loadingVisible || errorVisible) View.VISIBLE else View.GONE
        }

    var errorVisible = false
        set(value) {
            field = value
            (binding.errorGroup as Group).visibility = if (value) View.VISIBLE else View.GONE
            if (useColorBackground) {
                // Hiding the error clears the background even while loading is still shown, which
                // matches what loadingVisible sets.
                if (value) {
                    setBackgroundColor(pageBackgroundColor)
                } else {
                    setBackgroundColor(transparentColor)
                }
            }
            visibility = if (loadingVisible || errorVisible) View.VISIBLE else View.GONE
        }


    private var useColorBackground = false
    private var transparentColor = -1
    private var pageBackgroundColor = -1
    private val binding: i_2

    init {
        // The layout is inflated with attachToRoot false and then added, so rootView is the
        // layout's own root, which the binding casts to ConstraintLayout.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_status_page, this, false);
        addView(rootView)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))

        val errorGroup = ViewLookup.findChildViewById(R.id.error_group, rootView) as Group?
            ?: throw missingView(R.id.error_group)
        val errorTV = ViewLookup.findChildViewById(R.id.errorTV, rootView) as TextView?
            ?: throw missingView(R.id.errorTV)
        // The empty-state image only has to be present in the layout.
        ViewLookup.findChildViewById(R.id.ivEmpty, rootView) as ImageView?
            ?: throw missingView(R.id.ivEmpty)
        val loadingBar = ViewLookup.findChildViewById(R.id.loading_bar, rootView) as CardView?
            ?: throw missingView(R.id.loading_bar)
        val retryBtn = ViewLookup.findChildViewById(R.id.retryBtn, rootView) as ShadowLayout?
            ?: throw missingView(R.id.retryBtn)
        // binding must be assigned before setState runs, since both visibility setters read it.
        binding = i_2(rootView as ConstraintLayout, errorGroup, errorTV, loadingBar, retryBtn)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.StatusPageView)
        val state = ta.getInt(6, -1)
        // This runs before useColorBackground is set, so the starting state changes only
        // visibility, not the background. State 0 shows loading, 1 shows the error, and any other
        // value, including the default -1, shows neither.
        setState(state)

        if (ta.hasValue(2)) {
            val errorDrawable = ta.getDrawable(2)
            errorTV.setCompoundDrawablesWithIntrinsicBounds(null,errorDrawable,null,null)
        }
        // Color and size are applied only when a text is given.
        if (ta.hasValue(3)) {
            val text = ta.getString(3)
            val color = ta.getColor(4, Color.WHITE)
            // The default is 14 scaled pixels converted to raw pixels, for example 28 px at a
            // scaled density of 2.0. It is applied below as COMPLEX_UNIT_PX so it is not scaled
            // again.
            val textSize = ta.getDimensionPixelSize(5, (14 * Resources.getSystem().displayMetrics.scaledDensity).toInt())
            errorTV.setText(text)
            errorTV.setTextColor(color)
            errorTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize.toFloat())
        }
        val useColorBg = ta.getBoolean(1, false)
        useColorBackground = useColorBg
        ta.recycle()

        retryBtn.setOnClickListener {
            retryListener?.invoke()
        }

        if (useColorBg) {
            transparentColor = ColorCompat.getColor(context, R.color.transparent)
            pageBackgroundColor = ColorCompat.getColor(context, R.color.bg_common_page_color)
        }
    }

    private fun setState(state: Int) {
        when(state) {
            0 -> {
                loadingVisible = true
            }
            1 -> {
                errorVisible = true
            }
        }
    }

    var retryListener: (()-> Unit)? = null

    /**
     * The field changes only through this setter, so text set from the attributes in init is not
     * reflected here.
     */
    var errorText: CharSequence = ""
        set(value) {
            field = value
            (binding.errorTV as TextView).text = value
        }


}

/** ViewBindings.findChildViewById with the id first, as the init block calls it. */
private object ViewLookup {
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
