package business.main

import androidx.recyclerview.widget.RecyclerView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.ItemControlCenterComponentBannerBinding

/** Holder of one page of the control-center component banner (BannerAdapter). */
class BannerViewHolder(val binding: ItemControlCenterComponentBannerBinding) : RecyclerView.ViewHolder(binding.root)
