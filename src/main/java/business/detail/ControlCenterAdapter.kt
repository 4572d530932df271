/*
 * Shows a list of header rows, with up to three components each, and single-component rows, and
 * marks any component whose key equals loadingKey as loading. setData replaces the list,
 * getItemViewType picks a layout per item, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder binds the item. Changing the key through updateLoadingKey refreshes only the
 * rows that hold the old or new key, and passes a payload so the bind step can update the
 * indicator. Callers refresh unlocked state by notifying rows with the component_unlocked payload.
 */
package business.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.multi.MultiAdapter
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.ItemControlCenterComponentHeaderBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.ItemControlCenterComponentSingleBinding

class ControlCenterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 直接赋值不会刷新列表，需要刷新时使用 updateLoadingKey
    var loadingKey: String? = null

    /**
     * Passing the current key again does nothing. Otherwise loadingKey is set first, so both
     * rebinds compare against the new value. The rows holding the old key are refreshed so their
     * indicator clears, then the rows holding the new key so it turns on. Example: old "a" in row
     * 2 and new "b" in rows 0 and 3 notify rows 2, 0 and 3.
     */
    fun updateLoadingKey(key: String?) {
        if (loadingKey != key) {
            val oldKey = loadingKey
            loadingKey = key

            // 找到旧Key对应的卡片并刷新
            val positionToUpdate = findPositionsByKey(oldKey)
            positionToUpdate.forEach { pos ->
                notifyItemChanged(pos, "loading_state_changed")
            }

            // 找到新Key对应的卡片并刷新
            val newPosition = findPositionsByKey(key)
            newPosition.forEach { pos ->
                notifyItemChanged(pos, "loading_state_changed")
            }
        }
    }

    /**
     * Rows in display order, each expected to be a ComponentHeaderItem or a ComponentSingleItem.
     * Items of any other type are still counted as rows but get no binding.
     */
    val items = mutableListOf<DetailCallback>()
    /**
     * Handed to each view holder when it is created, so a later change reaches only holders
     * created after it.
     */
    var imageLoader: MultiAdapter? = null


    /**
     * Layout resource ids serve as view types. Anything that isn't a header item gets the single
     * layout, including a position with no item.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ComponentHeaderItem -> R.layout.item_control_center_component_header
            is ComponentSingleItem -> R.layout.item_control_center_component_single
            else -> R.layout.item_control_center_component_single
        }
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_control_center_component_header -> {
                ComponentHeaderViewHolder(
                    ItemControlCenterComponentHeaderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), imageLoader
                )
            }
            R.layout.item_control_center_component_single -> {
                ComponentSingleViewHolder(
                    ItemControlCenterComponentSingleBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), imageLoader
                )
            }
            else -> {
                // 默认单个样式
                ComponentSingleViewHolder(
                    ItemControlCenterComponentSingleBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), imageLoader
                )
            }
        }
    }


    /**
     * An empty list is ignored and the current items stay. A non-empty list replaces all items and
     * rebinds every row.
     */
    fun setData(list: List<DetailCallback>) {
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Delegates with an empty payload list, so only the full bind runs.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }


    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        // A position outside items binds nothing.
        val item = getItem(position) ?: return

        // 增量刷新逻辑处理
        if (payloads.isNotEmpty()) {
            // When both payloads are present, only the loading branch runs because the checks are
            // chained with else-if.
            if (payloads.contains("loading_state_changed")) {
                // 更新加载状态
                when (holder) {
                    is ComponentHeaderViewHolder -> {
                        if (item is ComponentHeaderItem) {
                            holder.updateLoadingStates(item, loadingKey)
                        }
                    }

                    is ComponentSingleViewHolder -> {
                        if (item is ComponentSingleItem) {
                            val component = item.component
                            val isLoading = component.key == loadingKey
                            holder.binding.componentView.setLoadingState(isLoading)
                        }
                    }
                }
            } else if (payloads.contains("component_unlocked")) {
                when (holder) {
                    is ComponentHeaderViewHolder -> {
                        if (item is ComponentHeaderItem) {
                            val binding = holder.binding
                            val componentList = item.componentList
                            // Components past index 2 are skipped, since the header has only three
                            // slots.
                            componentList.forEachIndexed { index, component ->
                                val isUnlocked = component.isUnlocked
                                when (index) {
                                    0 -> binding.backgroundComponent.showUnlockState(isUnlocked)
                                    1 -> binding.firstComponent.showUnlockState(isUnlocked)
                                    2 -> binding.secondComponent.showUnlockState(isUnlocked)
                                }
                            }
                        }
                    }
                    is ComponentSingleViewHolder -> {
                        if (item is ComponentSingleItem) {
                            holder.binding.componentView.showUnlockState(item.component.isUnlocked)
                        }
                    }
                }
            }
        }

        when (item) {
            is ComponentHeaderItem -> {
                if (holder is ComponentHeaderViewHolder) {
                    // A header with fewer than three components passes null to bind for each empty
                    // slot.
                    val componentList = item.componentList
                    val component1 = componentList.getOrNull(0)
                    val component2 = componentList.getOrNull(1)
                    val component3 = componentList.getOrNull(2)

                    val binding = holder.binding
                    binding.backgroundComponent.bind(
                        item.controlCenterData,
                        component1,
                        holder.imageLoader
                    )
                    binding.firstComponent.bind(item.controlCenterData, component2, holder.imageLoader)
                    binding.secondComponent.bind(
                        item.controlCenterData,
                        component3,
                        holder.imageLoader
                    )
                    holder.updateLoadingStates(item, loadingKey)
                }
            }

            is ComponentSingleItem -> {
                if (holder is ComponentSingleViewHolder) {
                    val binding = holder.binding
                    binding.componentView.bind(
                        item.controlCenterData,
                        item.component,
                        holder.imageLoader
                    )
                    val component = item.component
                    val isLoading = component.key == loadingKey
                    binding.componentView.setLoadingState(isLoading)
                }
            }


        }
    }

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): DetailCallback? {
        return items.getOrNull(position)
    }


    /**
     * A null or empty key matches nothing. A header row matches when any of its components has the
     * key. Example: rows [header with keys a, b, c; single with b; single with d] and key "b" give
     * [0, 1].
     */
    fun findPositionsByKey(key: String?): List<Int> {
        if (key.isNullOrEmpty()) return emptyList()

        val positions = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            val matches = when (item) {
                is ComponentHeaderItem -> {
                    item.componentList.any { it.key == key }
                }
                is ComponentSingleItem -> {
                    item.component.key == key
                }
                else -> false
            }
            if (matches) positions.add(index)
        }
        return positions
    }
}
