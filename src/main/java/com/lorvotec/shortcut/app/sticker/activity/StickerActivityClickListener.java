/*
 * Handles clicks for several buttons on the sticker screen, using a kind code fixed at
 * construction. Each branch logs an analytics event and then starts its action on the host
 * activity.
 */
package com.lorvotec.shortcut.app.sticker.activity;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import databinding.ActivityStickerBinding;
import android.os.Bundle;
import android.view.View;


import analytics.AnalyticsLogger;

import business.detail.RewardedAdListener;

import com.lorvotec.shortcut.common.ad.AdManager;
import com.lorvotec.shortcut.common.model.PageItem;



import repository.CoinRepository;
import repository.RewardRepository;

/**
 * One class serves several buttons. Kind 0 saves, 1 unlocks through a rewarded ad, 2 unlocks with coins,
 * and any other value goes back.
 */
public final class StickerActivityClickListener implements View.OnClickListener {

    public final int kind;
    public final StickerActivity host;

    public StickerActivityClickListener(StickerActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                int i = StickerActivity.DEFAULT_SOURCE;
                Bundle bundle = new Bundle();
                PageItem pageItem = host.getStickerViewModel().getSticker();
                // The name parameter is added only when the view model holds a sticker; otherwise
                // the save event is logged with an empty bundle.
                if (pageItem != null) bundle.putString("name", pageItem.getTitle());
                AnalyticsLogger.logLayoutEvent("pet_save", "click", bundle);

                // Runs in the activity's lifecycle scope, so the permission-check coroutine is
                // cancelled if the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> PermissionCheckCoroutineKt.permissionCheck(host, cont));
                break;
            case 1:
                i = StickerActivity.DEFAULT_SOURCE;
                ((ActivityStickerBinding) host.getBinding()).layoutUnlock.tvTitle.setVisibility(View.GONE);
                ((ActivityStickerBinding) host.getBinding()).layoutUnlock.progressBar.setVisibility(View.VISIBLE);
                host.getStickerViewModel();
                AnalyticsLogger.logEventWithLabel("unlock_ad", "click", "pet");
                // The rewarded-ad listener receives the activity in both of its roles, together
                // with the code 1.
                AdManager.showUnlockRewardWithListener(host,
                        new RewardedAdListener(host, host, 1));
                break;
            case 2:
                i = StickerActivity.DEFAULT_SOURCE;
                AnalyticsLogger.logItemEvent("pet_coin", "click");
                RewardRepository rewardRepository = RewardRepository.getInstance();
                ((CoinRepository) rewardRepository).spendCoins(host.getCoinCount());
                break;
            default:
                i = StickerActivity.DEFAULT_SOURCE;
                host.onBackPressed();
                break;
        }
    }
}
