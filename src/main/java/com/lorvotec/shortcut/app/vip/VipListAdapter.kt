/*
 * Backs a list in one of two modes chosen by type. Type 0 shows drawable resource ids as guide
 * images loaded by Glide. It repeats them endlessly by reporting Int.MAX_VALUE items and mapping
 * each position back onto the data with modulo. Every other type shows AppInfo entries as an icon
 * and a name. Icons come from AppIconCache and, on a miss, from the package manager, and are then
 * cached by package name.
 */
package com.lorvotec.shortcut.app.vip

import android.graphics.Bitmap
import appinfo.AppInfo
import com.bumptech.glide.Glide
import com.lorvotec.shortcut.app.applist.manager.AppIconCache
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.binding.GuideBaseBinding
import app.ui.binding.IconTextBaseBinding

class VipListAdapter(layoutResId: Int, private val type: Int) :
    BaseQuickAdapter<Any?, BaseViewHolder>(layoutResId) {

    override fun getItemCount(): Int {
        // Type 0 reports Int.MAX_VALUE rows so the looped images practically never run out; other
        // types use BaseQuickAdapter's own count.
        return if (type != 0) super.getItemCount() else Int.MAX_VALUE
    }

    override fun getItemViewType(index: Int): Int {
        return when (type) {
            // Every looped row reports view type 1.
            0 -> 1
            else -> super.getItemViewType(index)
        }
    }

    override fun getItem(position: Int): Any? {
        // For example, with 3 items, position 7 shows item 1. In type 0, data.size must not be zero,
        // or the modulo throws.
        return if (type != 0) super.getItem(position) else data[position % data.size]
    }

    override fun convert(holder: BaseViewHolder, item: Any?) {
        when (type) {
            0 -> {
                // Items in mode 0 must be Int resource ids; anything else fails this cast.
                val resId = item as Int
                val bind = androidx.databinding.DataBindingUtil.bind<GuideBaseBinding>(holder.itemView)
                bind?.image?.let { iv ->
                    Glide.with(iv.context).load(resId).into(iv)
                }
            }

            else -> {
                val appInfo = item as AppInfo
                val bind = androidx.databinding.DataBindingUtil.bind<IconTextBaseBinding>(holder.itemView)
                if (bind != null) {
                    var bitmap: Bitmap? = null
                    // Icon lookup and conversion run inside runCatching, so a failure leaves the
                    // image view as it was, while the name below is set either way.
                    kotlin.runCatching {
                        val pName = appInfo.activityInfo.packageName
                        bitmap = AppIconCache.instance.getIcon(pName)
                        // On a cache miss the icon is loaded from the package manager and cached
                        // only if conversion yields a bitmap.
                        if (bitmap == null) {
                            val drawable = appInfo.activityInfo.loadIcon(context.applicationContext.packageManager)
                            bitmap = AppIconCache.drawableToBitmap(drawable)?.apply {
                                AppIconCache.instance.putIcon(pName, this)
                            }
                        }
                        bitmap?.let {
                            bind.icon.setImageBitmap(it)
                        }
                    }
                    val appName = appInfo.appName
                    bind.nameText.text = appName
                }
            }
        }
    }
}
