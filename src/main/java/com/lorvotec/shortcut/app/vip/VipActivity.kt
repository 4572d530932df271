/*
 * Shows a paywall where the user picks a weekly, monthly, yearly or lifetime plan, starts the
 * purchase through BillingManager, and closes with RESULT_OK once SubscribeManager reports a
 * purchase. initView collects two purchase-state flows while the activity is at least STARTED and
 * fills the price labels from billing queries, falling back to fixed strings when a query fails.
 * initData wires clicks, placeholder prices, an image carousel and a looping animator. The
 * selectedPlan field is shared state: onClick writes it, and both the purchase call and the
 * success logging read it. onCreate sets up the Hilt component manager and saved-state holder, and
 * onDestroy clears them.
 */
package com.lorvotec.shortcut.app.vip

import androidx.work.impl.model.createActivityFactory
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View

import androidx.appcompat.app.ActivityInjectionListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.widget.WrapperLinearLayoutManager
import com.xm.play.billing.BillingManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import app.product.ProductIds
import app.ui.binding.VipBinding
import analytics.AnalyticsHolder
import analytics.AnalyticsLogger
import base.AnimatorUpdateHandler
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import dagger.hilt.internal.GeneratedComponentManager
import remoteconfig.RemoteConfig

import java.math.BigDecimal
import java.util.Currency

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Receives its own clicks as View.OnClickListener and exposes a Hilt component through
 * GeneratedComponentManager, which it creates lazily in componentManager().
 */
class VipActivity : BaseActivity<VipBinding>(), View.OnClickListener, GeneratedComponentManager<Any> {

    // Track selected subscription plan: -1=lifetime, 0=weekly, 1=monthly, 2=yearly
    private var selectedPlan = 1
    /**
     * Read from the "source" extra in initData. It is lateinit, so logging before initData runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var source: String
    private lateinit var pageName: String
    /**
     * Held so that onDestroy can detach its listeners and cancel the infinite loop.
     */
    private var animator: ValueAnimator? = null

    override fun createBinding(): VipBinding = VipBinding.inflate(layoutInflater, null, false)

