/*
 * Holds the bindings of a header row with up to three component slots, and sets each slot's
 * loading indicator by comparing its component's key with the adapter's loading key.
 */
package business.detail

import androidx.recyclerview.widget.RecyclerView
import app.multi.MultiAdapter
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.ItemControlCenterComponentHeaderBinding

class ComponentHeaderViewHolder(
    val binding: ItemControlCenterComponentHeaderBinding,
    val imageLoader: MultiAdapter?
) : RecyclerView.ViewHolder(binding.root) {


    /**
     * Slots map by list index: 0 to backgroundComponent, 1 to firstComponent, 2 to
     * secondComponent. A slot with no component always shows as not loading.
     */
    fun updateLoadingStates(item: ComponentHeaderItem, loadingKey: String?) {
        val component1 = item.componentList.getOrNull(0)
        val component2 = item.componentList.getOrNull(1)
        val component3 = item.componentList.getOrNull(2)

        binding.backgroundComponent.setLoadingState((component1 != null && component1.key == loadingKey))
        binding.firstComponent.setLoadingState((component2 != null && component2.key == loadingKey))
        binding.secondComponent.setLoadingState((component3 != null && component3.key == loadingKey))
    }
}
