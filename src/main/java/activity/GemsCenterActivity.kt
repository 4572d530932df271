/*
 * Shows one RecyclerView whose ThemeFontAdapter picks a row binder by the item's class, with one
 * item class per way of earning coins. initView registers those binders and wires the close
 * button. initObserves starts collectors on lifecycleScope that turn view-model flows into
 * actions: the video reward dialog, the rate dialog, a Play purchase, or a switch to the widgets
 * tab. initData loads the list. The reward and video dialogs live in fields, so the dialog
 * coroutines and the helper methods below can hide, dismiss and refresh the same instances across
 * several plays.
 */
package activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.layout.CarouselLayoutStyle
import app.layout.CoinReward
import app.layout.ColumnLayoutStyle
import app.layout.GridLayoutStyle
import app.layout.RowLayoutStyle
import app.layout.SpacedLayoutStyle
import app.layout.StackLayoutStyle
import app.layout.TitleItem
import app.ui.CustomDialog
import app.ui.binder.MultiTypeItemBinder
import app.ui.binder.MultiTypeItemBinder2
import app.ui.binder.ThemeFontAdapter
import app.ui.binding.TaskListBinding
import base.GemsBaseActivity
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.common.rate.RateDialogHelper
import com.xm.play.billing.BillingManager
import kotlinx.coroutines.launch
import repository.RewardRepository
import viewmodel.DailyGiftClickListener
import viewmodel.GemsBackAdViewModel
import viewmodel.GemsClickListener
import viewmodel.GemsDailyGiftViewModel
import viewmodel.GemsPurchaseViewModel
import viewmodel.GemsRateViewModel
import viewmodel.GemsWatchVideoViewModel
import viewmodel.WidgetTaskViewModel
import viewmodel.emitTrue
import viewmodel.loadGiftData

/**
 * The gems (coins) centre: one list of the ways to get coins (buy packs, daily gift, rate, add a
 * widget, watch videos), built by [loadGemsList]. Its pieces live in the GemsCenterActivity*.kt
 * files of this package and in package viewmodel. Closing it offers the retention dialog first.
 */
class GemsCenterActivity : GemsBaseActivity<TaskListBinding>() {

    companion object {
        const val TAG = "GemsCenterActivity"

        /**
         * Static for Java callers. startGemsCenterActivity is a second name for the same call.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, GemsCenterActivity::class.java))
        }

        @JvmStatic
        fun startGemsCenterActivity(context: Context) = start(context)
    }

    /** Watch-video rewards: the video ad, the reward amount and the reward result. */
    val viewModel: GemsWatchVideoViewModel by viewModels()
    /**
     * Each view model is scoped to this activity and created lazily on first access, so the
     * binders in initView create them only when a row is bound.
     */
    val purchaseViewModel: GemsPurchaseViewModel by viewModels()
    val backAdViewModel: GemsBackAdViewModel by viewModels()
    internal val rateViewModel: GemsRateViewModel by viewModels()
    val dailyGiftViewModel: GemsDailyGiftViewModel by viewModels()
    val widgetTaskViewModel: WidgetTaskViewModel by viewModels()

    /**
     * One adapter for the whole list. The binders registered in initView decide each row's layout
     * from the item's class.
     */
    val gemsCenterAdapter = ThemeFontAdapter()

    /** Built on first use and kept; see showBackDialogBody and the two dialog coroutines. */
    var backDialog: CustomDialog? = null
    /**
     * These stay null until a dialog coroutine builds them. hideCurrentDialog, closeDialogs and
     * refreshDialog all tolerate null.
     */
    var rewardDialog: CustomDialog? = null
    var videoDialog: CustomDialog? = null

    /** The coin balance. */
    val coinsState: LiveData<Int> = RewardRepository.instance.gems

    override fun createBinding(): TaskListBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.activity_gems_center, null, false)

    override fun getSource(): String = "gems"