    /**
     * Each flow is launched in lifecycleScope and gated by flowWithLifecycle. Collection therefore
     * pauses below STARTED and ends when the activity is destroyed.
     */
    override fun initView() {
        // Only true emissions pass the filter. Because it is a StateFlow, a value that is already
        // true is delivered as soon as the activity reaches STARTED, so the page closes at once.
        SubscribeManager.lifeMemberPremiumFlow.asStateFlow()
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .filter { it }.onEach {
                try {
                    // selectedPlan is used directly as an index here: 0 is week, 1 is month and 2
                    // is year. -1 (lifetime) fails the range check, so nothing is logged for it.
                    val skuIds = ProductIds.subscriptionIds
                    // Only a plan inside the subscription list has pricing to report
                    if (selectedPlan >= 0 && selectedPlan < skuIds.size) {
                        // Takes only the first offer and its first pricing phase. If any link in
                        // the chain is null, price is null and no purchase event is logged. An
                        // empty list makes get(0) throw, which the catch below absorbs.
                        val skuDetails = BillingManager.getInstance().getProductDetails(skuIds[selectedPlan])
                        val price = skuDetails?.subscriptionOfferDetails?.get(0)
                            ?.pricingPhases?.pricingPhaseList?.get(0)

                        // Only log purchase if we have pricing information
                        if (price != null) {
                            val currencyCode = price.priceCurrencyCode
                            val priceMicros = price.priceAmountMicros
                            val logger = AnalyticsHolder.analytics
                            if (logger != null) {
                                // Converts micro-units to whole units, for example 8990000 micros
                                // becomes 8.99.
                                val price2 = priceMicros / 1000.0 / 1000.0
                                logger.logPurchase(
                                    BigDecimal(price2),
                                    Currency.getInstance(currencyCode),
                                    Bundle().apply {
                                        putDouble("iap_price", price2)
                                    }
                                )
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Price logging failures are ignored
                }
                // Runs even if price logging threw, so the success event and finish always follow
                // a true emission.
                AnalyticsLogger.logSourcedEvent(
                    "subs_pay",
                    "success",
                    Bundle().apply {
                        putString("name", pageName)
                        putString(
                            "type", when (selectedPlan) {
                                0 -> "week"
                                1 -> "month"
                                2 -> "year"
                                else -> "month"
                            }
                        )
                    },
                    source
                )
                // Sets RESULT_OK before finish so that a caller started for a result sees success.
                setResult(RESULT_OK)
                finish()
            }.launchIn(lifecycleScope)

        // Reacts the same way as the flow above, but always reports the type as "life_member" and
        // logs no price.
        SubscribeManager.subscribeFlow.asStateFlow()
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .filter { it }.onEach {
                AnalyticsLogger.logSourcedEvent(
                    "subs_pay",
                    "success",
                    Bundle().apply {
                        putString("name", pageName)
                        putString("type", "life_member")
                    },
                    source
                )
                setResult(RESULT_OK)
                finish()
            }.launchIn(lifecycleScope)

        // Each query replaces the placeholder text that initData set. If the flow throws, catch
        // emits the fixed fallback string so that the label still gets a value.
        lifecycleScope.launch {
            BillingManager.getInstance()
                .queryProductPrice(ProductIds.subscriptionIds[1], "subs").catch { emit("$8.99") }
                .collect { binding.tvVipMonth.text = "$it/${getString(R.string.month)}" }
        }

        lifecycleScope.launch {
            BillingManager.getInstance()
                .queryProductPrice(ProductIds.subscriptionIds[0], "subs").catch { emit("$4.99") }
                .collect { binding.tvVipWeek.text = "$it/${getString(R.string.week)}" }
        }
        // The yearly plan and the lifetime offer are never shown together: yearly is shown only
        // when SubscribeManager.subscribed is true, and lifetime only when it is false.
        if (SubscribeManager.subscribed) {
            binding.groupVipYear.visibility = View.VISIBLE
            binding.groupLifeMember.visibility = View.GONE
            binding.lavLifeMemberHot.visibility = View.GONE
            lifecycleScope.launch {
                BillingManager.getInstance()
                    .queryProductPrice(ProductIds.subscriptionIds[2], "subs").catch { emit("$99.9") }
                    .collect { binding.tvVipYear.text = "$it/${getString(R.string.year)}" }
            }
        } else {
            binding.groupVipYear.visibility = View.GONE
            binding.groupLifeMember.visibility = View.VISIBLE
            // The badge is shown only when the remote value is exactly "1". The default "0" hides
            // it.
            binding.lavLifeMemberHot.visibility =
                if (RemoteConfig.getString("stwich_realistic_low_price_logo", "0") == "1") View.VISIBLE else View.GONE
            lifecycleScope.launch {
                BillingManager.getInstance()
                    .queryProductPrice(ProductIds.lifeMemberIds.first(), "inapp").catch { emit("$13.9") }
                    .collect { binding.tvLifeMemberPrice.text = it }
            }
        }
    }

    /**
     * Handles setup that does not depend on billing results: click targets, static placeholder
     * prices, the intent extras and the looping animator.
     */
    override fun initData(savedInstanceState: Bundle?) {
        binding.ivClose.setOnClickListener(this)

        binding.btnVipMonth.setOnClickListener(this)
        binding.btnVipYear.setOnClickListener(this)
        binding.btnVipWeek.setOnClickListener(this)
        binding.btnLifeMember.setOnClickListener(this)
        binding.tvVipContinue.setOnClickListener(this)
        binding.tvVipAds.setOnClickListener(this)
        // ORs the underline flag into the existing flags so that the other paint settings are
        // kept.
        binding.tvVipAds.paintFlags = binding.tvVipAds.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvPolicy.setOnClickListener(this)
        binding.tvPolicy.paintFlags = binding.tvVipAds.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvVipTips.movementMethod = ScrollingMovementMethod.getInstance()
        // The carousel is a RecyclerView scrolled horizontally by WrapperLinearLayoutManager.
        binding.vp2Vip.layoutManager = WrapperLinearLayoutManager(RecyclerView.HORIZONTAL)
        val vipListAdapter = VipListAdapter(R.layout.item_vip, 0).apply {
            setList(
                listOf(
                    R.drawable.ic_vip_1,
                    R.drawable.ic_vip_2,
                    R.drawable.ic_vip_3,
                    R.drawable.ic_vip_4,
                    R.drawable.ic_vip_5,
                    R.drawable.ic_vip_6,
                    R.drawable.ic_vip_7,
                    R.drawable.ic_vip_8
                )
            )
        }
        binding.vp2Vip.adapter = vipListAdapter
        // Starts at the middle of the Int range so that the list can be scrolled in both
        // directions. This relies on the adapter reporting a large item count.
        binding.vp2Vip.scrollToPosition(Int.MAX_VALUE / 2)
        source = intent.getStringExtra("source") ?: "home"
        // Falls back to source when "name" is missing. For example, with no extras both values
        // become "home".
        pageName = intent.getStringExtra("name") ?: source
        // These placeholders show immediately and are overwritten when the billing queries in
        // initView emit.
        binding.tvVipMonth.text = "$8.99/${getString(R.string.month)}"
        binding.tvVipYear.text = "$39.99/${getString(R.string.year)}"
        binding.tvVipWeek.text = "$4.99/${getString(R.string.week)}"
        binding.tvLifeMemberPrice.text = "$13.99"
        // VipSubLayoutListener reacts each time the layout of tvSub changes. It is registered
        // once, here.
        binding.tvSub.viewTreeObserver.addOnGlobalLayoutListener(VipSubLayoutListener(binding.tvSub))
        // Endless 0..1 animation that reverses on every cycle
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 300
            // Every animation frame, from 0 to 1 and back every 300 ms, goes to
            // AnimatorUpdateHandler.
            addUpdateListener(AnimatorUpdateHandler(this@VipActivity, 4))
            startDelay = 100
            start()
        }
        binding.tvVipTips.text = getString(R.string.google_play)
    }

    override fun isControlCenterPreview(): Boolean = true

    /**
     * Filled in inject and cleared in clearHelper after the base onDestroy has run.
     */
    private var helper: SavedStateHandleHolder? = null

    @Volatile
    private var componentManager: ActivityComponentManager? = null

    private val lock = Any()

    var initialized = false

    /**
     * Registers the injection listener at construction, before any context is available, so that
     * it runs when the context attaches.
     */
    init {
        addOnContextAvailableListener(ActivityInjectionListener(this, 6))
    }

    /**
     * Uses double-checked locking: the outer check skips the lock once the manager exists, and the
     * inner check stops two threads from each creating one.
     */
    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        // Cannot be null here, because either check above has just assigned it.
        return componentManager!!
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Calls super.onCreate first and then, only when the Application is a
     * GeneratedComponentManager, gets the saved-state holder. Otherwise helper stays null.
     */
    fun inject(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            val componentManager = componentManager()
            helper = componentManager.getSavedStateHandleHolder().apply {
                // Only fills an empty holder, so extras that are already set are kept.
                if (isInvalid()) setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    /**
     * Wraps the default factory so that ViewModels created for this activity go through
     * createActivityFactory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = createActivityFactory(super.defaultViewModelProviderFactory)

    /**
     * Reads the lateinit pageName and source. initData must have assigned them during the base
     * onCreate that inject triggers, or this read throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        inject(savedInstanceState)

        AnalyticsLogger.logSourcedEvent("subs_page", "show", Bundle().apply {
            putString("name", pageName)
        }, source)
    }

    /**
     * Sends the cancel broadcast and logs a close with reason "back" before the default back
     * handling finishes the screen.
     */
    override fun onBackPressed() {
        LocalBroadcaster.getInstance(this).sendBroadcast(Intent("com.lorvotec.widget.CANCEL_SUBS"))
        AnalyticsLogger.logSourcedEvent("subs_page", "close", Bundle().apply {
            putString("reason", "back")
            putString("name", pageName)
        }, source)
        super.onBackPressed()
    }

    /**
     * Plan buttons only update selectedPlan and the highlight. A purchase starts only from the
     * continue button.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Follows the same close path as the X button but logs reason "app_exit". It calls
            // super.onBackPressed directly, so the overridden onBackPressed's duplicate logging is
            // skipped.
            R.id.tv_vip_ads -> {
                LocalBroadcaster.getInstance(this)
                    .sendBroadcast(Intent("com.lorvotec.widget.CANCEL_SUBS"))
                AnalyticsLogger.logSourcedEvent("subs_page", "close", Bundle().apply {
                    putString("reason", "app_exit")
                    putString("name", pageName)
                }, source)
                super.onBackPressed()
            }

            R.id.iv_close -> {
                LocalBroadcaster.getInstance(this)
                    .sendBroadcast(Intent("com.lorvotec.widget.CANCEL_SUBS"))
                AnalyticsLogger.logSourcedEvent("subs_page", "close", Bundle().apply {
                    putString("reason", "x")
                    putString("name", pageName)
                }, source)
                super.onBackPressed()
            }

            R.id.tv_vip_continue -> {
                // Track subscription button click
                AnalyticsLogger.logSourcedEvent("subs_buy", "click", Bundle().apply {
                    putString("name", pageName)
                    putString("type", when (selectedPlan) {
                        -1 -> "life_member"
                        0 -> "week"
                        1 -> "month"
                        2 -> "year"
                        else -> "month"
                    })
                }, source)

                // Buy the selected subscription; any other selection falls back to the first lifetime product
                BillingManager.getInstance().purchase(
                    this,
                    ProductIds.subscriptionIds.getOrNull(selectedPlan) ?: ProductIds.lifeMemberIds.first()
                )
            }

            // Each plan branch sets selectedPlan and redraws all four options, so exactly one
            // appears selected.
            R.id.btn_vip_month -> {
                selectedPlan = 1
                binding.btnVipMonth.setBackgroundResource(R.drawable.shape_btn_bg_vip_select)
                binding.btnVipYear.setBackgroundResource(R.drawable.shape_btn_bg_vip)
                binding.btnVipWeek.setBackgroundResource(R.drawable.shape_btn_bg_vip)
                binding.ivVipMonth.setImageResource(R.drawable.icon_vip_select)
                binding.ivVipYear.setImageResource(R.drawable.icon_vip_unselect)
                binding.ivVipWeek.setImageResource(R.drawable.icon_vip_unselect)

                // 生命会员未选中状态
                binding.btnLifeMember.setBackgroundResource(R.drawable.shape_btn_bg_purple)
                binding.ivLifeMember.setImageResource(R.drawable.icon_life_member_unselect)
            }

            R.id.btn_vip_year -> {
                selectedPlan = 2
                binding.btnVipYear.setBackgroundResource(R.drawable.shape_btn_bg_vip_select)
                binding.btnVipMonth.setBackgroundResource(R.drawable.shape_btn_bg_vip)
                binding.btnVipWeek.setBackgroundResource(R.drawable.shape_btn_bg_vip)
                binding.ivVipYear.setImageResource(R.drawable.icon_vip_select)
                binding.ivVipMonth.setImageResource(R.drawable.icon_vip_unselect)
                binding.ivVipWeek.setImageResource(R.drawable.icon_vip_unselect)

                // 生命会员未选中状态
                binding.btnLifeMember.setBackgroundResource(R.drawable.shape_btn_bg_purple)
                binding.ivLifeMember.setImageResource(R.drawable.icon_life_member_unselect)
            }

            R.id.btn_vip_week -> {
                selectedPlan = 0
                binding.btnVipWeek.setBackgroundResource(R.drawable.shape_btn_bg_vip_select)
                binding.btnVipYear.setBackgroundResource(R.drawable.shape_btn_bg_vip)
                binding.btnVipMonth.setBackgroundResource(R.drawable.shape_btn_bg_vip)
                binding.ivVipWeek.setImageResource(R.drawable.icon_vip_select)
                binding.ivVipYear.setImageResource(R.drawable.icon_vip_unselect)
                binding.ivVipMonth.setImageResource(R.drawable.icon_vip_unselect)

                // 生命会员未选中状态
                binding.btnLifeMember.setBackgroundResource(R.drawable.shape_btn_bg_purple)
                binding.ivLifeMember.setImageResource(R.drawable.icon_life_member_unselect)
            }

            // -1 is the lifetime marker, which purchase maps to lifeMemberIds.first() through the
            // getOrNull fallback.
            R.id.btn_life_member -> {
                selectedPlan = -1
                // 生命会员选中状态
                binding.btnLifeMember.setBackgroundResource(R.drawable.shape_btn_bg_purple_selected)
                binding.ivLifeMember.setImageResource(R.drawable.icon_vip_select)

                // 其他选项未选中状态
                binding.btnVipMonth.setBackgroundResource(R.drawable.shape_btn_bg_vip)
                binding.btnVipYear.setBackgroundResource(R.drawable.shape_btn_bg_vip)
                binding.btnVipWeek.setBackgroundResource(R.drawable.shape_btn_bg_vip)
                binding.ivVipMonth.setImageResource(R.drawable.icon_vip_unselect)
                binding.ivVipYear.setImageResource(R.drawable.icon_vip_unselect)
                binding.ivVipWeek.setImageResource(R.drawable.icon_vip_unselect)
            }

            R.id.tvPolicy -> {
                SystemUtils.openUrl(this, "https://www.app-policy.example/privacy_policy.html")
            }
        }
    }

    /**
     * Detaches the adapter and stops the infinite animator before the base destroy, so that
     * neither outlives the activity. clearHelper then runs super.onDestroy.
     */
    override fun onDestroy() {
        binding.vp2Vip.adapter = null
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        clearHelper()
    }

    /**
     * Calls super.onDestroy first and clears the holder afterward, so clearing happens after the
     * base destroy has finished.
     */
    fun clearHelper() {
        super.onDestroy()
        // Clears the holder after destruction so it no longer holds the creation extras.
        helper?.clear()
    }

    companion object {
        /**
         * Opens the paywall. [source] and [name] go into the "source" and "name" extras, which
         * fall back to "home" and to the source when absent.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: android.content.Context, source: String? = null, name: String? = null) {
            // A null source or name is still put as an extra, and initData's getStringExtra then
            // reads it back as null and applies the defaults.
            context.startActivity(
                Intent(context, VipActivity::class.java).putExtra("source", source).putExtra("name", name)
            )
        }
    }
}
