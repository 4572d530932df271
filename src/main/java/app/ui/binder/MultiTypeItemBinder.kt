/*
 * Binds list rows of several kinds for a BaseBinderAdapter, and the constructor's type fixes which
 * kind each binder instance handles. onCreateViewHolder inflates the layout for that type, and
 * convert later casts the holder and the data item to the matching classes and fills the views.
 * Data-binding rows use BaseDataBindingHolder, whose binding can be null, so each such branch
 * writes through a safe call. The photo branch reads and sets the shared AppUtils.lowMemory flag,
 * and the FAQ content branch reads the owning adapter's data list to decide whether to show its
 * divider.
 */
package app.ui.binder

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.app.ActivityManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.binding.ItemIconsNativeAdBinding
import com.lorvotec.shortcut.app.setting.SettingItem
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.model.Photo
import app.ui.binding.DividerTextBinding
import app.ui.binding.ItemIntroduceBinding
import app.ui.binding.ItemPickPhotoBinding
import app.ui.binding.SingleTextBinding
import app.ui.binding.TextBaseBinding
import app.ui.binding.TextItemBinding2
import app.tag.NameTag
import app.tag.ValueTag
import app.layout.TitleItem
import nativead.AdPlaceholderItem

/**
 * One binder serves every row kind. The same type value picks the layout in onCreateViewHolder
 * and the binding branch in convert, so both when blocks must keep the same keys. Any type
 * outside 0 to 9 gets the FAQ title layout and must be given a ValueTag.
 */
class MultiTypeItemBinder(val type: Int) : BaseItemBinder<Any, BaseViewHolder>() {

