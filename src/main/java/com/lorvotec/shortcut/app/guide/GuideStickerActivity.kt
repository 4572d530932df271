/*
 * Shows the sticker setup guide: an included toolbar above five RatioImageViews, each filled by
 * Glide from a remote image. createBinding builds the view binding by hand, looking up every
 * required child and failing fast with a named error if one is absent. The result is reached
 * through the binding property, which initView and initData cast back to
 * ActivityGuideStickerBinding to wire the back button, set the title and start the image loads.
 */
package com.lorvotec.shortcut.app.guide

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.widget.RatioImageView
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityGuideStickerBinding
import app.ui.binding.ToolbarBinding

class GuideStickerActivity : BaseActivity<ViewBinding>() {

    companion object {
        /** Index of the first guide image. */
        const val DEFAULT_INDEX = 0
    }

    /**
     * The as RatioImageView? casts turn a missing view into null for the elvis, but a view of some
     * other type throws ClassCastException instead of reaching NullPointerBinding.
     */
    override fun createBinding(): ViewBinding {
        val root = layoutInflater.inflate(R.layout.activity_guide_sticker, null, false)

        // 1. 查找 Toolbar
        val includedView = ViewBindings.findChildViewById<View>(root, R.id.includeTitle)
            ?: return NullPointerBinding(root, R.id.includeTitle)

        // The toolbar's own children, such as flBack and tvTitle, are resolved from the included
        // view, not from the activity root.
        val toolbarBinding = ToolbarBinding.bind(includedView)

        // 2. 查找各个 RatioImageView
        val iv0 = ViewBindings.findChildViewById<View>(root, R.id.iv0) as RatioImageView?
            ?: return NullPointerBinding(root, R.id.iv0)

        val iv1 = ViewBindings.findChildViewById<View>(root, R.id.iv1) as RatioImageView?
            ?: return NullPointerBinding(root, R.id.iv1)

        val iv2 = ViewBindings.findChildViewById<View>(root, R.id.iv2) as RatioImageView?
            ?: return NullPointerBinding(root, R.id.iv2)

        val iv3 = ViewBindings.findChildViewById<View>(root, R.id.iv3) as RatioImageView?
            ?: return NullPointerBinding(root, R.id.iv3)

        val iv4 = ViewBindings.findChildViewById<View>(root, R.id.iv4) as RatioImageView?
            ?: return NullPointerBinding(root, R.id.iv4)

        // 3. 以根布局创建绑定
        return ActivityGuideStickerBinding(
            root as LinearLayout,
            toolbarBinding,
            iv0,
            iv1,
            iv2,
            iv3,
            iv4
        )
    }

    // 缺少必需的视图时抛出异常
    private fun NullPointerBinding(root: View, id: Int): Nothing {
        // The return type Nothing lets each lookup use this call as the right side of ?:;
        // getResourceName turns the id into the package:type/name form, so a missing iv3 is
        // reported with a name ending in id/iv3.
        val resName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resName")
    }

    /**
     * Only the toolbar's back area is wired, and it just finishes the activity.
     */
    override fun initView() {
        (binding as ActivityGuideStickerBinding).includeTitle.flBack.setOnClickListener { finish() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        (binding as ActivityGuideStickerBinding).includeTitle.tvTitle.text = getString(R.string.how_to_setup_stickers)
        (binding as ActivityGuideStickerBinding).includeTitle.tvTitle.setTextColor(Color.parseColor("#000000"))

        // The application instance is Glide's context, so these requests follow the application
        // lifecycle rather than this activity's. skipMemoryCache(true) skips only the memory
        // cache, not the disk cache, and the white placeholder stays until each image arrives.
        Glide.with(ShortCutApplication.instance)
            .load("https://cdn.assets.example/2024-01-25/Di6hz9Ustn-1706163760.png")
            .placeholder(R.drawable.placeholder_white_20dp)
            .skipMemoryCache(true)
            .into((binding as ActivityGuideStickerBinding).iv0)

        Glide.with(ShortCutApplication.instance)
            .load("https://cdn.assets.example/2024-01-25/jQQAXWxp-g-1706163812.png")
            .placeholder(R.drawable.placeholder_white_20dp)
            .skipMemoryCache(true)
            .into((binding as ActivityGuideStickerBinding).iv1)

        Glide.with(ShortCutApplication.instance)
            .load("https://cdn.assets.example/2024-01-25/of-0hx48NL-1706163833.png")
            .placeholder(R.drawable.placeholder_white_20dp)
            .skipMemoryCache(true)
            .into((binding as ActivityGuideStickerBinding).iv2)

        Glide.with(ShortCutApplication.instance)
            .load("https://cdn.assets.example/2024-01-30/-DJlWSXqx8-1706609806.png")
            .placeholder(R.drawable.placeholder_white_20dp)
            .skipMemoryCache(true)
            .into((binding as ActivityGuideStickerBinding).iv3)

        // The five requests are started in order, but each finishes on its own, so images can
        // appear in any order.
        Glide.with(ShortCutApplication.instance)
            .load("https://cdn.assets.example/2024-01-25/mAvZbmSGtA-1706163834.png")
            .placeholder(R.drawable.placeholder_white_20dp)
            .skipMemoryCache(true)
            .into((binding as ActivityGuideStickerBinding).iv4)
    }
}
