/*
 * Shows four kinds of list rows from one item binder, with the kind fixed for each instance rather
 * than for each item. onCreateViewHolder inflates the layout for that kind. convert then casts the
 * item and the owner to the matching types, fills the views and sets listeners. The rows are a
 * video task row, a font row with selection and lock states, and two native ad rows that hand a
 * container to the configured renderer. The owner is the shared state: the font row reads
 * pendingPosition, isUnlockPending and retryCount from it, and the ad rows store the shown ad on
 * its view model. A wrong item or owner type throws ClassCastException at the casts in convert.
 */
package app.ui.binder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.layout.CarouselLayoutStyle
import app.ui.binding.FontItemBaseBinding
import app.ui.binding.FrameBinding
import app.ui.binding.IntroduceFullscreenBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.font.adapter.CoolFontAdapter
import com.lorvotec.shortcut.app.font.adapter.FontItemClickListener
import com.lorvotec.shortcut.app.font.adapter.FontItemClickListener2
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.adapter.OnboardingAdapter
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.IconfontsNativeViewModel
import ads.fetch.NativeViewBinder
import nativead.NativeAdBean
import viewmodel.GemsWatchVideoViewModel
import viewmodel.TaskClickListener

/**
 * viewType picks both the layout inflated in onCreateViewHolder and the branch taken in convert.
 * owner is cast per type, so it must be a GemsWatchVideoViewModel for 0, a CoolFontAdapter for 1, an
 * IconfontsNativeViewModel for 2, and an OnboardingAdapter for any other value.
 */
class MultiTypeItemBinder2 : BaseItemBinder<Any, BaseViewHolder> {
    /**
     * Set at construction, so every row this instance handles uses the same layout and convert
     * branch, whatever view type the adapter passes in.
     */
    val viewType: Int
    /**
     * Held as Any and cast in convert on each bind, so changes to the font adapter's position
     * fields show up on the next rebind.
     */
    val owner: Any
    
    /**
     * The viewType given here must agree with the owner cast for that type in convert. The other
     * constructors fix it to 0 or 2.
     */
    constructor(adapter: BaseBinderAdapter, viewType: Int) {
        this.viewType = viewType
        this.owner = adapter
    }

    constructor(viewModel: GemsWatchVideoViewModel) : super() {
        viewType = 0
        owner = viewModel
    }

