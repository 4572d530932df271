/*
 * Carries out one action of ControlCenterDetailActivity each time it is invoked, chosen by the
 * callbackId fixed at construction; the type of the argument depends on that id. Ids 0 and 1 log
 * an analytics event, then either navigate to the main screen or open the unlock sheet. Ids 2 and
 * 3 toggle the loading and error views, and id 4 renders newly loaded items with a blurred
 * background preview. Id 5 opens the batch unlock dialog, 6 applies a finished unlock to the list,
 * service and theme, and 7 passes a batch unlock to the view model. Any other id finishes the
 * activity.
 */
package business.detail

import com.lorvotec.shortcut.common.widget.setErrorVisible
import com.lorvotec.shortcut.common.widget.setLoadingVisible
import analytics.AnalyticsLogger
import androidx.appcompat.widget.AppCompatImageView
import app.ui.binding.ActivityControlCenterDetailBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.service.ControlCenterService
import com.lihang.ShadowLayout
import tool.ControlCenterHelper
import transformations.BlurTransformation

class ControlCenterDetailCallback(val activity:ControlCenterDetailActivity,val callbackId: Int):Function1<Any?,Unit> {
    /**
     * Each branch casts p1 to the type it expects, so an argument of another type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when(callbackId){
            0->{
                val view=p1 as ShadowLayout
                // The event is logged only when the view model returns a bundle, but navigation
                // happens either way.
                activity.viewModel.buildLogBundle()?.let {
                    AnalyticsLogger.logLayoutEvent("control_center", "next_click", it)
                }
                activity.navigateToMain()
            }
            1->{
                val view=p1 as ShadowLayout
                activity.viewModel.buildLogBundle()?.let {
                    AnalyticsLogger.logLayoutEvent("control_center", "unlockAll_click", it)
                }
                val source = activity.sourcePage
                val coinCount = activity.coinCount
                ControlCenterUnlockBottomSheetDialog.newInstance(source, coinCount)
                    .showNow(activity.supportFragmentManager,"ControlCenterUnlockBottomSheetDialog")
            }
            2->{
                val visible=p1 as Boolean
                (activity.binding as ActivityControlCenterDetailBinding).stateView.setLoadingVisible(visible)
            }
            3->{
                val visible=p1 as Boolean
                (activity.binding as ActivityControlCenterDetailBinding).stateView.setErrorVisible(visible)
            }
            4->{
                // An empty list leaves the adapter's rows unchanged because setData ignores it,
                // while the title and buttons still update.
                val items=p1 as List<DetailCallback>
                (activity.binding as ActivityControlCenterDetailBinding).tvTitle.text = activity.viewModel.currentData?.title
                activity.updateButtons()
                activity.adapter.setData(items)
                val bgPreviewDrawable = ControlCenterResourceManager.getDrawableCopy(
                    ControlCenterData.BACKGROUND, activity.viewModel.currentData)
                (activity.binding as ActivityControlCenterDetailBinding).ivPreview.apply {
                    // When the resource manager gives no background drawable, the default
                    // background image is blurred instead.
                    if (bgPreviewDrawable == null) {
                        Glide.with(this)
                            .load(R.drawable.img_control_center_default_bg)
                            .apply(RequestOptions().transform(BlurTransformation(25, 3)))
                            .into(this)
                    } else {
                        Glide.with(this)
                            .load(bgPreviewDrawable)
                            .apply(RequestOptions().transform(BlurTransformation(25, 3)))
                            .into(this)
                    }
                    setViewVisible()
                }
            }
            5->{
                val param=p1 as Unit
                val key = activity.viewModel.currentData?.key
                val title = activity.viewModel.currentData?.title
                val tab = activity. sourcePage
                ControlCenterBatchUnlockDialog.newInstance(key, title, "detailrs", tab)
                    .showNow(activity.supportFragmentManager, "ControlCenterBatchUnlockDialog")
            }
            6->{
                val param=p1 as Unit
                // Cleared by direct assignment rather than through updateLoadingKey, since every
                // row is notified next anyway and each rebind then compares against null.
                activity.adapter.loadingKey = null
                activity.adapter.items.forEachIndexed { index, _ ->
                activity.adapter.notifyItemChanged(index,"component_unlocked")
            }
                // Skipped when ControlCenterService.instance is null.
                ControlCenterService.instance?.unlockControlCenter(activity.viewModel.currentData?.key)

                // 更新按钮UI
                activity.updateButtons()
                // The theme is marked unlocked only once. Later unlocks skip both the mark and the
                // call to the tracked theme detail activity, and that call is also skipped when no
                // such activity is tracked.
                if (!ControlCenterHelper.isThemeUnlocked(activity.viewModel.themeKey)) {
                    ControlCenterHelper.markThemeUnlocked(activity.viewModel.themeKey)
                    ActivityTracker.themeDetailActivity?.unlockAllControlCenter()
                }
            }
            7->{
                val param=p1 as Unit
                activity.viewModel.onBatchUnlocked(null)
            }
            else->{
                val view=p1 as AppCompatImageView
                activity.finish()
            }
        }
    }

}
