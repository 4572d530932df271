/*
 * Compound row view for one permission. It inflates layout_new_permission_item, binds its children
 * by id and fills the icon, texts and guide image from XML attributes. The arrow and the settings
 * button share GuideArrowClickListener, with flag 0 for the arrow and 1 for settings. A settings
 * press is forwarded to the PermissionCallback stored by setOnSettingsClickListener. Callers
 * switch the button between a clickable settings look and a non-clickable enabled look. resetGuide
 * hides the guide and snaps the row back to its collapsed height without animation.
 */
package business.permission

import androidx.viewbinding.ViewBindings

import androidx.core.view.isVisible

import androidx.work.impl.model.getDrawable
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R

class NewPermissionItemLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    @JvmField
    val binding: NewPermissionItemBinding
    /**
     * Target height of the collapse animation; GuideArrowClickListener refreshes it from the
     * barrier's bottom on each arrow click.
     */
    @JvmField
    var expandedHeight = 0
    @JvmField
    var flag = DEFAULT_FLAG
    var settingsClickListener: PermissionCallback? = null

    fun applyEnabledStyle() {
        val bg = getDrawable(context, R.drawable.bg_control_center_permission_guide_btn_enable)
        with(binding) {
            tvSettings.background = bg
            tvSettings.setTextColor(context.getColor(R.color.rate_btn_enabled))
            tvSettings.text = context.getString(R.string.enable)
            // Once it is non-clickable, a press on the enabled button no longer reaches the
            // settings listener.
            tvSettings.isClickable = false
        }
    }

    fun applySettingsStyle() {
        val bg = getDrawable(context, R.drawable.bg_control_center_permission_guide_btn)
        with(binding) {
            tvSettings.background = bg
            tvSettings.setTextColor(context.getColor(R.color.white))
            tvSettings.text = context.getString(R.string.settings)
            // Restores the clickability that applyEnabledStyle removes.
            tvSettings.isClickable = true
        }
    }

    fun resetGuide() {
        with(binding) {
            val ivGuide = ivGuide
            val parentView = ivGuide.parent as ViewGroup
            // This only acts while the guide is shown, so calling it on a collapsed row changes
            // nothing.
            if (ivGuide.visibility == View.VISIBLE) {
                ivArrow.setImageResource(R.drawable.ic_control_center_guide_arrowdown)
                // Clears any vertical offset, so the image starts from its rest position when
                // shown again.
                ivGuide.translationY = 0f

                ivGuide.isVisible = false
                // Shrink the row back to the barrier's bottom edge
                parentView.layoutParams.height = barrier.bottom
                parentView.requestLayout()
            }
        }
    }

    fun setOnSettingsClickListener(listener: PermissionCallback) {
        settingsClickListener = listener
    }

    init {
        // attachToRoot false plus addView keeps the inflated root as a single child, and that
        // reference feeds the binding.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_new_permission_item, this, false)
        addView(root)

        // requireChild throws with the resource name when an id is absent, so a mismatched layout
        // fails at construction.
        val barrier = requireChild(root, R.id.barrier) as Barrier
        val ivArrow = requireChild(root, R.id.ivArrow) as AppCompatImageView
        val ivGuide = requireChild(root, R.id.ivGuide) as AppCompatImageView
        val ivIcon = requireChild(root, R.id.ivIcon) as AppCompatImageView
        val placeholder = requireChild(root, R.id.placeholder)
        val tvMain = requireChild(root, R.id.tvMain) as AppCompatTextView
        val tvSettings = requireChild(root, R.id.tvSettings) as AppCompatTextView
        val tvSub = requireChild(root, R.id.tvSub) as AppCompatTextView
        binding = NewPermissionItemBinding(root as ConstraintLayout, barrier, ivArrow, ivGuide, ivIcon, placeholder, tvMain, tvSettings, tvSub)

        // Attribute indices follow the order of the NewPermissionItemLayout styleable
        val ta = context.obtainStyledAttributes(attrs, com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.styleable.NewPermissionItemLayout, 0, 0)
        // Index 0 is the guide image and is read last. Any attribute left out of the XML yields
        // null, which leaves that view empty.
        val iconRes = ta.getDrawable(1)
        val mainText = ta.getText(2)
        val subText = ta.getText(3)
        val guideRes = ta.getDrawable(0)
        ta.recycle()

        binding.apply {
            ivIcon.setImageDrawable(iconRes)
            tvMain.text = mainText
            tvSub.text = subText
            ivGuide.setImageDrawable(guideRes)

            ivArrow.setImageResource(R.drawable.ic_control_center_guide_arrowdown)

            ivArrow.setOnClickListener(GuideArrowClickListener(this@NewPermissionItemLayout, 0))

            tvSettings.setOnClickListener(GuideArrowClickListener(this@NewPermissionItemLayout, 1))
        }
    }

    private fun requireChild(root: View, id: Int): View {
        return ViewBindings.findChildViewById<View>(root, id)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