    constructor(nativeViewModel: IconfontsNativeViewModel) : super() {
        viewType = 2
        owner = nativeViewModel
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        when (viewType) {
            0 -> {
                // layoutMode is turned into text by string interpolation and shown as the tvGems
                // value.
                val layoutStyle = item as CarouselLayoutStyle
                val viewModel = owner as GemsWatchVideoViewModel

                holder.setImageResource(R.id.ivIcon, R.drawable.ic_gems_video)
                holder.setText(R.id.tvContent, R.string.gems_watch_video)
                val btnGems = holder.getView<View>(R.id.btnGems)
                holder.setText(R.id.tvGems, "${layoutStyle.layoutMode}")
                val progress = holder.getView<View>(R.id.rlProgress)
                // A new listener is set on each bind and replaces the one left by the row's
                // previous item.
                btnGems.setOnClickListener(
                    TaskClickListener(1, progress, viewModel)
                )
            }

            1 -> {
                // This unchecked cast holds because onCreateViewHolder builds a
                // BaseDataBindingHolder for type 1.
                holder as BaseDataBindingHolder<FontItemBaseBinding>
                val item = item as CoolFontResource
                // If no binding is attached to the item view, the bind returns before any view is
                // changed.
                val binding = DataBindingUtil.getBinding<FontItemBaseBinding>(holder.itemView) ?: return
                val adapter = owner as CoolFontAdapter

                val selectedPosition = adapter.pendingPosition
                val currentPosition = holder.layoutPosition
                val background = binding.root

                // Both branches set a background because holders are reused. For example, with
                // pendingPosition 3, only the row at layout position 3 gets the selected
                // background and every other row is reset.
                if (selectedPosition == currentPosition) {
                    background.setBackgroundResource(R.drawable.bg_font_new_selected)
                } else {
                    background.setBackgroundResource(R.drawable.bg_font_unselected)
                }

                val fontTitle = item.title
                // A null or empty title falls back to the icon_default string.
                binding.unlockText.text = if (fontTitle.isNullOrEmpty()) {
                    binding.unlockText.context.getText(R.string.icon_default)
                } else {
                    fontTitle
                }

                // This branch only clears the status drawables and their padding and has no else,
                // so nothing here sets them again.
                if (adapter.isUnlockPending) {
                    binding.statusText.setCompoundDrawables(null, null, null, null)
                    binding.statusText.compoundDrawablePadding = 0
                }

                val isSubscribe = SubscribeManager.isSubscribed()

                val iconImage = binding.iconImage
                val buttonRow = binding.buttonRow
                val titleText = binding.titleText
                val lock = item.lock
                // A non-subscriber must unlock a titled font whose lock is null or whose lock type
                // is not 0. For example, an unsubscribed user, title "Neon" and lock.type 2 give
                // true; the same font with lock.type 0, or any font for a subscriber, gives false.
                val needUnlock =
                    !isSubscribe && !fontTitle.isNullOrEmpty() && (lock == null || lock.type != 0)
                if (needUnlock) {
                    buttonRow.visibility = View.VISIBLE
                    iconImage.visibility = View.GONE
                } else {
                    buttonRow.visibility = View.GONE
                    // Outside the unlock case, the row whose layout position equals
                    // adapter.retryCount shows the icon and makes the title INVISIBLE, so the
                    // title keeps its space; every other row shows the apply text.
                    if (adapter.retryCount == holder.layoutPosition) {
                        titleText.visibility = View.INVISIBLE
                        iconImage.visibility = View.VISIBLE
                    } else {
                        titleText.visibility = View.VISIBLE
                        iconImage.visibility = View.GONE
                        titleText.text = context.getString(R.string.apply)
                    }
                }
                // Both listeners are built on each bind with the current holder and item, so they
                // act on this row's present data.
                buttonRow.setOnClickListener(
                    FontItemClickListener(
                        binding = binding,
                        adapter = adapter,
                        holder = holder,
                        item = item
                    )
                )

                titleText.setOnClickListener(
                    FontItemClickListener2(
                        adapter,
                        holder,
                        item
                    )
                )
            }

            2 -> {
                holder as BaseDataBindingHolder<FrameBinding>
                val data = item as NativeAdBean
                val binding = holder.getBinding<FrameBinding>() ?: return
                // With no ad, the bind returns before clearing the container or setting its
                // padding.
                val nativeAd = data.nativeAd ?: return
                val container = binding.adContainer

                val viewModel2 = owner as IconfontsNativeViewModel
                val activity = container.context
                // Skip rendering for a closing activity, but still apply the padding below
                if (activity !is Activity || !(activity.isFinishing || activity.isDestroyed)) {
                    // Old ad views are removed first, so a reused holder never shows the previous
                    // ad beside the new one.
                    container.removeAllViews()
                    // The ad is stored on the view model before rendering, so it stays recorded
                    // even if rendering throws.
                    viewModel2.nativeAd = nativeAd
                    try {
                        val binder1 = NativeViewBinder.Builder(R.layout.ad_feed_native)
                            .apply {
                                label = "admob"
                            }
                            .setAdvertiserView(R.id.ad_button)
                            .setAdvLogo(R.id.ad_icon)
                            .setTitleView(R.id.ad_title)
                            .setBodyView(R.id.ad_desc)
                            .build()
                        val binder2 = NativeViewBinder.Builder(R.layout.ad_feed_native)
                            .apply {
                                label = "applovin"
                            }
                            .setAdvertiserView(R.id.ad_button)
                            .setAdvLogo(R.id.ad_icon)
                            .setTitleView(R.id.ad_title)
                            .setBodyView(R.id.ad_desc)
                            .build()
                        // Both binders use the same layout and view IDs and differ only in their
                        // label; the renderer gets the whole list.
                        val binders = arrayListOf(binder1, binder2)
                        // With no ad config or renderer, nothing is drawn, but the button lookup
                        // and the VISIBLE step below still run.
                        AdManager.getAdConfig()?.nativeRenderer?.render(
                            container.context,
                            nativeAd,
                            container,
                            binders
                        )
                        // Set after render, so this text and color replace what the renderer put
                        // there; the lookup returns null when the button is absent.
                        container.findViewById<TextView>(R.id.ad_button)?.let {
                            it.text = "Get Free"
                            it.setTextColor(ContextCompat.getColor(activity, R.color.white))
                        }
                        container.visibility = View.VISIBLE
                    } catch (e: Throwable) {
                        // rendering failures are ignored
                    }
                }

                // Bottom padding of 10 dp, converted to pixels, is applied on every bind that gets
                // this far, even when the activity is closing.
                container.setPadding(0, 0, 0, SystemUtils.dpToPxInt(10))
            }

            else -> {
                holder as BaseDataBindingHolder<IntroduceFullscreenBinding>
                val data = item as NativeAdBean
                val binding = holder.getBinding<IntroduceFullscreenBinding>() ?: return
                val viewModel1 = (owner as OnboardingAdapter).viewModel
                val nativeAd = data.nativeAd
                val container = binding.acContainer
                val activity = container.context
                if (activity is Activity) {
                    // Unlike type 2, a closing activity returns here before the container is
                    // cleared.
                    if (activity.isFinishing || activity.isDestroyed) return
                }
                // Clearing comes before the null-ad check, so a row with no ad is left with an
                // empty container.
                container.removeAllViews()
                if (nativeAd == null) return
                viewModel1.nativeAd = nativeAd
                try {
                    // Built like type 2 but with the fullscreen layout and an extra media view ID.
                    val binder1 = NativeViewBinder.Builder(R.layout.ad_native_full)
                        .apply {
                            label = "admob"
                        }
                        .setMediaLayoutId(R.id.media_view)
                        .setAdvertiserView(R.id.ad_button)
                        .setAdvLogo(R.id.ad_icon)
                        .setTitleView(R.id.ad_title)
                        .setBodyView(R.id.ad_desc)
                        .build()
                    val binder2 = NativeViewBinder.Builder(R.layout.ad_native_full)
                        .apply {
                            label = "applovin"
                        }
                        .setMediaLayoutId(R.id.media_view)
                        .setAdvertiserView(R.id.ad_button)
                        .setAdvLogo(R.id.ad_icon)
                        .setTitleView(R.id.ad_title)
                        .setBodyView(R.id.ad_desc)
                        .build()
                    val binders = arrayListOf(binder1, binder2)
                    AdManager.getAdConfig()?.nativeRenderer?.render(
                        container.context,
                        nativeAd,
                        container,
                        binders
                    )
                    container.findViewById<TextView>(R.id.ad_button)?.let {
                        it.text = "Start"
                        it.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    }
                    container.visibility = View.VISIBLE
                } catch (e: Throwable) {
                    // rendering failures are ignored
                }
            }
        }
    }

