/*
 * Shows a short strip of recent fonts. Position 0 is always styled as selected, and position 3 is
 * labelled "..." instead of its title. The setList override keeps a snapshot in items, which the
 * reorder logic copies and edits. handleItemClick moves a tapped row at position 1 or 2 to the
 * front, and position 3 emits on selectionFlow. pushRecentFont moves the chosen font to the front,
 * replacing the third entry when the font is new.
 */
package com.lorvotec.shortcut.app.font.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.databinding.DataBindingUtil
import app.ui.binding.LabelBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.zalrara.controlcenter.tool.AppScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class IconFontAdapter : BaseQuickAdapter<CoolFontResource, BaseViewHolder>(R.layout.item_new_font) {

    /**
     * This is changed only through setList, so it always matches the last list passed in.
     */
    var items: List<CoolFontResource> = emptyList()
        private set

    /** Rows are bound when created; convert reads the binding back. */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<LabelBinding>(viewHolder.itemView)
    }

    override fun convert(helper: BaseViewHolder, item: CoolFontResource) {
        val binding: LabelBinding = DataBindingUtil.getBinding(helper.itemView) ?: return
        // Styling depends only on position, not on which font the row holds.
        if (helper.layoutPosition == 0) {
            binding.label.setBackgroundResource(R.drawable.bg_icon_new_font_selected)
            binding.label.setTextColor(Color.parseColor("#B3FFFFFF"))
        } else {
            binding.label.setBackgroundResource(R.drawable.bg_icon_new_font)
            binding.label.setTextColor(Color.parseColor("#66000000"))
        }
        // The fourth row acts as a "more" entry whatever its data item is.
        binding.label.text = if (helper.layoutPosition == 3) {
            "..."
        } else {
            item.title.let {
                it.takeIf { !it.isNullOrEmpty() }
                    ?: binding.label.context.getText(R.string.icon_default)
            } ?: binding.label.context.getText(R.string.icon_default)
        }
    }

    override fun setList(list: Collection<CoolFontResource>?) {
        super.setList(list)
        // A null list is stored as an empty list. toList keeps a separate list from the caller's
        // collection.
        this.items = list?.toList() ?: emptyList()
    }

    /**
     * 处理点击事件：重新排序或触发全部加载
     */
    @SuppressLint("NotifyDataSetChanged")
    fun handleItemClick(position: Int) {
        if (position == 0) {
            // 点击第一项，不操作
            return
        }

        // For example, [A, B, C, D] with position 2 becomes [C, A, B, D]. Positions above 3 do
        // nothing.
        if (position < 3) {
            // 将点击的 item 移动到首位
            val list = ArrayList(items)
            val item = list.removeAt(position)
            list.add(0, item)
            setList(list)
            // 全量刷新
            notifyDataSetChanged()
            // 滚动到第一项
            recyclerView.scrollToPosition(0)
        } else if (position == 3) {
            // “更多” 按钮，触发全部加载
            AppScope.launch {
                // The replay is 0, so an emit with no active collector is lost. With collectors,
                // up to 7 values can be buffered before emit suspends.
                selectionFlow.emit(true)
            }
        }
    }

    /**
     * 选字体转主页时把选的字体放在第一位并且主页顶多只显示前三字体
     * @param selectFont 要放到第一位的字体
     */
    @SuppressLint("NotifyDataSetChanged")
    fun pushRecentFont(selectFont: CoolFontResource) {
        // 只有当 recent 列表至少有3个项目时才处理
        val currentList = ArrayList(items)
        // Lists with fewer than 3 entries are left unchanged.
        if (currentList.size < 3) return

        // Fonts are matched by key, not by object identity.
        val index = currentList.indexOfFirst { it.key == selectFont.key }
        if (index != -1) {
            // 如果已经存在，将其移动到首位
            if (index != 0) {
                // For example, pushing C into [A, B, C, D] gives [C, A, B, D].
                val item = currentList.removeAt(index)
                currentList.add(0, item)
            }
        } else {
            // 如果不存在，移除第3个，将该字体放到第一个
            currentList.removeAt(2)
            currentList.add(0, selectFont)
        }
        setList(currentList)
        notifyDataSetChanged()
    }

    // Flow for font selection events
    val selectionFlow = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = SHARED_FLOW_BUFFER_SIZE
    )

    /**
     * SHARED_FLOW_BUFFER_SIZE is 7 and sets selectionFlow's extra buffer capacity.
     */
    companion object {
        // Shared flow buffer size for font selection events
        private const val SHARED_FLOW_BUFFER_SIZE = 7
    }
}
