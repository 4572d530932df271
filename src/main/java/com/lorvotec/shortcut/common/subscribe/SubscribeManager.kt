/*
 * Keeps the app's purchase state (whether a subscription or lifetime premium is held), persists it
 * in MmkvStore and mirrors it into flows. init sets up BillingManager with the product ID groups,
 * launches the observer coroutines on the first call only, then starts a state refresh.
 * saveSubscriptionState writes the field and the store, recomputes subscribeStatusFlow from both
 * flags, and passes the same state on to the lifetime and theme save steps.
 * enableLifeMemberPremiumState sets the lifetime flag and calls the emit steps. All background
 * work runs in one scope on the Default dispatcher.
 */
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
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.work.impl.model.app
import app.product.ProductIds

object SubscribeManager {
    /**
     * SupervisorJob stops one failed child coroutine, such as an observer, from cancelling the
     * scope and its other children.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Read from MmkvStore once, when the object is first used; after that, saveSubscriptionState
     * keeps it in step with the store.
     */
    @JvmField
    var subscribed = MmkvStore.getBoolean("key_subs", false)
    /**
     * Persisted lifetime flag; within this object only enableLifeMemberPremiumState assigns it,
     * and always to true.
     */
    var lifeMemberPremium = MmkvStore.getBoolean("key_life_member_premium", false)
    private var observing = false

    /** Set true when lifetime premium is bought. */
    val subscribeFlow = MutableStateFlow(false)

    /** The subscription state, each time it is saved. */
    val lifeMemberPremiumFlow = MutableStateFlow(false)

    /** isSubscribed() as a state. */
    val subscribeStatusFlow = MutableStateFlow(isSubscribed())

    /**
     * These shared flows are created with no replay and no buffer, so an emitted value reaches
     * only the collectors active at that moment.
     */
    val themePurchaseFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val refreshFlow: MutableSharedFlow<Unit> = MutableSharedFlow()

    /** Sets billing up and registers the products; later calls change nothing. */
    fun initBilling(application: Context) {
        if (BillingManager.isInitialized) return
        BillingManager.init(
            BillingConfig()
                .apply {
                    publicKey = "YOUR_PLAY_BILLING_PUBLIC_KEY"
                    defaultScope = scope
                    this.application = application
                }
        )

        BillingManager.wrapper().debug()
        // Subscription IDs are registered under the "subs" type and the coin, lifetime and theme
        // IDs under "inapp"; only those three in-app groups are prepared below.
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
    }

    /**
     * Startup ("refreshSubscribeState" task): sets billing up, starts the observers once and asks
     * billing for the current purchases.
     */
    @JvmStatic
    fun init() {
        initBilling(app)
        // The flag is set before the launches, so repeated init calls start the observers once,
        // while refreshState runs on every call.
        if (!observing) {
            observing = true
            scope.launch { initSubscriptionObserver() }
            scope.launch { initLifeMemberPremiumObserver() }
            scope.launch { initThemePurchaseObserver() }
        }
        refreshState()
    }

    private suspend fun initSubscriptionObserver() {
        // Launched on its own so that observeSubscriptionState starts without waiting for
        // observeSubscription to return.
        scope.launch { observeSubscription() }
        observeSubscriptionState(ProductIds.subscriptionIds)
    }

    private suspend fun initLifeMemberPremiumObserver() = observeLifeMemberPremium()

    private suspend fun initThemePurchaseObserver() = observeThemePurchase()

    /** Stores the subscription state and reports it. */
    suspend fun saveSubscriptionState(newState: Boolean) {
        subscribed = newState
        MmkvStore.putBoolean("key_subs", newState)
        // Recomputed from both flags: saving false while lifeMemberPremium is true still leaves
        // the status flow at true.
        subscribeStatusFlow.value = isSubscribed()
        saveLifeMemberPremiumState(newState)
        saveThemePurchaseState(newState)
    }

    /** Stores lifetime premium as bought and reports it. */
    suspend fun enableLifeMemberPremiumState() {
        lifeMemberPremium = true
        MmkvStore.putBoolean("key_life_member_premium", true)
        // Set to true directly, which matches isSubscribed once lifeMemberPremium is true.
        subscribeStatusFlow.value = true
        emitSubscribeTrue()
        emitThemePurchaseTrue()
    }

    @JvmStatic
    fun isSubscribed() = subscribed || lifeMemberPremium

    fun refreshState() {
        // Returns at once; the refresh runs later in the scope on the Default dispatcher.
        scope.launch { refreshSubscribeState() }
    }


    /** Opens the subscription screen (VipActivity) from [fragment]; [from] is the source, [sub_button_content] the name. */
    fun startSourceSubscribeActivity(fragment: androidx.fragment.app.Fragment, from: String, sub_button_content: String) {
        // requireContext throws IllegalStateException when the fragment is not attached to a
        // context.
        com.lorvotec.shortcut.app.vip.VipActivity.start(fragment.requireContext(), from, sub_button_content)
    }
}