    /**
     * adapterViewType is ignored; the instance's viewType alone picks the layout, which keeps it
     * in step with the branch convert takes.
     */
    override fun onCreateViewHolder(group: ViewGroup, adapterViewType: Int): BaseViewHolder {
        when (viewType) {
            0 -> {
                return BaseViewHolder(
                    LayoutInflater.from(group.context).inflate(
                        R.layout.item_gems,
                        group,
                        false,
                    )
                )
            }

            // Inflated with the plain inflater; convert reads this binding back through
            // DataBindingUtil.getBinding on the item view.
            1 -> {
                return BaseDataBindingHolder<FontItemBaseBinding>(
                    LayoutInflater.from(group.context).inflate(
                        R.layout.item_theme_font,
                        group,
                        false,
                    )
                )
            }

            2 -> {
                val inflater = LayoutInflater.from(group.context)
                val view = DataBindingUtil.inflate<FrameBinding>(
                    inflater,
                    R.layout.item_theme_native_ad,
                    group,
                    false
                ).root
                return BaseDataBindingHolder<FrameBinding>(view)
            }

            else -> {
                val inflater = LayoutInflater.from(group.context)
                val view = DataBindingUtil.inflate<IntroduceFullscreenBinding>(
                    inflater,
                    R.layout.item_introduce_fullscreen,
                    group,
                    false
                ).root
                return BaseDataBindingHolder<IntroduceFullscreenBinding>(view)
            }
        }
    }


}