    /**
     * The viewType argument is never read; the layout comes only from the constructor's type, so
     * every holder this binder creates has the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when(type){
            // A plain BaseViewHolder is used here because convert for type 0 finds tvTitle by id
            // rather than through a binding.
            0 -> BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gems_title, parent, false))
            1, 2, 5 -> {
                val binding = ItemIconsNativeAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BaseViewHolder(binding.root)
            }
            3 -> BaseDataBindingHolder<ViewDataBinding>(LayoutInflater.from(parent.context).inflate(R.layout.item_settings, parent, false))
            4 -> BaseDataBindingHolder<ViewDataBinding>(LayoutInflater.from(parent.context).inflate(R.layout.item_settings_title, parent, false))
            6 -> {
                val binding = ItemIntroduceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BaseDataBindingHolder<ViewDataBinding>(binding.root)
            }
            7 -> {
                BaseDataBindingHolder<ViewDataBinding>(LayoutInflater.from(parent.context).inflate(R.layout.item_add_photo, parent, false))
            }
            8 -> {
                BaseDataBindingHolder<ViewDataBinding>(LayoutInflater.from(parent.context).inflate(R.layout.item_pick_photo, parent, false))
            }
            9 -> {
                BaseDataBindingHolder<ViewDataBinding>(LayoutInflater.from(parent.context).inflate(R.layout.item_faq_content, parent, false))
            }
            else -> {
                val binding = LayoutInflater.from(parent.context).inflate(R.layout.item_faq_title, parent, false)
                BaseDataBindingHolder<ViewDataBinding>(binding)
            }
        }

    }




    /**
     * Each branch casts data to one class without checking, so an item of the wrong class for this
     * binder's type throws ClassCastException.
     */
    override fun convert(holder: BaseViewHolder, data: Any) {
        when(type){
            0 -> {
                val item = data as TitleItem
                // The row at adapter position 0 gets one color and every later title row gets the
                // other; the color is set on every bind because recycled holders keep the previous
                // color.
                holder.getViewOrNull<TextView>(R.id.tvTitle)?.let {
                    it.text = item.title
                    it.setTextColor(
                        if (holder.layoutPosition == 0) Color.parseColor("#E6FFAD16") else Color.parseColor("#E635DD4E"))
                }
            }
            1, 2, 5-> {
                val item = data as AdPlaceholderItem
            }
            3 -> {
                val binding = (holder as BaseDataBindingHolder<TextBaseBinding>).binding
                val item = data as SettingItem
                binding?.apply {
                    // Storing the SettingItem in the view tag lets code outside convert read which
                    // setting a row shows.
                    holder.itemView.tag = item
                    // Rows with moreArrow show only the string resource plus a trailing arrow
                    // drawable; other rows clear that drawable and append a fixed suffix to the
                    // resolved string.
                    if(item.moreArrow){
                        tvItem.setText(item.resId)
                        val dp20 = SystemUtils.dpToPxFloat(20).toInt()
                        val dp25 = SystemUtils.dpToPxFloat(25).toInt()
                        // Start padding is 20dp and end padding is 25dp, converted to whole
                        // pixels; both branches set the same values.
                        tvItem.setPadding(dp20, 0, dp25, 0)
                        tvItem.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_item_more_white, 0
                        )
                    }else{
                        val dp20 = SystemUtils.dpToPxFloat(20).toInt()
                        val dp25 = SystemUtils.dpToPxFloat(25).toInt()
                        tvItem.setPadding(
                            dp20,
                            0,
                            dp25,
                            0
                        )
                        // Clearing the drawables matters because a recycled holder may still carry
                        // the arrow from an earlier moreArrow row.
                        tvItem.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0,
                            0, 0
                        )
                        tvItem.text = this@MultiTypeItemBinder.context.getString(item.resId) + "  1.0.0.3229(3229)"

                    }
                }
            }
            4 -> {
                val binding = (holder as BaseDataBindingHolder<TextItemBinding2>).binding
                val item = data as AdPlaceholderItem
                binding?.apply {
                    // The title text comes straight from the placeholder item; a null binding
                    // leaves the row untouched.
                    titleView.text = item.text
                }
            }
            6 -> {
                val binding = (holder as BaseDataBindingHolder<ItemIntroduceBinding>).binding
                val item = data as Pair<Int, Int>
                binding?.apply {
                    // The pair holds two drawable resource ids: first fills ivFirst and second
                    // fills ivSecond.
                    ivFirst.setImageResource(item.first)
                    ivSecond.setImageResource(item.second)
                }
            }
            7 -> {
                holder as BaseDataBindingHolder<*>
                val item = data as AdPlaceholderItem
            }
            8 -> {
                val binding = (holder as BaseDataBindingHolder<ItemPickPhotoBinding>).binding
                val item = data as Photo

                binding?.apply {
                    val context: Context = this@MultiTypeItemBinder.context
                    // Cached once: devices with less than 1 GB of available memory skip the cross-fade
                    if (AppUtils.lowMemory == null) {
                        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        val memoryInfo = ActivityManager.MemoryInfo()
                        activityManager.getMemoryInfo(memoryInfo)
                        AppUtils.lowMemory = memoryInfo.availMem < 1000000000L
                    }
                    // A null flag counts as false, so the cross-fade is the default. For example,
                    // availMem of 800,000,000 bytes sets the flag to true, and images then appear
                    // with no transition.
                    val transition = if (AppUtils.lowMemory ?: false) {
                        com.bumptech.glide.GenericTransitionOptions.withNoTransition<Drawable>()
                    } else {
                        DrawableTransitionOptions.withCrossFade()
                    }
                    // skipMemoryCache(true) makes Glide bypass its in-memory cache for this
                    // request, so each bind loads item.img again from its disk cache or source.
                    com.bumptech.glide.Glide.with(this@MultiTypeItemBinder.context).load(item.img).transition(transition).skipMemoryCache(true)
                        .into(ivPhoto)
                }
            }
            9 -> {
                val binding = (holder as BaseDataBindingHolder<DividerTextBinding>).binding
                val item = data as NameTag
                binding?.apply {
                    tvContent.text = item.key
                    // layoutPosition is compared against the adapter's full data list, so the last
                    // row is judged by the list size and not by what is on screen.
                    val position = holder.layoutPosition
                    // Throws IllegalStateException when the binder is not attached to a BaseBinderAdapter.
                    val adapter = this@MultiTypeItemBinder.adapter
                    // No divider below the last entry
                    if (position == adapter.data.size - 1) {
                        divider.setVisibility(View.GONE)
                    } else {
                        divider.setVisibility(View.VISIBLE)
                    }
                }
            }
            else -> {
                // Every type not matched above lands here and reads only the key of a ValueTag
                // into tvContent.
                val binding = (holder as BaseDataBindingHolder<SingleTextBinding>).binding
                val item = data as ValueTag
                binding?.apply {
                    tvContent.text = item.key
                }
            }
        }
    }



}
