package sticker.adapter

import android.app.ActivityManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.SystemUtils
import app.ui.binding.RatioCardBaseBinding

class StickerItemProvider(
    private val viewModel: StickerListAdapter
) : BaseItemProvider<Any>() {

    /**
     * Must equal the type StickerListAdapter.getItemType returns for these stickers, or they are
     * routed to another provider.
     */
    override val itemViewType = 2

    override val layoutId = R.layout.item_sticker_list_m

    override fun convert(
        helper: BaseViewHolder,
        item: Any
    ) {
        // Throws ClassCastException unless the item is a Sticker.
        val theme = item as Sticker
        // A view without a data binding gets null and is left unbound.
        val dataBinding = androidx.databinding.DataBindingUtil.getBinding<RatioCardBaseBinding>(helper.itemView)
        if (dataBinding != null) {
            val spacing = viewModel.spacing.value
            val count = viewModel.spanCount
            // Leaves a gap at both edges and between columns. Example: spacing 8 and 3 columns
            // give 32, so a 1080-wide screen gives width (1080 - 32) / 3 ≈ 349.
            val itemSpace = spacing * (count + 1)
            val itemWidth = (SystemUtils.screenWidth - itemSpace) / count
            // Two widths plus one gap. With the numbers above: 349 * 2 + 8 = 706.
            val itemHeight = itemWidth * 2f + viewModel.spacing.value
            val v: View = dataBinding.ratioCard
            val params: ConstraintLayout.LayoutParams =
                v.layoutParams as ConstraintLayout.LayoutParams
            // Height divided by width as text, about "2.02" for the example above.
            params.dimensionRatio =
                "" + (itemHeight.toFloat() / itemWidth)
            v.layoutParams = params
            val context = context
            // Devices with less than 1 GB of free memory skip the cross-fade.
            var flag: Boolean
            // Free memory is checked once per process and cached in AppUtils.cachedFlagBackup.
            // Later binds reuse it even after memory changes.
            if (AppUtils.cachedFlagBackup != null) {
                flag = AppUtils.cachedFlagBackup!!
            } else {
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val memInfo = ActivityManager.MemoryInfo()
                am.getMemoryInfo(memInfo)
                // availMem is in bytes, so this is a decimal gigabyte.
                AppUtils.cachedFlagBackup = memInfo.availMem < 1000000000
                flag = AppUtils.cachedFlagBackup!!
            }
            if (flag) {
                Glide.with(context)
                    .load(theme.thumbUrl)
                    .placeholder(R.color.placeholder_color)
                    .error(R.color.placeholder_color)
                    .transition(GenericTransitionOptions.withNoTransition())
                    .skipMemoryCache(true)
                    .into(dataBinding.imageView)
            } else {
                Glide.with(context)
                    .load(theme.thumbUrl)
                    .placeholder(R.color.placeholder_color)
                    .error(R.color.placeholder_color)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .skipMemoryCache(true)
                    .into(dataBinding.imageView)
            }
        }
    }

    /**
     * Inflates the same layout as layoutId, wrapped for data binding.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return BaseDataBindingHolder<RatioCardBaseBinding>(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_sticker_list_m,
                parent,
                false
            )
        )
    }
}
