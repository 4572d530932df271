/*
 * Finds a media tile's views by ID under one root. The views present in every layout are looked up
 * when bind runs, and the rest on first read.
 */
package com.zalrara.controlcenter.custom

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R

/**
 * View binding shared by the media tiles (component_media, component_media_3/4/5). The play
 * button, texts and groups are in every one of those layouts; the others are read only by the
 * tiles whose layout has them, and reading one that is missing throws.
 */
class MediaTileBinding private constructor(private val rootView: View) : ViewBinding {

    override fun getRoot(): View = rootView

    /**
     * A missing view throws NullPointerException naming the ID's resource, so a wrong layout fails
     * at the point where the view is read.
     */
    private fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    /**
     * Looked up in the constructor, so bind itself throws when any of these six is missing.
     */
    val ivPlay: AppCompatImageView = required(R.id.ivPlay)
    val mediaPlayGroup: Group = required(R.id.mediaPlayGroup)
    val mediaPresetsGroup: Group = required(R.id.mediaPresetsGroup)
    val tvMediaAuthor: AppCompatTextView = required(R.id.tvMediaAuthor)
    val tvMediaContent: AppCompatTextView = required(R.id.tvMediaContent)
    val tvMediaNoPlay: AppCompatTextView = required(R.id.tvMediaNoPlay)

    /**
     * Looked up on first read only, so a tile whose layout lacks ivPre must never read it. After a
     * successful read the same view is returned.
     */
    val ivPre: AppCompatImageView by lazy { required(R.id.ivPre) }
    val ivNext: AppCompatImageView by lazy { required(R.id.ivNext) }
    val ivPreview: ImageView by lazy { required(R.id.ivPreview) }
    val ivStylus: AppCompatImageView by lazy { required(R.id.ivStylus) }
    val albumBg: View by lazy { required(R.id.albumBg) }

    companion object {
        @JvmStatic
        fun bind(rootView: View) = MediaTileBinding(rootView)
    }
}
