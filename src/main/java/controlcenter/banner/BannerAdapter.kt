/*
 * Feeds a RecyclerView banner of control-center components, where each page shows either a static
 * preview image or a live component view built for that item's component type. Items live in
 * `items`; when there are more than one, getItemCount adds `extraCount` padding positions, and
 * onBindViewHolder maps each adapter position back to a real index through wrapIndex before
 * binding. bindView reads the shared ControlCenterData through the concrete subclass, which must
 * also be a ControlCenterDataViewModel, and rebuilds the holder's FrameLayout root on every bind.
 * removeItem and setItems notify the adapter themselves; changes made straight to `items` are not
 * announced.
 */
package controlcenter.banner

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import business.main.BannerViewHolder
import business.main.ControlCenterDataViewModel
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.ItemControlCenterComponentBannerBinding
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

/**
 * Uses a single view type. bindView casts the adapter instance to ControlCenterDataViewModel, so a
 * concrete subclass that does not implement that type throws a ClassCastException on its first
 * bind.
 */
abstract class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Typed as Any, but onBindViewHolder casts every entry to ControlCenterLocalComponentData, so
     * an entry of any other type throws when its page is bound.
     */
    val items = ArrayList<Any>()

    /**
     * Number of padding positions added to the count when there is more than one item;
     * onBindViewHolder also tells wrapIndex whether this value equals 2.
     */
    var extraCount = 2
    fun removeItem(position: Int) {
        if (position in 0 until items.size) {
            // Read before removeAt because removal can change whether padding applies: with 2
            // items the count is 4, and after removing one the count drops to 1, so the old
            // positions no longer line up.
            val padded = items.size > 1
            items.removeAt(position)
            // With padding, adapter positions and the count do not map one to one onto items,
            // so everything is rebound.
            if (padded) {
                notifyDataSetChanged()
                return
            }
            // This branch is reached only when the list held exactly one item, since a valid
            // position with no padding means size was 1; the item at position 0 is removed and the
            // list is now empty.
            notifyItemRemoved(position)
            if (position < items.size) {
                notifyItemRangeChanged(position, items.size - position)
            }
        }
    }

    fun setItems(itemList: List<Any>) {
        // addAll copies the element references into the adapter's own list, so later changes to
        // itemList itself do not reach the adapter.
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Example: 3 items give 3 + 2 = 5 positions, 1 item gives 1 and an empty list gives 0, so
        // padding only appears when there is something to move between.
        return if (items.size > 1) items.size + extraCount else items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Adapter positions include padding, so they are first turned into an index into `items`;
        // every later lookup in this method uses that index, not the adapter position.
        val realPosition = wrapIndex(position, items.size, extraCount == 2)
        val item = items[realPosition]
        // The real item and its real index are stored on the item view, so code holding only the
        // view can recover which entry it shows.
        holder.itemView.setTag(R.id.banner_data_key, item)
        holder.itemView.setTag(R.id.banner_pos_key, realPosition)
        bindView(
            holder as BannerViewHolder,
            items[realPosition] as ControlCenterLocalComponentData,
            items.size
        )
    }

    private fun bindView(
        holder: BannerViewHolder,
        viewData: ControlCenterLocalComponentData,
        size: Int
    ) {
        // Returns before the root is touched when no data is loaded, so in that case the holder
        // keeps whatever views it already had.
        val controlCenterData = (this as ControlCenterDataViewModel).data ?: return
        // Holders are recycled, so the root FrameLayout is emptied next; without that, views from
        // an earlier binding would stack under the new ones.
        val binding = holder.binding
        (binding.root as FrameLayout).removeAllViews()
        // Type 101 draws only the background strip; every other type goes on to a static preview
        // or to a view from ComponentRegistry.
        when (viewData.componentType) {
            101 -> {
                val context = (binding.root as FrameLayout).context
                val bgImageView = AppCompatImageView(context).apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                    id = View.generateViewId()
                }
                // Takes a copy of the loaded background; when none is returned, the bundled
                // default background is used instead.
                var bgDrawable = ControlCenterResourceManager.getDrawableCopy(
                    ControlCenterData.BACKGROUND, controlCenterData
                )
                if (bgDrawable == null) {
                    bgDrawable =
                        ResourcesCompat.getDrawable(
                            bgImageView.resources,
                            R.drawable.img_control_center_default_bg,
                            null
                        )

                }
                bgImageView.setImageDrawable(bgDrawable)
                // The background is a 63dp-wide strip that fills the height and is centered, the
                // same size the slider views get further down.
                val sliderWidth = SystemUtils.dpToPxInt(63)
                val bgLp = android.widget.FrameLayout.LayoutParams(
                    sliderWidth,
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT
                ).apply { gravity = android.view.Gravity.CENTER }
                (binding.root as FrameLayout).addView(bgImageView, bgLp)
            }

            else -> {
                // Stays null for types not listed below; those take the registry path, which
                // returns early and never reaches the preview ImageView.
                var imagePreViewDrawable: Drawable? = null
                // Each listed component type maps to one preview drawable of the current data;
                // types 6 and 7 therefore get a preview image here rather than a slider view.
                when (viewData.componentType) {
                    1 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.CONNECTIVITY_PREVIEW)
                    }

                    2 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.MEDIA_PREVIEW)
                    }

                    5 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.FOCUS_PREVIEW)
                    }

                    6 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.BRIGHTNESS_PREVIEW)
                    }

                    7 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.SPEAKER_PREVIEW)
                    }

                    22 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.CONNECTIVITY_2_PREVIEW)
                    }

                    23 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.MEDIA_2_PREVIEW)
                    }

                    24 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.MEDIA_3_PREVIEW)
                    }

                    25 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.MEDIA_4_PREVIEW)
                    }

                    26 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.MEDIA_5_PREVIEW)
                    }

                    27 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.CALENDAR_PREVIEW)
                    }

                    28 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.CALENDAR02_PREVIEW)
                    }

                    29 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.TIME_PREVIEW)
                    }

                    30 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.TIME_2_PREVIEW)
                    }

                    31 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.BATTERY_PREVIEW)
                    }

                    32 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.LOW_POWER_MODE_PREVIEW)
                    }

                    33 -> {
                        imagePreViewDrawable =
                            controlCenterData.getDrawable(ControlCenterData.WEATHER_PREVIEW)
                    }

                    else -> {
                        val componentType = viewData.componentType

                        // When the registry has no entry for the type, nothing is added and the
                        // page stays empty.
                        val localComponent =
                            ComponentRegistry.forType(componentType)
                        localComponent?.let {
                            val view =
                                it.createView(
                                    (binding.root as FrameLayout).context
                                )

                            // Only the first matching `is` branch runs; a view matching none of
                            // them is created but never added.
                            when (view) {
                                is ConnectivityComponentView -> {
                                    // These are fixed preview states rather than live device
                                    // states: wifi and mobile data shown on, airplane mode and
                                    // Bluetooth shown off.
                                    view.updateBackground(controlCenterData)
                                    view.updateAirplane(false, controlCenterData)
                                    view.updateWifi(true, controlCenterData)
                                    view.updateData(true, controlCenterData)
                                    view.updateBluetooth(false, controlCenterData)
                                    val layoutParams = FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT
                                    )
                                    layoutParams.gravity = Gravity.CENTER
                                    (binding.root as FrameLayout).addView(view, layoutParams)
                                }
                                is MediaComponentView -> {
                                    // Takes the full page size, like the connectivity view.
                                    view.applyData(controlCenterData)
                                    val layoutParams = FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT
                                    )
                                    layoutParams.gravity = Gravity.CENTER
                                    (binding.root as FrameLayout).addView(view, layoutParams)
                                }
                                is DNDComponentView -> {
                                    // Laid out as a full-width horizontal strip 63dp tall, unlike
                                    // the slider, which is 63dp wide and full height.
                                    val sliderWidth = SystemUtils.dpToPxInt(63)
                                    val layoutParams = FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        sliderWidth
                                    )
                                    layoutParams.gravity = Gravity.CENTER
                                    // Always shown in its off state in the banner.
                                    view.updateState(false, controlCenterData)
                                    (binding.root as FrameLayout).addView(view, layoutParams)
                                }
                                is SliderComponentView -> {
                                    // The slider is a vertical strip 63dp wide, filling the height
                                    // of the page.
                                    val sliderWidth = SystemUtils.dpToPxInt(63)
                                    val layoutParams = FrameLayout.LayoutParams(
                                        sliderWidth,
                                        FrameLayout.LayoutParams.MATCH_PARENT
                                    )
                                    layoutParams.gravity = Gravity.CENTER
                                    // Brightness (6) and volume (7) start at the SIZE_BIG level.
                                    // This is set before bindSlider runs.
                                    if (componentType == 6) {
                                        view.setBrightness(
                                            DimensionUtils.SIZE_BIG.value as Int,
                                            controlCenterData
                                        )
                                    }
                                    if (componentType == 7) {
                                        view.setVolume(
                                            DimensionUtils.SIZE_BIG.value as Int,
                                            controlCenterData
                                        )
                                    }
                                    // Runs after any level set above, so the slider is drawn with
                                    // those values.
                                    view.bindSlider(controlCenterData)
                                    (binding.root as FrameLayout).addView(view, layoutParams)
                                }
                                is SingleComponentView -> {
                                    // Single icons get a fixed 70dp square whatever their grid
                                    // size.
                                    val baseIconSize = SystemUtils.dpToPxInt(70)
                                    val width = baseIconSize
                                    val height = SystemUtils.dpToPxInt(70)
                                    val layoutParams =
                                        FrameLayout.LayoutParams(width, height)
                                    layoutParams.gravity = Gravity.CENTER
                                    view.bindIconForType(
                                        controlCenterData,
                                        componentType
                                    )
                                    (binding.root as FrameLayout).addView(view, layoutParams)
                                }
                                is DecorationComponentView -> {
                                    val baseIconSize = SystemUtils.dpToPxInt(70)
                                    val maxIconSize = SystemUtils.dpToPxInt(140)
                                    // Grid cells are 70dp each, clamped to 70 to 140dp: widthGrid
                                    // 3 gives 210dp, cut to 140dp, and widthGrid 0 gives 0, raised
                                    // to 70dp.
                                    val width =
                                        (viewData.widthGrid * baseIconSize).coerceIn(
                                            baseIconSize, maxIconSize
                                        )
                                    val height = (viewData.heightGrid * baseIconSize).coerceIn(
                                        baseIconSize,
                                        maxIconSize
                                    )

                                    val layoutParams =
                                        FrameLayout.LayoutParams(width, height)
                                    layoutParams.gravity = Gravity.CENTER
                                    // Loads the image named by the item into the view sized above.
                                    view.loadImage(viewData.imageName, controlCenterData)
                                    (binding.root as FrameLayout).addView(view, layoutParams)
                                }
                            }
                        }
                        // Returns so the registry view is not covered by the preview ImageView
                        // built below.
                        return
                    }
                }
                val context = (binding.root as FrameLayout).context
                // When no drawable was found for the type, setImageDrawable(null) leaves this
                // ImageView blank.
                val imagePreview = ImageView(context).apply {
                    setImageDrawable(imagePreViewDrawable)
                }
                // The preview fills the whole page and is centered.
                val layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                layoutParams.gravity = Gravity.CENTER
                (binding.root as FrameLayout).addView(imagePreview, layoutParams)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToParent false because RecyclerView attaches item views itself; the
        // root must be a FrameLayout, since bindView casts it to one.
        val binding = ItemControlCenterComponentBannerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BannerViewHolder(binding)
    }
}
