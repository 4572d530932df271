/*
 * Shows the widget setup guide and, when the conditions hold, offers a coin reward dialog.
 * onCreate reads the source and widget_info extras and picks the pager's starting page. It then
 * either shows the rate dialog first and waits on its readiness flow before offering the reward,
 * or offers the reward at once to users coming from widget_detail. shouldShowRewardDialog gates
 * both paths using remote config, subscription state, CoinReward's shared times and a time stored
 * in MmkvStore. The reward dialog is built on first use, reused while the field holds it, and
 * released on claim or close.
 */
package com.lorvotec.shortcut.app.guide

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.lifecycle.lifecycleScope
import app.layout.CoinReward
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.manager.RateGuideUtils
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.rate.RateDialogHelper
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.compose.ui.page.help.GuideWidgetPage
import com.tiktok.appevents.a_2
import remoteconfig.RemoteConfig
import activity.GemsCenterActivity
import android.content.Intent
import java.text.SimpleDateFormat
import analytics.AnalyticsLogger
import kotlinx.coroutines.launch
import app.ui.CustomDialog
import app.ui.PopupBuilder
import viewmodel.loadWidgetTaskData

class GuideWidgetActivity : ComponentActivity() {

    companion object {

        /** Index of the first guide page. */
        const val DEFAULT_INDEX = 0

        /**
         * True only when the unlock cost isn't "0", the user isn't subscribed,
         * CoinReward.claimTime is at least 0, and today already has a record with
         * CoinReward.rewardTime below 0.
         */
        private fun shouldShowRewardDialog(): Boolean {
            if (RemoteConfigs.getWidgetUnlockCoins() == "0" || SubscribeManager.isSubscribed()) {
                return false
            }
            if (CoinReward.claimTime < 0) {
                return false
            }
            val lastEarnDate = MmkvStore.getLong("widget_coins")
            val sp = SimpleDateFormat("yyyy-MM-dd")
            // Days are compared as yyyy-MM-dd strings in the default time zone, so saves at 09:00
            // and 23:59 on one day match, while one just after midnight counts as a new day.
            if (lastEarnDate >= 0 && sp.format(System.currentTimeMillis()) == sp.format(lastEarnDate)) {
                // 今天已有记录
                return CoinReward.rewardTime < 0
            }
            // 新的一天或未领取过，重置状态
            CoinReward.claimTime = -1L
            // After this reset, claimTime is -1, so later calls return false at the
            // earlier check until it is set elsewhere.
            CoinReward.rewardTime = -1L
            return false
        }
    }

    private var rewardDialog: CustomDialog? = null
    private var widgetInfo: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
        a_2.d(window.decorView)
        val from = intent?.getStringExtra("source")
        widgetInfo = intent.getStringExtra("widget_info")
        // Coming from widget_detail also increments the widget_save_success count, for example
        // from 2 to 3, and chooses page 1. Any other source, including none, chooses page 2. After
        // the page - 1 below, these become pager indexes 0 and 1.
        val page = if ("widget_detail" == from) {
            MmkvStore.putInt(
                "widget_save_success",
                MmkvStore.getInt("widget_save_success", 0) + 1
            )
            1
        } else 2
        
        setContent {
            MaterialTheme {
                // The pager counts pages from 0.
                GuideWidgetPage(
                    onBack = {
                        finish()
                    },
                    onGetWidget = {
                        finish()
                    },
                    pageIndex = page - 1
                )
            }
        }
        
        // The rate dialog takes precedence. When it is shown, the reward dialog waits for
        // dialogReadyFlow; when it is not, the reward is offered only to users coming from
        // widget_detail.
        if (RateGuideUtils.shouldShowRateGuide(false)) {
            RateDialogHelper.showDialog(this)
            if (shouldShowRewardDialog()) {
                lifecycleScope.launch {
                    // collect keeps running until lifecycleScope is cancelled on destroy, so each
                    // true emission calls showRewardDialog again; its isShowing check stops a
                    // second copy from appearing.
                    RateDialogHelper.dialogReadyFlow.collect { ready ->
                        if (ready && !isFinishing) showRewardDialog()
                    }
                }
            }
        } else if ("widget_detail" == from && shouldShowRewardDialog()) {
            showRewardDialog()
        }
    }

    private fun showRewardDialog() {
        // Brings CoinReward's claim state up to date for today.
        loadWidgetTaskData()
        // loadWidgetTaskData runs before this check, so it is called even when the dialog is
        // already up or the activity is finishing.
        if (rewardDialog?.isShowing == true || isFinishing) return
        lifecycleScope.launch {
            // coins stays a string and is inserted unchanged into the gems_dialog_earn_coins
            // format below.
            val coins = RemoteConfig.getString("widget_task", "45")
            // A new dialog is built only when none is held. Claim and close set the field to null,
            // so the next call builds a fresh one, while other dismissals keep the instance for
            // reuse.
            if (rewardDialog == null) {
                rewardDialog = PopupBuilder(this@GuideWidgetActivity).apply {
                    fullscreen = false
                    cancelable = true
                    setContentView(R.layout.dialog_widget_reward)
                    style = R.style.Dialog
                    width = SystemUtils.screenWidth
                    height = SystemUtils.getScreenHeight()
                    setClickListener(R.id.btnClick) { onClaimClick(it) }
                    setClickListener(R.id.ivClose) { onCloseClick(it) }
                }.create()
            }
            (rewardDialog?.findView(R.id.tvGetCoins) as TextView?)?.let {
                val text = getString(R.string.gems_dialog_earn_coins)
                it.text = String.format(text, coins)
            }
            // The listener is set again on every show, and each dismissal logs a close event
            // tagged with widgetInfo.
            rewardDialog?.setOnDismissListener { 
                AnalyticsLogger.logEvent("widget_coinspop_close", Bundle().apply {
                    putString("name", widgetInfo)
                })
            }
            // The show event is logged before show() is called.
            AnalyticsLogger.logEvent("widget_coinspop_show", Bundle().apply {
                putString("name", widgetInfo)
            })
            rewardDialog?.show()
        }
    }

    private fun onClaimClick(view: View) {
        AnalyticsLogger.logEvent("widget_coinspop_click", Bundle().apply {
            putString("name", widgetInfo)
        })
        // The gems screen gets widget_coins as its source. The dialog is then dismissed and
        // released, so a later offer starts from a new instance.
        startActivity(Intent(this, GemsCenterActivity::class.java).putExtra("source", "widget_coins"))
        rewardDialog?.dismiss()
        rewardDialog = null
    }

    private fun onCloseClick(view: View) {
        rewardDialog?.dismiss()
        rewardDialog = null
    }

    /** The reward dialog's claim button, for GuideClickListener. */
    fun claimClick(view: View) = onClaimClick(view)

    /** The reward dialog's close button, for GuideClickListener. */
    fun closeClick(view: View) = onCloseClick(view)
}
