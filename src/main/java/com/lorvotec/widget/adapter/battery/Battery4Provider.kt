/*
 * Binds a battery widget card in a multi-type list. For each WidgetInfo item it inflates a
 * size-specific layout into the holder's container, loads four ring images and a progress image
 * chosen by level and status, and fills in the percentage text. In preview sources the level
 * cycles through fixed sample levels, advanced per adapter position by coroutine jobs kept in
 * animationJobs. Elsewhere it reads the device level. The container's tag holds the job started by
 * the latest bind, so detaching cancels it and reattaching rebinds. Recycling cancels jobs and
 * clears pending Glide loads.
 */
package com.lorvotec.widget.adapter.battery

import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifOptions
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.ShortCutApplication
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.adapter.WidgetCardProvider
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import battery.BatteryImageHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class Battery4Provider(
    private val widgetSize: WidgetSize,
    private val source: String,
    private val widgetAdapter: BaseProviderMultiAdapter<Any>
) : WidgetCardProvider(widgetSize, source) {

    /**
     * Sample percentages used in loop mode, addressed through levelIndexes, so index 2 shows 40.
     */
    internal val levels = arrayListOf(10, 20, 40, 60, 80, 100)
    /**
     * Maps adapter position to an index into levels. bindItem resets it to 0 and updateBatteryUi
     * advances it, wrapping from index 5 back to 0.
     */
    internal val levelIndexes = ArrayMap<Int, Int>(0)
    /**
     * Holds one coroutine job per adapter position. loop and startBatteryAnimation cancel the
     * stored job before putting a new one.
     */
    private val animationJobs = ArrayMap<Int, Job>(0)

    override val itemViewType: Int = 453
    override val layoutId: Int = R.layout.item_battery_4

    override fun getWidgetSize(): WidgetSize = widgetSize

    override fun getSourceName(): String = source

    override fun bindItem(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder) {
        super.bindItem(holder)
        // bindingAdapterPosition may be outside the data range, for example -1, so the lookup is
        // guarded and yields null instead of throwing.
        val position = holder.bindingAdapterPosition
        val item = try {
            widgetAdapter.data[position]
        } catch (e: Exception) {
            null
        }
        // The reset runs before the type check, so every bound position starts again at the first
        // sample level.
        levelIndexes.put(position, 0)
        if (item !is WidgetInfo) return
        // Falls back to SMALL when no size is recorded for this position.
        val widgetSize = widgetSizeByPosition[position] ?: WidgetSize.SMALL

        holder.getViewOrNull<FrameLayout>(R.id.batteryContainer)?.let { container ->
            (container.getTag(R.id.batteryContainer) as? Job)?.cancel()
            // Captured before any new job is launched, so the tag step after addView can tell
            // whether this bind started a job.
            val previousJob = animationJobs[position]
            container.removeAllViews()
            // In loop mode this is levels[0], which is 10, because the index was just reset.
            val level = getBatteryLevel(position)

            val layoutRes = when (widgetSize) {
                WidgetSize.MEDIUM -> R.layout.item_battery_4_m
                else -> R.layout.item_battery_4_sl
            }
            val itemView = LayoutInflater.from(container.context).inflate(layoutRes, container, false)

            // Medium cards use the small preview size. Large cards use half the large preview
            // size, so a 600x400 preview loads images at 300x200.
            val previewSize = WidgetManager.getPreviewSize(
                if (widgetSize == WidgetSize.MEDIUM) WidgetSize.SMALL else widgetSize
            )
            val width = if (widgetSize == WidgetSize.LARGE) (previewSize.first * 0.5f).toInt()
            else previewSize.first.toInt()
            val height = if (widgetSize == WidgetSize.LARGE) (previewSize.second * 0.5f).toInt()
            else previewSize.second.toInt()

            // A null ring leaves the four background views unloaded, because loadImage returns
            // early on a null path.
            loadImage(item.ring?.get(0), itemView.findViewById(R.id.ivBg1), width, height)
            loadImage(item.ring?.get(1), itemView.findViewById(R.id.ivBg2), width, height)
            loadImage(item.ring?.get(2), itemView.findViewById(R.id.ivBg3), width, height)
            loadImage(item.ring?.get(3), itemView.findViewById(R.id.ivBg4), width, height)

            val flBattery = itemView.findViewById<FrameLayout>(R.id.flBattery)
            val flProgress = itemView.findViewById<FrameLayout>(R.id.flProgress)

            // The first draw passes isAnimate false, so the progress image becomes visible at once
            // instead of from a coroutine.
            addProgress(flProgress, item, level, widgetSize, false)

            if (widgetSize == WidgetSize.MEDIUM) {
                val tvBattery = itemView.findViewById<TextView>(R.id.tvBattery)
                val tvModel = itemView.findViewById<TextView>(R.id.tvModel)
                val ivBattery = itemView.findViewById<ImageView>(R.id.ivBattery)
                try {
                    // The leading character of textColor is dropped and E6 is prefixed as the
                    // alpha. A null or malformed colour makes parseColor throw, and the text falls
                    // back to white.
                    tvBattery.setTextColor(Color.parseColor("#E6" + item.textColor?.substring(1)))
                } catch (e: Exception) {
                    tvBattery.setTextColor(Color.parseColor("#FFFFFF"))
                }
                tvBattery.text = "${level}%"
                try {
                    // The model line uses a lower alpha, CC, with the same white fallback.
                    tvModel.setTextColor(Color.parseColor("#CC" + item.textColor?.substring(1)))
                } catch (e: Exception) {
                    tvModel.setTextColor(Color.parseColor("#FFFFFF"))
                }
                tvModel.text = Build.BRAND
                Glide.with(ShortCutApplication.instance).load(item.icBattery).into(ivBattery)
            } else {
                // Small and large cards inflate a separate battery view and run the fade cycle.
                // Medium cards change level only through loop().
                flBattery.removeAllViews()
                val batteryLayoutRes = when (widgetSize) {
                    WidgetSize.SMALL -> R.layout.layout_battery_s_4
                    else -> R.layout.layout_battery_l_4
                }
                val batteryView = LayoutInflater.from(flBattery.context).inflate(batteryLayoutRes, flBattery, false)
                val tvBattery = batteryView.findViewById<TextView>(R.id.tvBattery)
                val ivBattery = batteryView.findViewById<ImageView>(R.id.ivBattery)
                val llContainer = batteryView.findViewById<LinearLayout>(R.id.llContainer)

                // The level passed here is fixed. Outside loop mode each cycle redraws that same
                // value.
                startBatteryAnimation(llContainer, flProgress, item, position, level, tvBattery, widgetSize)

                try {
                    tvBattery.setTextColor(Color.parseColor("#E6" + item.textColor?.substring(1)))
                } catch (e: Exception) {
                    tvBattery.setTextColor(Color.parseColor("#FFFFFF"))
                }
                tvBattery.text = "${level}%"
                Glide.with(ShortCutApplication.instance).load(item.icBattery).into(ivBattery)
                flBattery.addView(batteryView)
            }

            // Only medium cards in preview sources get loop(). Small and large cards are driven by
            // the job from startBatteryAnimation.
            if (isLoopEnabled() && widgetSize == WidgetSize.MEDIUM) {
                loop(flProgress, item, position, widgetSize, itemView, flBattery)
            }

            container.addView(itemView)
            val job = animationJobs[position]
            // The job is stored only if this bind created one; otherwise the tag is null. A medium
            // card outside loop mode therefore gets no tag, and reattaching it does not rebind.
            container.setTag(R.id.batteryContainer, if (job !== previousJob) job else null)
            // The flProgress tag marks that the listener is installed, so rebinding the same
            // container does not add a second one.
            if (container.getTag(R.id.flProgress) == null) {
                container.setTag(R.id.flProgress, true)
                container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        val stopped = v.getTag(R.id.batteryContainer) as? Job
                        // A job that was cancelled by detaching triggers a full rebind on return,
                        // which restarts the animation from the first level.
                        if (stopped != null && stopped.isCancelled) bindItem(holder)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        (v.getTag(R.id.batteryContainer) as? Job)?.cancel()
                    }
                })
            }
        }
    }

    override fun recycleItem(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder) {
        try {
            // Any exception while cancelling or removing the job is swallowed so recycling
            // continues.
            animationJobs[holder.bindingAdapterPosition]?.cancel()
            animationJobs.remove(holder.bindingAdapterPosition)
        } catch (e: Throwable) {
        }
        val container = holder.getViewOrNull<FrameLayout>(R.id.batteryContainer)
        if (container != null) {
            (container.getTag(R.id.batteryContainer) as? Job)?.cancel()
            // Clearing the tag keeps a later attach from rebinding with the cancelled job of a
            // recycled holder.
            container.setTag(R.id.batteryContainer, null)
            clearGroupImages(container)
        }
        super.recycleItem(holder)
    }

    /**
     * Replaces flContainer's content with a freshly inflated progress view whose image comes from
     * BatteryImageHelper by level and status. GIF playback is disabled so a still frame shows.
     */
    private fun addProgress(
        flContainer: FrameLayout,
        item: WidgetInfo,
        level: Int,
        widgetSize: WidgetSize,
        isAnimate: Boolean
    ) {
        flContainer.removeAllViews()
        val view = LayoutInflater.from(flContainer.context).inflate(R.layout.layout_battery_progress, flContainer, false)
        val ivProgress = view.findViewById<ImageView>(R.id.ivProgress)
        val container = view.findViewById<FrameLayout>(R.id.flContainer)

        val imageUrl = BatteryImageHelper.getBatteryUrl(level, item.status)
        Glide.with(ShortCutApplication.instance)
            .load(imageUrl)
            .fitCenter()
            .set(GifOptions.DISABLE_ANIMATION, true)
            .placeholder(ivProgress.drawable)
            .into(ivProgress)

        val isRotate = item.isRotate()
        // The image starts hidden. Only a medium card that does not rotate is shown immediately,
        // with no layout animation.
        ivProgress.alpha = 0f
        if (widgetSize == WidgetSize.MEDIUM && !isRotate) {
            ivProgress.alpha = 1f
        } else {
            // Non-rotating items get a fade. Rotating items pick an animation by size and level
            // bucket, so level 40 matches the level > 20 branch and uses the _11 or _20 variant.
            val animId = if (!item.isRotate()) {
                R.anim.alpha_1_0_animation_5
            } else {
                when (widgetSize) {
                    WidgetSize.MEDIUM -> {
                        when {
                            level > 80 -> R.anim.reverse_rotate_animation_14
                            level > 60 -> R.anim.reverse_rotate_animation_13
                            level > 40 -> R.anim.reverse_rotate_animation_12
                            level > 20 -> R.anim.reverse_rotate_animation_11
                            level > 10 -> R.anim.reverse_rotate_animation_10
                            else -> R.anim.reverse_rotate_animation_9
                        }
                    }
                    else -> {
                        when {
                            level > 80 -> R.anim.reverse_rotate_alpha_animation_80
                            level > 60 -> R.anim.reverse_rotate_alpha_animation_60
                            level > 40 -> R.anim.reverse_rotate_alpha_animation_40
                            level > 20 -> R.anim.reverse_rotate_alpha_animation_20
                            level > 10 -> R.anim.reverse_rotate_alpha_animation_10
                            else -> R.anim.reverse_rotate_alpha_animation_0
                        }
                    }
                }
            }
            val anim = AnimationUtils.loadAnimation(context, animId)
            container.layoutAnimation = LayoutAnimationController(anim)
            container.startLayoutAnimation()
            // isAnimate is true only for calls from updateBatteryUi. There the alpha is set inside
            // a coroutine on AppScope instead of inline.
            if (isAnimate) {
                AppScope.launch { ivProgress.alpha = 1f }
            } else {
                ivProgress.alpha = 1f
            }
        }

        flContainer.addView(view)
    }

    /**
     * In loop mode this returns levels at the position's index, or 0 if the lookup throws.
     * Otherwise it returns the level reported by SystemUtils. The !! asserts that the result is
     * non-null.
     */
    internal fun getBatteryLevel(position: Int): Int {
        return (if (isLoopEnabled()) {
            try {
                val index = levelIndexes.get(position) ?: 0
                levels[index]
            } catch (e: Exception) {
                0
            }
        } else {
            SystemUtils.getBatteryLevel()
        })!!
    }

    // Preview screens cycle through sample levels instead of showing the device level.
    private fun isLoopEnabled(): Boolean {
        return source == "home_list" ||
                source == "theme_detail" ||
                source == "widget_library"
    }

    /**
     * Runs the medium-card cycle. Each pass of updateBatteryUi advances the level and waits 320
     * ms, so the card steps 20, 40 … 100, 10 roughly every 320 ms until the job is cancelled.
     */
    internal fun loop(
        flProgress: FrameLayout,
        item: WidgetInfo,
        position: Int,
        widgetSize: WidgetSize,
        holderItemView: View,
        flContainer: FrameLayout
    ) {
        animationJobs[position]?.cancel()
        animationJobs.put(position, AppScope.launch {
            val tvBattery = holderItemView.findViewById<TextView>(R.id.tvBattery)
            // The delay inside updateBatteryUi is the suspension point where cancellation takes
            // effect.
            while (isActive) {
                updateBatteryUi(position, flProgress, item, widgetSize, getBatteryLevel(position), tvBattery)
            }
        })
    }

    /**
     * Fades llContainer in, then each cycle waits out the fade-in, redraws the progress, replays
     * the second fade animation and waits for its duration before repeating.
     */
    internal fun startBatteryAnimation(
        llContainer: LinearLayout,
        flProgress: FrameLayout,
        item: WidgetInfo,
        position: Int,
        level: Int,
        tvBattery: TextView,
        widgetSize: WidgetSize
    ) {
        val anim = AnimationUtils.loadAnimation(context, R.anim.alpha_0_1_animation_5)
        llContainer.layoutAnimation = LayoutAnimationController(anim)
        val layoutAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_0_1_animation_5_1)
        val layoutController = LayoutAnimationController(layoutAnim)
        llContainer.startLayoutAnimation()
        animationJobs[position]?.cancel()
        animationJobs.put(position, AppScope.launch {
            while (isActive) {
                delay(anim.duration)
                updateBatteryUi(position, flProgress, item, widgetSize, level, tvBattery)
                llContainer.layoutAnimation = layoutController
                llContainer.startLayoutAnimation()
                delay(layoutAnim.duration)
            }
        })
    }

    internal suspend fun updateBatteryUi(
        position: Int,
        flProgress: FrameLayout,
        item: WidgetInfo,
        widgetSize: WidgetSize,
        level: Int,
        tvBattery: TextView
    ) {
        // In loop mode the index advances before the read and the level argument is ignored, so
        // the first update after a bind shows 20 and the one after 100 shows 10.
        val finalLevel = if (isLoopEnabled()) {
            val index = (levelIndexes.get(position) ?: 0) + 1
            val newIndex = if (index < levels.size) index else 0
            levelIndexes.put(position, newIndex)
            getBatteryLevel(position).also { addProgress(flProgress, item, it, widgetSize, true) }
        } else {
            addProgress(flProgress, item, level, widgetSize, true)
            level
        }
        // The percentage text changes 320 ms after the new progress image is requested.
        delay(320)
        tvBattery.text = "${finalLevel}%"
    }

    private fun loadImage(path: String?, iv: ImageView, width: Int, height: Int) {
        // On a null path no request is made, and the view keeps what it already shows.
        if (path == null) return
        Glide.with(iv.context)
            .load(path)
            .override(width, height)
            .into(iv)
    }

    /**
     * Walks the view tree depth-first. It clears the animation on each ViewGroup, including the
     * root, and cancels the Glide request on every ImageView. Any error is swallowed so recycling
     * is never interrupted.
     */
    private fun clearGroupImages(root: ViewGroup) {
        try {
            root.animation?.setAnimationListener(null)
            root.clearAnimation()
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                if (child is ViewGroup) clearGroupImages(child)
                if (child is ImageView) {
                    try {
                        Glide.with(ShortCutApplication.instance).clear(child)
                    } catch (e: Throwable) {
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }
}
