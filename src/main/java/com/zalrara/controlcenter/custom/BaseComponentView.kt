/*
 * Base ConstraintLayout for control center tiles. bindComponent stores the config, mode and click
 * callback, then calls refreshLockState. When the tile is locked, refreshLockState dims it, adds a
 * lock icon at the top-end corner and a transparent overlay that catches clicks; once unlocked, it
 * removes both. Subclasses may override the key and type lookups, which fall back when no config
 * is bound.
 */
package com.zalrara.controlcenter.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.tool.DimensionUtils
import controlcenter2.ComponentCallback

open class BaseComponentView(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : ConstraintLayout(context, attrs, defStyle) {

    enum class Mode { NORMAL, PREVIEW }

    var componentConfig: ControlCenterLocalComponentData? = null
    var componentClickListener: ComponentCallback? = null
    var mode: Mode = Mode.NORMAL

    var lockIcon: ImageView? = null
    var lockOverlay: View? = null

    var interactive: Boolean = false

    open fun bindComponent(
        config: ControlCenterLocalComponentData,
        mode: Mode,
        clickListener: ComponentCallback?
    ) {
        this.componentConfig = config
        this.mode = mode
        this.componentClickListener = clickListener
        refreshLockState()
    }

    open fun getComponentKey(): String {
        // With no config bound, the key is an empty string and the type below is -1.
        return componentConfig?.key ?: ""
    }

    open fun getComponentType(): Int {
        return componentConfig?.componentType ?: -1
    }


    fun refreshLockState() {


        // A StatusBarComponentView always counts as unlocked. Any other tile counts as locked when
        // it has no config or isUnlocked is null.
        val unlocked = if (this !is StatusBarComponentView) this.componentConfig?.isUnlocked ?: false else true

        // giảm sáng toàn bộ component
        val alpha = if (unlocked) 1f else 0.45f

        // The lock icon keeps full alpha while every other child is dimmed, the overlay included.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != lockIcon) {
                child.alpha = alpha
            }
        }

        val bg = this.background ?: null

        // Drawable alpha runs from 0 to 255: 0.45 × 255 = 114.75, truncated to 114.
        bg?.alpha = (alpha * 255).toInt()

        if (unlocked) {

            // hiện tại đang có lockicon ?
            lockIcon?.let {
                removeView(it)
                lockIcon = null
            }

        } else if (lockIcon == null) {

            lockIcon = ImageView(context).apply {
                id = View.generateViewId()
                setImageResource(R.drawable.ic_control_lock)

                layoutParams = LayoutParams(
                    DimensionUtils.dpToPx(20),
                    DimensionUtils.dpToPx(20)
                ).apply {
                    endToEnd = LayoutParams.PARENT_ID
                    topToTop = LayoutParams.PARENT_ID
                }
            }

            addView(lockIcon)
            // bringToFront moves the icon after children added earlier, so it draws on top of
            // them.
            lockIcon?.bringToFront()
        }

        if (!unlocked) {

            // chặn click hoàn toàn
            if (lockOverlay == null) {

                lockOverlay = View(context).apply {

                    layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )

                    setBackgroundColor(Color.TRANSPARENT)
                    // The high elevation places the overlay above all other children for drawing
                    // and touch, so it receives taps first.
                    elevation = 999f

                    // interactive is read only when the overlay is created; changing it later
                    // neither adds nor removes this listener.
                    if (!interactive) setOnClickListener {
                        // A locked tile hands the component to the host app, which offers its unlock.
                        componentClickListener?.onComponentClick(componentConfig, null)
                    }
                }

                addView(lockOverlay)
            }

        } else {

            lockOverlay?.let {
                removeView(it)
                lockOverlay = null
            }
        }
    }
}