    override fun initView() {
        gemsCenterAdapter.addItemBinder(TitleItem::class.java, MultiTypeItemBinder(0))
        gemsCenterAdapter.addItemBinder(CarouselLayoutStyle::class.java, MultiTypeItemBinder2(viewModel))
        // Purchase rows defer entirely to purchaseViewModel.convert, which is also handed the
        // adapter.
        gemsCenterAdapter.addItemBinder(ColumnLayoutStyle::class.java, rowBinder<ColumnLayoutStyle>(R.layout.item_gems_purchase) { holder, item ->
            purchaseViewModel.convert(holder, item, gemsCenterAdapter)
        })
        gemsCenterAdapter.addItemBinder(SpacedLayoutStyle::class.java, rowBinder<SpacedLayoutStyle>(R.layout.item_gems) { holder, item ->
            holder.setText(R.id.tvContent, R.string.gems_daily_gift)
            // tvGems shows layoutMode as its number; the same field fills tvGems in the rate and
            // widget rows below.
            holder.setText(R.id.tvGems, "${item.layoutMode}")
            // A negative offset means today's gift is not claimed yet.
            val btnGems = holder.getView<View>(R.id.btnGems)
            // For example, offsetMillis -1 enables the button, while 0 or any positive value
            // disables it, so 0 counts as claimed.
            btnGems.isEnabled = item.offsetMillis < 0
            // A new listener is built on every bind and carries this item and holder, so a click
            // acts on the row this holder shows now.
            btnGems.setOnClickListener(DailyGiftClickListener(dailyGiftViewModel, item, gemsCenterAdapter, holder))
        })
        gemsCenterAdapter.addItemBinder(GridLayoutStyle::class.java, rowBinder<GridLayoutStyle>(R.layout.item_gems) { holder, item ->
            holder.setText(R.id.tvContent, R.string.rate_us)
            holder.setText(R.id.tvGems, "${item.layoutMode}")
            rateViewModel.convert(holder)
            // The same GemsClickListener class is built with 0 here and with 1 for the VIP row.
            holder.getView<View>(R.id.btnGems).setOnClickListener(GemsClickListener(rateViewModel, 0))
        })
        gemsCenterAdapter.addItemBinder(CoinReward::class.java, rowBinder<CoinReward>(R.layout.item_gems) { holder, item ->
            holder.setText(R.id.tvContent, R.string.get_a_widget)
            holder.setText(R.id.tvGems, "${item.layoutMode}")
            holder.getView<View>(R.id.btnGems).setOnClickListener {
                // The click does no navigation itself; emitTrue runs in lifecycleScope, so it is
                // cancelled with the activity.
                lifecycleScope.launch { widgetTaskViewModel.emitTrue() }
            }
        })
        gemsCenterAdapter.addItemBinder(RowLayoutStyle::class.java, rowBinder<RowLayoutStyle>(R.layout.item_gems) { holder, _ ->
            val tvContent = holder.getView<TextView>(R.id.tvContent)
            tvContent.setText(R.string.gems_become_vip)
            // The VIP row hides the coin button and makes its text the click target instead.
            holder.setGone(R.id.btnGems, true)
            tvContent.setOnClickListener(GemsClickListener(tvContent, 1))
        })
        // Native ad rows only inflate their layout; the bind step leaves it untouched.
        gemsCenterAdapter.addItemBinder(StackLayoutStyle::class.java, rowBinder<StackLayoutStyle>(R.layout.ad_gems_item_native) { _, _ -> })
        binding.rvTask.layoutManager = LinearLayoutManager(this)
        binding.rvTask.adapter = gemsCenterAdapter
        // The close button goes through the same retention dialog as the back key. It is launched
        // because showBackDialogBody suspends.
        binding.ivClose.setOnClickListener { lifecycleScope.launch { showBackDialogBody() } }
    }

