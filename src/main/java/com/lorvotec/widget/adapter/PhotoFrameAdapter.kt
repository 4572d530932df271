/*
 * Shows photo frame choices. Row 0 is a fixed small icon on a placeholder background, and the
 * other rows load item.imgS through Glide. Each bind writes the row's layout position into
 * item.pos. The selected row shows the selectFrame overlay and shrinks its photo to 90%, except on
 * row 0. A low-memory flag is read once into AppUtils.cachedFlagBackup, is shared with
 * WidgetSizeAdapter, and turns off the cross-fade.
 */
package com.lorvotec.widget.adapter

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.app.ActivityManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.model.PhotoFrame
import app.ui.binding.PhotoFrameItemBinding

class PhotoFrameAdapter(res: Int) :
    BaseQuickAdapter<PhotoFrame, BaseViewHolder>(res) {

    /**
     * Row that shows the selectFrame overlay; only rebinding applies a new value.
     */
    var selectedPosition = 0

    /** Rows are bound when created; convert reads the binding back. */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<PhotoFrameItemBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: PhotoFrame) {
        val binding = DataBindingUtil.getBinding<PhotoFrameItemBinding>(holder.itemView)
        // The model is changed on every bind, so pos always holds the position it was last shown
        // at.
        item.pos = holder.layoutPosition
        binding?.run {
            val photo = this.photo
            val select = selectFrame
            if (selectedPosition == holder.layoutPosition) {
                select.visibility = View.VISIBLE
                // Row 0 keeps full scale because its icon is already sized separately below.
                if (holder.layoutPosition != 0) {
                    photo.scaleY = 0.9f
                    photo.scaleX = 0.9f
                } else {
                    photo.scaleY = 1f
                    photo.scaleX = 1f
                }
            } else {
                photo.scaleY = 1f
                photo.scaleX = 1f
                select.visibility = View.GONE
            }

            if (holder.layoutPosition == 0) {
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.placeholder_color))
                // The value is used for both sides of the icon, not as a margin.
                val margin = SystemUtils.dpToPxInt(27)
                photo.layoutParams.width = margin
                photo.layoutParams.height = margin
                Glide.with(context).load(R.drawable.ic_photo_frame).skipMemoryCache(true).into(photo)
            } else {
                // A recycled view may have been row 0, so the full size and white card must be
                // restored here.
                photo.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                photo.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))

                // Once the flag is non-null it is not read again here, so the memory reading from
                // the first bind in either adapter decides for all later binds.
                if (AppUtils.cachedFlagBackup == null) {
                    val activityManager =
                        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val memoryInfo = ActivityManager.MemoryInfo()
                    activityManager.getMemoryInfo(memoryInfo)
                    // Threshold is 1,000,000,000 bytes; with 800,000,000 bytes free the flag is
                    // true and images appear without a transition.
                    AppUtils.cachedFlagBackup = memoryInfo.availMem < 1000000000L
                }
                // Nếu RAM còn ít, tắt hiệu ứng cross-fade
                val placeholder = if (AppUtils.cachedFlagBackup ?: false) {
                    GenericTransitionOptions.withNoTransition()
                } else {
                    DrawableTransitionOptions.withCrossFade()
                }

                // skipMemoryCache makes every bind reload the image rather than reuse Glide's
                // in-memory copy.
                Glide.with(context).load(item.imgS).transition(placeholder).skipMemoryCache(true).into(photo)
            }
        }
    }
}
