package sticker.guide

import androidx.work.impl.model.app
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.RequestBuilder
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.common.base.BaseFragment
import com.lorvotec.shortcut.common.widget.RatioImageView
import app.ui.binding.FragmentGuideStickerBinding
import androidx.viewbinding.ViewBindings

/**
 * Fragment for one sticker guide page: the "pos" argument picks the image, title and body text it
 * shows.
 */
class GuideStickerFragment : BaseFragment<FragmentGuideStickerBinding>() {
    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?): FragmentGuideStickerBinding {
        // The layout is inflated with no parent and not attached, so the fragment's own inflater
        // and root arguments play no part.
        val view = layoutInflater.inflate(R.layout.fragment_guide_sticker, null, false)
        // id of the child view reported when a lookup fails
        var id = R.id.content
        // Before each lookup, id is set to the child about to be searched. If content is found but
        // iv is not, id is R.id.iv and the exception names that view.
        val content = ViewBindings.findChildViewById<TextView>(view, R.id.content)
        if (content != null) {
            id = R.id.iv
            val iv = ViewBindings.findChildViewById<RatioImageView>(view, R.id.iv)
            if (iv != null) {
                id = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                if (title != null) {
                    // The root view is cast to RelativeLayout, so the layout's root must be that
                    // type or the cast throws.
                    return FragmentGuideStickerBinding(view as RelativeLayout, content, iv, title)
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // With no arguments or no "pos" key, pos is 0, which takes the else branch in each when
        // below.
        val pos = arguments?.getInt("pos") ?: 0
        // Positions 1 to 4 each pick their own image. Any other value, such as 0 or 7, gets the
        // default image.
        val link = when (pos) {
            1 -> "https://cdn.app-assets.example/2024-01-30/mmRcP1AVMq-1706609464.png"
            2 -> "https://cdn.app-assets.example/2024-01-30/lYviAkml2p-1706609478.png"
            3 -> "https://cdn.app-assets.example/2024-01-30/MG1j-YGfBE-1706609674.png"
            4 -> "https://cdn.app-assets.example/2024-01-30/HPZHd8UF0q-1706609500.png"
            else -> "https://cdn.app-assets.example/2024-01-30/bJFyX_YiEG-1706609447.png"
        }
        // Glide shows the placeholder while loading and neither reads nor stores the image in its
        // memory cache.
        ShortCutApplication.instance
        ((com.bumptech.glide.Glide.with(app).load(link).placeholder(R.drawable.placeholder_20dp) as RequestBuilder<*>).skipMemoryCache(true) as RequestBuilder<*>).into(binding.iv)

        val title = when (pos) {
            1 -> getString(R.string.sticker_guide_title_1)
            2 -> getString(R.string.sticker_guide_title_2)
            3 -> getString(R.string.sticker_guide_title_3)
            4 -> getString(R.string.sticker_guide_title_4)
            else -> getString(R.string.sticker_guide_title_dialog)
        }
        binding.title.text = title

        // Out-of-range positions share the _0 content string but take the dialog title above.
        val content = when (pos) {
            1 -> getString(R.string.sticker_guide_content_1)
            2 -> getString(R.string.sticker_guide_content_2)
            3 -> getString(R.string.sticker_guide_content_3)
            4 -> getString(R.string.sticker_guide_content_4)
            else -> getString(R.string.sticker_guide_content_0)
        }
        binding.content.text = content
    }

}