    override fun initObserves() {
        super.initObserves()
        // A finished video ad: true pays its reward and shows the video dialog.
        lifecycleScope.launch {
            // A false value is ignored. The dialog coroutine gets the launch scope, so it is
            // cancelled together with the activity's lifecycleScope.
            viewModel.gems.collect { rewarded ->
                if (rewarded) GemsWatchVideoDialogCoroutine(this@GemsCenterActivity).invoke(this)
            }
        }
        // Each collector gets its own coroutine because collect suspends while the flow runs; in a
        // single coroutine, the later collectors would never start.
        lifecycleScope.launch {
            // Every emission opens the rate dialog, whatever value is emitted.
            rateViewModel.rateClickFlow.collect { RateDialogHelper.showDialog(this@GemsCenterActivity) }
        }
        lifecycleScope.launch { collectStarEnable() }
        lifecycleScope.launch { collectRewardState() }
        // A tapped coin pack opens Play's purchase for its product; PurchaseCollector credits the coins.
        lifecycleScope.launch {
            purchaseViewModel.eventFlow.collect { BillingManager.getInstance().purchase(this@GemsCenterActivity, it) }
        }
        // The widget row sends the user to the home screen's widgets tab.
        lifecycleScope.launch {
            widgetTaskViewModel.flow.collect {
                MainActivity.tabEventFlow.emit("3")
                finish()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The list is loaded in a coroutine because loadGemsList suspends; onDailyGiftAdClosed
        // reloads it the same way.
        lifecycleScope.launch { loadGemsList() }
    }

    override fun onBackPressed() {
        // Does not call super, so the back key never finishes the activity by itself. Finishing
        // goes through exitScreen.
        lifecycleScope.launch { showBackDialogBody() }
    }

    /**
     * Forwards to the loadGiftData extension, whose SpacedLayoutStyle is the item type of the
     * daily-gift row.
     */
    suspend fun loadDailyGift(): SpacedLayoutStyle = loadGiftData()

    /**
     * Nullable, because rateViewModel.getData may return no rate item.
     */
    suspend fun loadRate(): GridLayoutStyle? = rateViewModel.getData()

    /** After the daily gift's interstitial, whether or not one was shown: reload the list. */
    fun onDailyGiftAdClosed() {
        lifecycleScope.launch { loadGemsList() }
    }

    fun exitScreen() {
        // Dismisses the retention dialog before finishing, so its window is not left attached to a
        // finishing activity.
        backDialog?.dismiss()
        finish()
    }

    /**
     * Hides the reward and video dialogs while their button's video plays: they keep their state
     * (the video dialog's counter) and show again with the next reward.
     */
    fun hideCurrentDialog() {
        rewardDialog?.hide()
        videoDialog?.hide()
    }

    /** The dialogs' close button: dismisses them, which ends the video dialog's run. */
    fun closeDialogs() {
        rewardDialog?.dismiss()
        videoDialog?.dismiss()
    }

    /** Writes the earned coins into the dialog's title and the next reward into its content. */
    fun updateDialogViews(coins: Int, nextReward: Int, tvTitle: TextView?, tvContent: TextView?) {
        // For example, coins 5 and nextReward 10 give the title "+5" and the content "10". A null
        // view is skipped.
        tvTitle?.text = "+$coins"
        tvContent?.text = "$nextReward"
    }

    /** Redraws the visible video dialog after its views changed. */
    fun refreshDialog() {
        // Only the video dialog is redrawn. A null dialog or content view makes this do nothing.
        videoDialog?.contentView?.invalidate()
    }

    /**
     * Wraps a layout id and a bind lambda into a QuickItemBinder, so each row type above needs no
     * class of its own. T is the item class the binder is registered for.
     */
    private fun <T : Any> rowBinder(layoutId: Int, bind: (BaseViewHolder, T) -> Unit) =
        object : QuickItemBinder<T>() {
            override fun getLayoutId(): Int = layoutId

            override fun convert(holder: BaseViewHolder, data: T) = bind(holder, data)
        }
}
