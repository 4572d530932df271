/*
 * Binds icon rows that each pair a downloaded icon with an optional installed app, and tracks
 * which rows with an app are selected. Selection sizes go out through iconFlow. unlockPosition
 * marks the one row whose reward unlock is running: convert shows that row as a spinner, and
 * IconClickListener uses it to refuse other unlocks. Callers set the flags, font and view model
 * before binding, and setList, selectAllIcon and clearSelectIconList rebuild the selection and
 * emit its size.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.applist.manager.AppIconCache
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.app.icons.viewmodel.ChangeIconViewModel
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.utils.isLowMemory
import app.ui.binding.ChangeIconItemBinding
import fontstyle.FontStyleUtils
import com.lorvotec.shortcut.app.icons.model.IconData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.RoundedCornersTransform

/**
 * interceptUnlock is asked on each unlock click that IconClickListener handles; returning true
 * stops the unlock before anything is logged or shown.
 */
class ChangeIconAdapter(
    val interceptUnlock: () -> Boolean
) : BaseQuickAdapter<IconData, BaseViewHolder>(R.layout.item_change_icon) {

    // themeName 用于事件目的地拆分（icons vs theme_icons）
    var themeName: String? = null
    var iconName: String? = null

    // iconFlow 事件流
    val iconFlow = MutableSharedFlow<Int>()

    // 选中图标
    val selectedIcons = arrayListOf<IconData>()

    // 解锁和相关状态
    val unlockFlow = MutableSharedFlow<IconData>()
    val refreshFlow = MutableSharedFlow<Int>()
    val dismissFlow = MutableSharedFlow<Pair<Boolean, IconData?>>()
    /**
     * NO_POSITION means no unlock is running; IconClickListener sets this to the clicked row's
     * layout position before showing the ad.
     */
    var unlockPosition = RecyclerView.NO_POSITION

    // 当前选中的字体
    var coolFont: CoolFontResource? = null

    var editMode: Boolean = false

    // ViewModel引用
    var viewModel: ChangeIconViewModel? = null

    /** True once the whole pack is unlocked (IAP, subscription or VIP); rows then skip their own lock. */
    var isUnlocked: Boolean = false

    /** Opens the app picker for the row at the given position. */
    var onPickApp: ((Int) -> Unit)? = null

    // 为 true 时去掉解锁文字的图标
    var clearDrawables: Boolean = false

    /** Set once a label font from the font page was applied to the rows. */
    var isCustomized: Boolean = false

    // 为 true 时在已选应用的条目上显示引导
    var highlightPending: Boolean = false

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<ChangeIconItemBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: IconData) {
        val binding = DataBindingUtil.getBinding<ChangeIconItemBinding>(holder.itemView)
        binding?.run {
            val sourceUrl = item.iconUrl
            sourceUrl?.let {
                val request = Glide.with(context)
                    .load(sourceUrl)
                    .transition(if (context.isLowMemory()) {
                        GenericTransitionOptions.withNoTransition()
                    } else {
                        DrawableTransitionOptions.withCrossFade()
                    })
                request
                    .transform(RoundedCornersTransform(SystemUtils.dpToPxInt(10)))
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.placeholder_10dp)
                    .listener(ImageRequestListener(this, 0))
                    .into(ivChangeIcon)
            }

            // The name is chosen in this order: with a font, nothing stored and a non-blank app
            // name, the styled name is built once and stored on the item; otherwise a stored
            // non-blank styled name; otherwise the plain app name. For example, a row named Maps
            // with a font set gets its styled name built on the first bind and reused after that.
            val appName = item.appInfo?.appName ?: ""
            val font = coolFont
            val styledName = item.styledName
            // 有字体且尚未生成样式名称时，按字体生成并缓存
            val displayName = if (font != null && styledName.isNullOrBlank() && !appName.isBlank()) {
                FontStyleUtils.applyFont(appName, font).also { item.styledName = it }
            } else if (styledName != null && !styledName.isBlank()) {
                styledName
            } else {
                appName
            }
            tvAppName.text = displayName
            tvName.text = appName

            if (clearDrawables) {
                tvUnlock.setCompoundDrawables(null, null, null, null)
                tvUnlock.compoundDrawablePadding = 0
            }

            val appInfo = item.appInfo
            if (appInfo != null) {
                // Any exception while loading or caching the app icon is caught and dropped, so
                // the rest of the row still binds.
                runCatching {
                    val activityInfo = appInfo.activityInfo
                    val packageName = activityInfo.packageName
                    // Icons are cached by package name; on a miss the activity icon is loaded
                    // through the application context's package manager, and it is cached only if
                    // it converted to a bitmap.
                    var bitmap = AppIconCache.instance.getIcon(packageName)
                    if (bitmap == null) {
                        val drawable = activityInfo.loadIcon(context.applicationContext.packageManager)
                        bitmap = AppIconCache.drawableToBitmap(drawable)
                        if (bitmap != null) {
                            AppIconCache.instance.putIcon(packageName, bitmap)
                        }
                    }
                    if (bitmap != null) {
                        val request = Glide.with(context).load(bitmap)
                        request
                            .transform(RoundedCornersTransform(SystemUtils.dpToPxInt(10)))
                            .into(ivAppIcon)
                    } else {
                        null
                    }
                }
            } else {
                ivAppIcon.setImageResource(R.drawable.icon_add)
            }

            // A row is checked only when it has an app and is in selectedIcons; btnInstall's state
            // and color follow only whether an app is picked.
            val isChecked = appInfo != null && selectedIcons.contains(item)
            btnInstall.isSelected = appInfo != null
            btnInstall.setTextColor(
                if (appInfo != null) ContextCompat.getColor(btnInstall.context, R.color.white)
                else ContextCompat.getColor(btnInstall.context, R.color.color_80ff)
            )
            cb.isChecked = isChecked
            cb.isSelected = isChecked

            // The lock shows only in edit mode, and only when neither the pack, the item nor a
            // subscription is unlocked. The row at unlockPosition shows the spinner, so a rebind
            // during the ad keeps its loading state; btnInstall turns INVISIBLE, so it keeps its
            // space.
            if (editMode && !isUnlocked && !item.isUnlocked && !SubscribeManager.isSubscribed()) {
                if (holder.layoutPosition == unlockPosition) {
                    tvUnlock.visibility = View.GONE
                    lvLoading.visibility = View.VISIBLE
                } else {
                    lvLoading.visibility = View.GONE
                    tvUnlock.visibility = View.VISIBLE
                }
                btnUnlock.visibility = View.VISIBLE
                btnInstall.visibility = View.INVISIBLE
            } else {
                btnUnlock.visibility = View.GONE
                btnInstall.visibility = View.VISIBLE
            }

            // Once guideShown is set on the item it stays set, so the badge shows on every later
            // bind even after highlightPending is cleared.
            if (highlightPending && appInfo != null && btnInstall.visibility == View.VISIBLE && !item.guideShown) {
                item.guideShown = true
                ivFontNew.visibility = View.VISIBLE
            } else if (item.guideShown) {
                ivFontNew.visibility = View.VISIBLE
            } else {
                ivFontNew.visibility = View.GONE
            }

            // Listeners are rebuilt on each bind so they hold this row's current item and holder;
            // the unlock button passes action 2 to IconClickListener.
            cb.setOnClickListener(IconViewClickListener(0, this, this@ChangeIconAdapter, item))
            com.tiktok.appevents.a_2.i(btnInstall, 1000L) { IconButtonClickAction(0, this, this@ChangeIconAdapter, item).invoke(it) }
            ivAppIcon.setOnClickListener(IconViewClickListener(item, this@ChangeIconAdapter, holder))
            ivIconEdit.setOnClickListener(AppSelectClickListener(this@ChangeIconAdapter, holder))
            btnUnlock.setOnClickListener(IconClickListener(this@ChangeIconAdapter, this, holder, item, 2))
        }
    }

    /**
     * A new list selects every row that has an app: five rows with three apps give a selection of
     * three and emit 3. The emit is launched on AppScope and may run after super.setList. With
     * default MutableSharedFlow settings, a value emitted while nothing collects is not kept.
     */
    override fun setList(list: Collection<IconData>?) {
        val selected = selectedIcons
        selected.clear()
        list?.forEach {
            if (it.appInfo != null) {
                selected.add(it)
            }
        }
        AppScope.launch {
            iconFlow.emit(selectedIcons.size)
        }
        super.setList(list)
    }

    /**
     * Runs on the main dispatcher, so the list is changed and rows are redrawn on the UI thread
     * before 0 is emitted.
     */
    fun clearSelectIconList() {
        AppScope.launch(Dispatchers.Main) {
            selectedIcons.clear()
            notifyDataSetChanged()
            iconFlow.emit(selectedIcons.size)
        }
    }

    fun updateCoolFont(coolFont: CoolFontResource) {
        this.coolFont = coolFont
        for (iconData in data) {
            val name = iconData.appInfo?.appName ?: continue
            iconData.styledName = FontStyleUtils.applyFont(name, coolFont)
        }
        // Only a LinearLayoutManager triggers a redraw; with any other layout manager the new
        // names are stored and show when rows are bound again.
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // Visible rows get their text set directly and are not notified. For example, with
            // rows 3 to 7 visible out of 20, end is 8, so rows 0 to 2 are notified as a range of 3
            // and rows 8 to 19 as a range of 12.
            val first = layoutManager.findFirstVisibleItemPosition()
            val end = layoutManager.findLastVisibleItemPosition() + 1
            // 可见条目直接更新名称，其余条目通过刷新更新
            for (position in first until end) {
                val iconData = data.getOrNull(position) ?: continue
                val view = getViewByPosition(position, R.id.tvAppName)
                if (view is TextView) {
                    val styledName = iconData.styledName
                    view.text = if (!styledName.isNullOrEmpty()) styledName else iconData.appInfo?.appName ?: ""
                }
            }
            notifyItemRangeChanged(0, first)
            val rest = itemCount - end
            if (rest > 0) {
                notifyItemRangeChanged(end, rest)
            }
        }
    }

    /** Selects every row with an app, or clears the selection when they are all selected. */
    fun toggleSelectAll() {
        // The selection counts as full only when it is non-empty and as large as the number of
        // rows with an app: with 4 such rows, 4 selected clears and 3 selected selects all.
        if (selectedIcons.isNotEmpty() && selectedIcons.size == data.count { it.appInfo != null }) {
            clearSelectIconList()
        } else {
            selectAllIcon()
        }
    }

    fun selectAllIcon() {
        AppScope.launch(Dispatchers.Main) {
            selectedIcons.clear()
            // The cleared list is refilled in data order with every row that has an app.
            data.filterTo(selectedIcons) { it.appInfo != null }
            notifyDataSetChanged()
            iconFlow.emit(selectedIcons.size)
        }
    }
}
