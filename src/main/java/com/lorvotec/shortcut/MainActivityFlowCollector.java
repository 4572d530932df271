/*
 * One FlowCollector class serves several MainActivity flows, with kind choosing what each emitted
 * value does. The actions are toggling the entry views, switching tabs, storing the rate-dialog
 * flag, and starting a shake animation. Every branch returns Unit.INSTANCE directly, so emit never
 * suspends. Kinds 0, 3, 4 and the default cast the value to Boolean, so those flows must emit
 * Booleans; kinds 1 and 2 ignore the value.
 */
package com.lorvotec.shortcut;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import app.ui.binding.FragmentWidgetsBinding;
import app.ui.binding.FragmentWidgetsListBinding;
import app.ui.binding.MainBinding;
import com.lorvotec.shortcut.common.base.BaseFragment;
import com.lorvotec.shortcut.common.subscribe.SubscribeManager;
import com.lorvotec.widget.fragment.WidgetsListFragment;

import java.util.Timer;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import unnamed.ShakeAnimHelper;

public final class MainActivityFlowCollector implements FlowCollector {
    public final int kind;
    public final MainActivity activity;

    public MainActivityFlowCollector(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (kind) {
            case 0: {
                boolean visible = (Boolean) value;
                // For subscribed users the emission is dropped, so the entry views keep whatever
                // visibility they already had and newExp is left unchanged.
                if (SubscribeManager.subscribed) {
                    return Unit.INSTANCE;
                }
                // On true both views become VISIBLE and newExp is set. On false the entry view
                // becomes GONE while the indicator becomes only INVISIBLE, so the indicator keeps
                // its layout space.
                if (visible) {
                    ((MainBinding) activity.getBinding()).entryView.setVisibility(View.VISIBLE);
                    ((MainBinding) activity.getBinding()).entryIndicator.setVisibility(View.VISIBLE);
                    activity.getHomeViewModel().newExp = true;
                } else {
                    ((MainBinding) activity.getBinding()).entryView.setVisibility(View.GONE);
                    ((MainBinding) activity.getBinding()).entryIndicator.setVisibility(View.INVISIBLE);
                    activity.getHomeViewModel().newExp = false;
                }
                return Unit.INSTANCE;
            }
            case 1: {
                activity.switchTab("widgets");
                BaseFragment fragment = activity.widgetsFragment;
                // After switching to the widgets tab, the pager returns to page 0 and that page's
                // list scrolls to the top. A null widgetsFragment skips both steps.
                if (fragment != null) {
                    ((FragmentWidgetsBinding) fragment.getBinding()).viewPager.setCurrentItem(0);
                    Object pageFragment;
                    try {
                        PagerAdapter adapter = ((FragmentWidgetsBinding) fragment.getBinding()).viewPager.getAdapter();
                        // instantiateItem is used to get the fragment for page 0. A missing
                        // adapter or any exception gives null, which the instanceof test then
                        // skips.
                        pageFragment = adapter != null ? adapter.instantiateItem(((FragmentWidgetsBinding) fragment.getBinding()).viewPager, 0) : null;
                    } catch (Exception ignored) {
                        pageFragment = null;
                    }
                    if (pageFragment instanceof WidgetsListFragment) {
                        BaseFragment listFragment = (WidgetsListFragment) pageFragment;
                        // The scroll's success or failure is wrapped in a Result that is then
                        // discarded, so an exception from getBinding() or the scroll is swallowed.
                        try {
                            Result.Companion companion = Result.Companion;
                            ((FragmentWidgetsListBinding) listFragment.getBinding()).recyclerView.scrollToPosition(0);
                            Result.constructor_impl(Unit.INSTANCE);
                        } catch (Throwable th) {
                            Result.Companion companion = Result.Companion;
                            Result.constructor_impl(ResultKt.createFailure(th));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                activity.switchTab("control_center");
                return Unit.INSTANCE;
            }
            case 3:
                activity.shouldShowRateDialog = (Boolean) value;
                return Unit.INSTANCE;
            case 4: {
                boolean visible = (Boolean) value;
                // The wobble starts only on true while the activity is not paused. On false this
                // branch does nothing; it does not stop a wobble that is already running.
                if (visible && !activity.paused) {
                    Timer timer = ShakeAnimHelper.timer;
                    ShakeAnimHelper.startWobble(((MainBinding) activity.getBinding()).includeLayout.shakeView);
                }
                return Unit.INSTANCE;
            }
            default:
                // Only true switches to the widgets tab. A null emission would throw
                // NullPointerException when unboxed.
                if ((Boolean) value) {
                    activity.switchTab("widgets");
                }
                return Unit.INSTANCE;
        }
    }
}
