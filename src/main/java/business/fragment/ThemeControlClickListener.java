/*
 * Click handler for a ThemeControlCenterFragment whose action is picked by the int passed at
 * construction. Type 0 logs the subscription entry click and opens VipActivity with the source
 * "details". Every other type logs a coin click and unlocks the fragment's themeId through
 * RewardRepository.
 */
package business.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsLogger;

import com.lorvotec.shortcut.app.vip.VipActivity;


import repository.RewardRepository;

import unnamed.CoinClickLogger;

public final class ThemeControlClickListener implements View.OnClickListener {
    public final int type;
    public final ThemeControlCenterFragment fragment;

    public ThemeControlClickListener(ThemeControlCenterFragment themeControlCenterFragment, int i) {
        this.type = i;
        this.fragment = themeControlCenterFragment;
    }

    @Override
    public final void onClick(View view) {
        ThemeControlCenterFragment themeControlCenterFragment = this.fragment;
        switch (this.type) {
            case 0:
                AnalyticsLogger.logItemEvent("subs_entry", "click");
                FragmentActivity activity = themeControlCenterFragment.getActivity();
                // getActivity is null when the fragment is not attached; the click is still
                // logged, but nothing opens.
                if (activity != null) {
                    VipActivity.start(activity, "details");
                    return;
                }
                return;
            default:
                CoinClickLogger.logCoinClick("control_center", 6, null);
                RewardRepository.getInstance().unlock(themeControlCenterFragment.themeId);
                return;
        }
    }
}
