/*
 * Decides and tracks how a theme's locked content is unlocked, combining per-item flags stored in
 * MmkvStore, subscription state and a remote-config switch. updateUnlockType fixes one
 * ThemeUnlockType per ViewModel, isProtagUnlocked builds on it and caches its answer, and
 * markUnlocked moves the type to UNLOCK and announces it on three flows in order. Billing calls
 * price and purchase the first theme product id. The shared flows have no replay, so collectors
 * must be active before the emits happen.
 */
package com.lorvotec.shortcut.app.icons.viewmodel

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsLogger
import app.product.ProductIds
import com.lorvotec.shortcut.app.icons.model.Icon
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.manager.WidgetManager
import com.xm.play.billing.BillingManager
import remoteconfig.RemoteConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ThemeUnlockViewModel : ViewModel() {

    val unlockFlow = MutableSharedFlow<Any>()
    /** The theme's in-app price text, from queryInAppPurchasePrice. */
    val priceFlow = MutableSharedFlow<String>()
    /** Emits when markUnlocked has unlocked the theme (purchase or subscription). */
    val purchaseFlow = MutableSharedFlow<Theme>()
    val unlockedFlow = MutableSharedFlow<Boolean>()
    val unlockTypeFlow = MutableSharedFlow<ThemeUnlockType>()
    /** Emits when a tab's unlock state changed and the tab badges should be redrawn. */
    val refreshFlow = MutableSharedFlow<Unit>()
    val textFlow = MutableSharedFlow<String>()
    var themes: List<Theme>? = null
    /** The theme's icons, kept for the success screen when the icon tab has none. */
    @set:JvmName("assignIconList")
    var iconList: List<Icon>? = null
    /**
     * Set only inside this class: once by updateUnlockType, and to UNLOCK by markUnlocked.
     */
    var unlockType: ThemeUnlockType? = null
        private set
    /**
     * Null means not computed yet; once set, isProtagUnlocked returns it even for a different
     * theme.
     */
    private var protagCache: Boolean? = null

    /**
     * Computed once per ViewModel; later calls return early. The order is: a non-IAP theme gives
     * ORIGINAL; any earlier unlock gives UNLOCK only if the IAP flag is stored; a subscriber gets
     * UNLOCK; otherwise config "1" gives IAP and anything else gives SUBSCRIPTION.
     */
    private fun updateUnlockType(theme: Theme?) {
        // Because of this guard, a later call with another theme keeps the first theme's type.
        if (unlockType != null) {
            return
        }
        if (theme == null) {
            return
        }
        val lock = theme.lock
        // A theme without an IAP lock needs no purchase choice.
        if (lock == null || !lock.isIap) {
            unlockType = ThemeUnlockType.ORIGINAL
            return
        }
        // Any item of the theme unlocked earlier (wallpaper flag, an icon, a widget or a font)
        // ends the decision here; for example, a theme with one unlocked icon but no iap_unlock
        // flag gets ORIGINAL.
        if (MmkvStore.getBoolean("theme_unlock${ theme.wallpaper }",
                false) || hasIconUnlocked(theme) || hasWidgetUnlocked(theme) || hasFontUnlocked(theme)
        ) {
            unlockType = if (hasIapUnlocked(theme)) {
                ThemeUnlockType.UNLOCK
            } else {
                ThemeUnlockType.ORIGINAL
            }
            return
        }
        unlockType = if (SubscribeManager.isSubscribed()) {
            ThemeUnlockType.UNLOCK
        } else {
            // An empty cache falls back to remote config with default "0", and the value is stored
            // so later themes reuse it.
            var theme_iap_type = RemoteConfigs.themeDetailCache
            if(theme_iap_type.isEmpty()){
                theme_iap_type = RemoteConfig.getString("theme_iap_type", "0")
            }

            RemoteConfigs.themeDetailCache = theme_iap_type
            // For example, a cached "1" gives IAP, while "0", "2" or any other string gives
            // SUBSCRIPTION.
            if (theme_iap_type == "1") {
                ThemeUnlockType.IAP
            } else {
                ThemeUnlockType.SUBSCRIPTION
            }
        }
    }
    /**
     * Only the final result is cached. The early `false` returns for a null theme, a disabled
     * config or a non-IAP theme are recomputed on every call.
     */
    fun isProtagUnlocked(theme: Theme?): Boolean {
        protagCache?.let {
            return it
        }
        if (theme == null) {
            return false
        }

        // Same cache-then-remote-config pattern as theme_iap_type, with default "0", so the switch
        // is off unless configured.
        var theme_protag = RemoteConfigs.themeDownloadCache
        if(theme_protag.isEmpty()){
            theme_protag = RemoteConfig.getString("theme_protag", "0")
        }
        RemoteConfigs.themeDownloadCache = theme_protag
        if (theme_protag != "1") {
            return false
        }
        val themeLock = theme.lock
        if (themeLock == null || !themeLock.isIap) {
            return false
        }
        if (unlockType == null) {
            updateUnlockType(theme)
        }
        val result = when (unlockType) {
            // IAP already counts as unlocked for this check.
            ThemeUnlockType.UNLOCK, ThemeUnlockType.IAP -> true
            // A subscriber, or a theme whose iap_unlock flag is stored, counts as unlocked;
            // otherwise the result is false.
            ThemeUnlockType.SUBSCRIPTION -> SubscribeManager.isSubscribed() || hasIapUnlocked(theme)
            else -> false
        }
        protagCache = result
        return result
    }
    /**
     * A null `unlockType` also moves to UNLOCK, without storing a flag. Only non-subscribers in
     * IAP mode persist the `themeId` flag that `hasIapUnlocked` reads.
     */
    fun markUnlocked(theme: Theme) {
        // Nothing happens for ORIGINAL or UNLOCK, so repeated calls after unlocking emit nothing.
        when (unlockType) {
            ThemeUnlockType.ORIGINAL, ThemeUnlockType.UNLOCK -> {}
            else -> {
                // The per-theme flag is written before the type changes, so hasIapUnlocked sees it
                // when a new ViewModel decides the type again.
                if (!SubscribeManager.isSubscribed() && unlockType == ThemeUnlockType.IAP) {
                    MmkvStore.putBoolean("iap_unlock_${theme.themeId}", true)
                }
                unlockType = ThemeUnlockType.UNLOCK
                // The emits run in order in one coroutine, and each waits until active collectors
                // take it, so purchaseFlow fires only after unlockTypeFlow and unlockedFlow.
                viewModelScope.launch {
                    unlockTypeFlow.emit(ThemeUnlockType.UNLOCK)
                    unlockedFlow.emit(true)
                    purchaseFlow.emit(theme)
                }
            }
        }
    }

    /** Works out the theme's unlock type and keeps its icons. */
    fun loadIconFonts(theme: Theme) {
        // The unlock type is decided before iconList is set; a call for a second theme keeps the
        // first type but replaces the icons.
        updateUnlockType(theme)
        iconList = theme.themeIcons
    }

    fun setIconList(list: List<Icon>) {
        iconList = list
    }

    fun refreshDynamicViewsWithShow() {
        viewModelScope.launch { refreshFlow.emit(Unit) }
    }
    fun queryInAppPurchasePrice() {
        viewModelScope.launch {
            // Only the first theme product id is priced, and a null price emits nothing; first()
            // throws NoSuchElementException if there are no ids.
            BillingManager.getInstance().queryPrice(ProductIds.themeIds.first())?.let { priceFlow.emit(it) }
        }
    }
    fun purchaseTheme(activity: Activity, source: String, name: String?) {
        BillingManager.getInstance().purchase(activity, ProductIds.themeIds.first())
        val bundle = Bundle().apply {
            putString("name", name)
        }
        // The click is logged right after the purchase is started, before any result is known.
        AnalyticsLogger.logSourcedEvent(
            "rs_buy", "click", bundle, source
        )
    }
    fun hasFontUnlocked(theme: Theme?): Boolean {
        // True if a flag is stored under the theme name followed by any of the font keys.
        return Theme.fontKey.any {
            MmkvStore.getBoolean("${theme?.themeName}$it", false)
        }
    }

    fun hasIconUnlocked(theme: Theme?): Boolean {
        // Each icon's key uses img, or url when img is empty; a null theme or icon list gives
        // false.
        return theme?.themeIcons?.any {
            MmkvStore.getBoolean(
                "icon_unlock${if (TextUtils.isEmpty(it.img)) it.url else it.img}", false
            )
        } ?: false
    }

    fun hasWidgetUnlocked(theme: Theme?): Boolean {
        return theme?.themeWidgets?.any { WidgetManager.isWidgetUnlocked(it) } ?: false
    }
    fun hasIapUnlocked(theme: Theme): Boolean {
        val lock = theme.lock
        // Non-IAP themes never count as IAP-unlocked, even if a flag exists.
        if (lock == null || !lock.isIap) {
            return false
        }
        return MmkvStore.getBoolean("iap_unlock_${theme.themeId}", false)
    }
}
