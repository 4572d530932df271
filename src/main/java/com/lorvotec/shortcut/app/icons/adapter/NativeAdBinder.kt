/*
 * Inflates and fills native ad rows, picking one of two data-binding layouts from the
 * constructor's viewType. The viewType passed in by the RecyclerView is not used for this choice.
 * Each bind hands the ad to the view model for display in the layout's adContainer and then sets
 * that container's padding. A null binding or null ad leaves the row untouched.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.ThemeFlowNativeBannerViewModel
import nativead.NativeAdBean
import app.ui.binding.FrameBinding
import app.ui.binding.ItemIconsNativeAdBinding

/**
 * Binds native ad items; [viewType] 0 uses the icon list ad layout, any other value the theme list ad layout.
 */
class NativeAdBinder(private val viewModel: ThemeFlowNativeBannerViewModel?, private val viewType: Int) :
    BaseItemBinder<NativeAdBean, BaseDataBindingHolder<ViewDataBinding>>() {


    /**
     * The type argument is ignored. attachToRoot is false because the RecyclerView attaches the
     * row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseDataBindingHolder<ViewDataBinding> {
        return when (viewType) {
            0 ->
                BaseDataBindingHolder(
                    ItemIconsNativeAdBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).root
                )
            else ->
                BaseDataBindingHolder(
                    FrameBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).root
                )
        }
    }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, data: NativeAdBean) {
        when (viewType) {
            0 -> {
                // This cast must match the layout that onCreateViewHolder inflated for the same
                // viewType, otherwise it throws.
                val binding: ItemIconsNativeAdBinding? = holder.getBinding() as ItemIconsNativeAdBinding?
                binding?.apply {
                    data.nativeAd?.let {
                        // With a null view model no ad is shown, but the padding below is still
                        // applied.
                        viewModel?.showAd(it, adContainer)
                        // Padding is reset on every bind so a recycled row does not keep an
                        // earlier value. Config "0" adds 20 dp on top, "2" adds 4 dp at the
                        // bottom, and any other value clears it. The icon adapter builds this
                        // binder with viewType 0, so its ads take this branch.
                        if (RemoteConfigs.getIconColumnsOptimization() == "0") {
                            adContainer.setPadding(0, SystemUtils.dpToPxRounded(20), 0, 0)
                        } else if (RemoteConfigs.getIconColumnsOptimization() == "2") {
                            adContainer.setPadding(0, 0, 0, SystemUtils.dpToPxRounded(4))
                        } else {
                            adContainer.setPadding(0, 0, 0, 0)
                        }
                    }
                }
            }
            else -> {
                val binding: FrameBinding? = holder.getBinding() as FrameBinding?
                binding?.apply {
                    data.nativeAd?.let {
                        viewModel?.showAd(it, adContainer)
                        // The theme layout gets 2 dp on each side and 10 dp at the bottom,
                        // whatever the remote config says.
                        val mp10 =  SystemUtils.dpToPxInt(10)
                        val gap = SystemUtils.dpToPxInt(2)
                        adContainer.setPadding(gap, 0,  gap, mp10)
                    }
                }
            }
        }

    }


}
