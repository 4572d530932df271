/*
 * Binds each ControlCenterLocalComponentData row of a control-center preview list to a
 * non-interactive view inside the row's ShadowLayout, styled from the one ControlCenterData given
 * to the adapter. convert first empties the recycled ShadowLayout, then picks one of three paths
 * by componentType. Type 101 shows the background drawable, a fixed set of types shows a preview
 * drawable stored in ControlCenterData, and any other type is built through ComponentRegistry and
 * given sample state according to its view class. Every added view is centered and made
 * non-clickable and non-focusable.
 */
package business.main

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.common.utils.SystemUtils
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
import com.lihang.ShadowLayout

/**
 * Rows supply only type, grid size and image name; all drawables and styling come from this shared
 * ControlCenterData.
 */
class ControlCenterSuccessAdapter(
    val controlCenterData: ControlCenterData
) : BaseQuickAdapter<ControlCenterLocalComponentData, BaseViewHolder>(R.layout.item_control_center_success) {
    override fun convert(
        holder: BaseViewHolder,
        item: ControlCenterLocalComponentData
    ) {
        // R.id.root is the row's ShadowLayout, and each branch below adds at most one child to it.
        val shadowLayout = holder.getView<ShadowLayout>(R.id.root)
        // Holders are recycled, so the previous row's child must be removed before a new one is
        // added; without this, previews would stack inside one row.
        shadowLayout.removeAllViews()
        // Types 1, 2, 5, 6, 7 and 22 to 33 are caught by the preview branch before the registry
        // branch, so those rows always show a static image, never a live component view.
        when (item.componentType) {
            101 -> {
                val appCompatImageView = AppCompatImageView(shadowLayout.context)
                appCompatImageView.scaleType = ImageView.ScaleType.FIT_XY
                appCompatImageView.id = View.generateViewId()
                appCompatImageView.isClickable = false
                appCompatImageView.isFocusable = false
                // Falls back to the bundled default background when ControlCenterResourceManager
                // returns no BACKGROUND drawable for this data.
                var drawable = ControlCenterResourceManager.getDrawableCopy(
                    ControlCenterData.BACKGROUND,
                    controlCenterData
                )
                if (drawable == null) {
                    drawable = ResourcesCompat.getDrawable(
                        appCompatImageView.resources,
                        R.drawable.img_control_center_default_bg,
                        null
                    )
                }
                appCompatImageView.setImageDrawable(drawable)
                // The background sits at a fixed 34dp by 74dp. Gravity 17 is Gravity.CENTER, here
                // and in every other branch.
                val intValue2 = SystemUtils.dpToPxInt(34)
                val dVarClamp = SystemUtils.dpToPxInt(74)
                shadowLayout.addView(
                    appCompatImageView,
                    FrameLayout.LayoutParams(intValue2,dVarClamp).apply {
                        gravity = 17
                    }
                )
            }
            // These component types are shown as a static preview image.
            1, 2, 5, 6, 7, in 22..33 -> {
                // Every type admitted by this branch has its own key, so the else arm only
                // completes the when. A null result from getDrawable leaves the ImageView blank
                // rather than failing.
                val drawable: Drawable? = when (item.componentType) {
                    1 -> controlCenterData.getDrawable(ControlCenterData.CONNECTIVITY_PREVIEW)
                    2 -> controlCenterData.getDrawable(ControlCenterData.MEDIA_PREVIEW)
                    5 -> controlCenterData.getDrawable(ControlCenterData.FOCUS_PREVIEW)
                    6 -> controlCenterData.getDrawable(ControlCenterData.BRIGHTNESS_PREVIEW)
                    7 -> controlCenterData.getDrawable(ControlCenterData.SPEAKER_PREVIEW)
                    22 -> controlCenterData.getDrawable(ControlCenterData.CONNECTIVITY_2_PREVIEW)
                    23 -> controlCenterData.getDrawable(ControlCenterData.MEDIA_2_PREVIEW)
                    24 -> controlCenterData.getDrawable(ControlCenterData.MEDIA_3_PREVIEW)
                    25 -> controlCenterData.getDrawable(ControlCenterData.MEDIA_4_PREVIEW)
                    26 -> controlCenterData.getDrawable(ControlCenterData.MEDIA_5_PREVIEW)
                    27 -> controlCenterData.getDrawable(ControlCenterData.CALENDAR_PREVIEW)
                    28 -> controlCenterData.getDrawable(ControlCenterData.CALENDAR02_PREVIEW)
                    29 -> controlCenterData.getDrawable(ControlCenterData.TIME_PREVIEW)
                    30 -> controlCenterData.getDrawable(ControlCenterData.TIME_2_PREVIEW)
                    31 -> controlCenterData.getDrawable(ControlCenterData.BATTERY_PREVIEW)
                    32 -> controlCenterData.getDrawable(ControlCenterData.LOW_POWER_MODE_PREVIEW)
                    33 -> controlCenterData.getDrawable(ControlCenterData.WEATHER_PREVIEW)
                    else -> null
                }
                val imageView = ImageView(shadowLayout.context)
                imageView.setImageDrawable(drawable)
                imageView.isClickable = false
                imageView.isFocusable = false
                // -1 is MATCH_PARENT, so the preview fills the ShadowLayout in both directions.
                shadowLayout.addView(
                    imageView,
                    FrameLayout.LayoutParams(
                        -1,
                        -1
                    ).also { it.gravity = 17 })
            }
            else -> {
                val localData = item
                // A type with no registered builder gets no view, leaving the row empty after the
                // removeAllViews above. The same holds for a created view that matches none of the
                // classes below.
                val builder = ComponentRegistry.forType(localData.componentType)
                builder?.let { builder ->
                    val component = builder.createView(shadowLayout.context)
                    // Dispatch is on the created view's runtime class, not on componentType. The
                    // as? casts below repeat what each is-check already guarantees, so they never
                    // yield null.
                    when (component) {
                        is ConnectivityComponentView -> {
                            (component as? ConnectivityComponentView)?.apply {
                                // The connectivity preview is themed first, then shows fixed
                                // sample toggles: airplane and Bluetooth off, Wi-Fi and mobile
                                // data on.
                                updateBackground(controlCenterData)
                                updateAirplane(false, controlCenterData)
                                updateWifi(true, controlCenterData)
                                updateData(true, controlCenterData)
                                updateBluetooth(false, controlCenterData)
                            }
                            // Non-clickable, non-focusable children do not consume touches or
                            // focus, so the list row itself receives the click.
                            component.isClickable = false
                            component.isFocusable = false
                            shadowLayout.addView(
                                component,
                                FrameLayout.LayoutParams(
                                    -1,
                                    -1
                                ).also { it.gravity = 17 })
                        }
                        is MediaComponentView -> {
                            (component as? MediaComponentView)?.applyData(controlCenterData)
                            // Media previews only get applyData with the shared data before being
                            // added at full size.
                            component.isClickable = false
                            component.isFocusable = false
                            shadowLayout.addView(
                                component,
                                FrameLayout.LayoutParams(
                                    -1,
                                    -1
                                ).also { it.gravity = 17 })
                        }
                        is DNDComponentView -> {
                            // The DND preview spans the full width at a fixed 63dp height and is
                            // shown in its off state.
                            val intValue2 = SystemUtils.dpToPxInt(63)
                            val intValue3 = FrameLayout.LayoutParams(
                                -1,
                                intValue2
                            ).also { it.gravity = 17 }
                            (component as? DNDComponentView)?.updateState(
                                false,
                                controlCenterData
                            )
                            component.isClickable = false
                            component.isFocusable = false
                            shadowLayout.addView(component, intValue3)
                        }
                        is SliderComponentView -> {
                            // Sliders are a 34dp-wide column that fills the row's height.
                            val intValue = SystemUtils.dpToPxInt(34)
                            val intValue2 = FrameLayout.LayoutParams(
                                intValue,
                                -1
                            ).also { it.gravity = 17 }
                            // Types 6 and 7 preset the slider to the shared
                            // DimensionUtils.SIZE_BIG level before bindSlider runs.
                            if (localData.componentType == 6) {
                                (component as? SliderComponentView)
                                    ?.setBrightness(
                                        value = DimensionUtils.SIZE_BIG.value as Int,
                                        controlCenterData
                                    )
                            }
                            if (localData.componentType == 7) {
                                (component as? SliderComponentView)
                                    ?.setVolume(
                                        value = DimensionUtils.SIZE_BIG.value as Int,
                                        controlCenterData
                                    )
                            }
                            (component as? SliderComponentView)?.bindSlider(controlCenterData)
                            component.isClickable = false
                            component.isFocusable = false
                            shadowLayout.addView(component, intValue2)
                        }
                        is SingleComponentView -> {
                            // A single-icon component is a fixed 50dp square. Its icon is chosen
                            // by componentType from the shared data.
                            val intValue = SystemUtils.dpToPxInt(50)
                            val intValue2 = SystemUtils.dpToPxInt(50)
                            val intValue3 = FrameLayout.LayoutParams(
                                intValue,
                                intValue2
                            ).also { it.gravity = 17 }
                            (component as? SingleComponentView)?.bindIconForType(
                                controlCenterData,
                                localData.componentType
                            )
                            component.isClickable = false
                            component.isFocusable = false
                            shadowLayout.addView(component, intValue3)
                        }
                        is DecorationComponentView -> {
                            // Decoration size scales with grid span. When widthGrid equals
                            // heightGrid, both sides are 50dp. Otherwise each side is its grid
                            // count times 34dp, clamped to 34..74dp. For widthGrid 2 and
                            // heightGrid 1, the width is 68dp and the height 34dp. A widthGrid of
                            // 4 gives 136dp, which is clamped to 74dp.
                            val intValue2 = SystemUtils.dpToPxInt(34)
                            val intValue3 = SystemUtils.dpToPxInt(74)
                            val intValue4 = if (localData.widthGrid == localData.heightGrid) {
                                SystemUtils.dpToPxInt(50)
                            } else {
                                (localData.widthGrid * intValue2)
                                    .coerceIn(intValue2, intValue3)
                            }
                            // Height follows the same rule from heightGrid, so a 1x1 span and a
                            // 3x3 span both render as 50dp squares.
                            val intValue5 = if (localData.widthGrid == localData.heightGrid) {
                                SystemUtils.dpToPxInt(50)
                            } else {
                                (localData.heightGrid * intValue2)
                                    .coerceIn(intValue2, intValue3)
                            }
                            val intValue6 = FrameLayout.LayoutParams(
                                intValue4,
                                intValue5
                            ).also { it.gravity = 17 }
                            (component as? DecorationComponentView)?.loadImage(
                                localData.imageName,
                                controlCenterData
                            )
                            component.isClickable = false
                            component.isFocusable = false
                            shadowLayout.addView(component, intValue6)
                        }
                    }
                }

            }

        }
    }
}
