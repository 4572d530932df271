/*
 * Fills each list row by loading its string item with Glide into the icon view of the row's
 * IconBaseBinding. Each load uses rounded corners, a placeholder and a request listener, and it
 * cross-fades unless the device reports low memory.
 */
package app.icons.adapter

import android.graphics.drawable.Drawable
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.RoundedCornersTransform
import app.ui.binding.IconBaseBinding
import com.lorvotec.shortcut.app.icons.adapter.ImageRequestListener
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.utils.isLowMemory

class IconImageAdapter(layoutResourceId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResourceId) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // bind runs on every convert call; when it returns null, no image is loaded for that row.
        val binding = androidx.databinding.DataBindingUtil.bind<IconBaseBinding>(holder.itemView)
        binding?.let {
            // Low-memory devices load without the cross-fade animation
            val requestOptions: TransitionOptions<*, in Drawable> =
                if (context.isLowMemory()) GenericTransitionOptions.withNoTransition() else DrawableTransitionOptions.withCrossFade()
            // The corner radius is 10 dp converted to pixels. The memory cache is skipped, so each
            // bind loads again through Glide's other caches or the source, and the placeholder
            // shows until the image arrives.
            Glide.with(context).load(item).transition(requestOptions)
                .transform(RoundedCornersTransform(SystemUtils.dpToPxFloat(10))).skipMemoryCache(true).placeholder(R.drawable.placeholder_10dp)
                .listener(ImageRequestListener(binding, 5))
                .into(binding.icon)
        }
    }
}
