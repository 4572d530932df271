package com.lorvotec.shortcut.common.subscribe

import android.content.Context
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.xm.play.billing.BillingConfig
import com.xm.play.billing.BillingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import app.product.ProductIds

object SubscribeManager {
    /**
     * SupervisorJob keeps one failed observer from cancelling the other coroutines launched on
     * this scope.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    var subscribed = false
    var lifeMemberPremium = false
    /**
     * These flows have no replay or buffer, so emit suspends until collectors take the value and
     * late collectors miss earlier events.
     */
    val subscribeFlow: MutableSharedFlow<Int> = MutableSharedFlow()
    val lifeMemberPremiumFlow: MutableSharedFlow<Int> = MutableSharedFlow()
    val themePurchaseFlow: MutableSharedFlow<Int> = MutableSharedFlow()
    val refreshFlow: MutableSharedFlow<Int> = MutableSharedFlow()

    fun init(application: Context) {
        BillingManager.init(
            BillingConfig()
                .apply {
                    base64EncodedPublicKey = "YOUR_PLAY_BILLING_PUBLIC_KEY"
                    defaultScope = scope
                    this.application = application
                }
        )

        BillingManager.wrapper().debug()
        // Every product is registered, but only the in-app ids are passed to prepareProducts;
        // subscription ids are only registered.
        BillingManager.wrapper().registerProducts("subs", ProductIds.subscriptionIds)
        val coinIds = ProductIds.coinIds
        BillingManager.wrapper().registerProducts("inapp", coinIds)
        val lifeMemberIds = ProductIds.lifeMemberIds
        BillingManager.wrapper().registerProducts("inapp", lifeMemberIds)
        val themeIds = ProductIds.themeIds
        BillingManager.wrapper().registerProducts("inapp", themeIds)
        BillingManager.wrapper().prepareProducts(coinIds)
        BillingManager.wrapper().prepareProducts(lifeMemberIds)
        BillingManager.wrapper().prepareProducts(themeIds)

        scope.launch { initSubscriptionObserver() }
        scope.launch { initLifeMemberPremiumObserver() }
        scope.launch { initThemePurchaseObserver() }

        // The stored flags give a state before billing answers, and both are false on first run.
        subscribed = MmkvStore.getBoolean("key_subs", false)
        lifeMemberPremium = MmkvStore.getBoolean("key_life_member_premium", false)
    }

    /**
     * Lifetime premium counts as subscribed even when no subscription is active.
     */
    fun isSubscribed() = subscribed || lifeMemberPremium

    fun refreshState() {
        scope.launch { refreshSubscribeState(true) }
    }

}
