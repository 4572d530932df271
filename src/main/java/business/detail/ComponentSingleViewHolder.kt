/*
 * Holds the binding and image loader for a row that shows one component; the adapter does all the
 * binding.
 */
package business.detail

import androidx.recyclerview.widget.RecyclerView
import app.multi.MultiAdapter
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.ItemControlCenterComponentSingleBinding

class ComponentSingleViewHolder(
    val binding: ItemControlCenterComponentSingleBinding,
    val imageLoader: MultiAdapter?
) : RecyclerView.ViewHolder(binding.root)
