/*
 * Collects pairs of page index and WidgetSize, and forwards the size to the fragment on
 * MineFragmentNew's current pager page. It also goes one level further into a
 * WidgetLibraryFragment's own current page. Kind 0 calls onSizeSelected and any other kind calls
 * onSizeUpdated, and pairs for a page that is not current are ignored.
 */
package com.lorvotec.shortcut.app.setting;

import kotlinx.coroutines.flow.MutableSharedFlow;
import androidx.viewpager.widget.PagerAdapter;

import app.ui.binding.FragmentLibraryBinding;
import app.ui.binding.WidgetPagerBinding;

import com.lorvotec.shortcut.common.base.BaseFragment2;
import com.lorvotec.widget.fragment.WidgetLibraryFragment;
import com.lorvotec.widget.model.WidgetSize;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class WidgetSizeCollector implements FlowCollector {
    /**
     * Picks the callback: 0 means onSizeSelected and anything else means onSizeUpdated.
     */
    public final int kind;
    /**
     * The source of the outer pager, reached through its binding cast to WidgetPagerBinding.
     */
    public final MineFragmentNew settingFragment;

    public WidgetSizeCollector(MineFragmentNew mineFragment, int kind) {
        this.kind = kind;
        this.settingFragment = mineFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The first value is a page index of the outer pager, and the second is the size to pass
        // on.
        Pair<Integer, WidgetSize> pair = (Pair<Integer, WidgetSize>) value;
        switch (this.kind) {
            case 0:
                MutableSharedFlow refreshFlow = MineFragmentNew.refreshFlow;
                // For example, a pair of 2 and a size does nothing while page 1 is showing, but
                // with page 2 showing the size goes on.
                if (pair.getFirst().intValue() == ((WidgetPagerBinding) this.settingFragment.getBinding()).viewPager.getCurrentItem()) {
                    WidgetSize second = pair.getSecond();
                    Object fragment = null;
                    try {
                        // instantiateItem at the current position yields that page's object. Any
                        // exception leaves it null, and then no callback runs.
                        PagerAdapter adapter = ((WidgetPagerBinding) this.settingFragment.getBinding()).viewPager.getAdapter();
                        if (adapter != null) {
                            fragment = adapter.instantiateItem(((WidgetPagerBinding) this.settingFragment.getBinding()).viewPager, ((WidgetPagerBinding) this.settingFragment.getBinding()).viewPager.getCurrentItem());
                        }
                    } catch (Exception ignored) {
                    }
                    // A page that is both a BaseFragment2 and a WidgetLibraryFragment gets the
                    // call itself and also passes it to its inner page.
                    if (fragment instanceof BaseFragment2) {
                        ((BaseFragment2) fragment).onSizeSelected(second);
                    }
                    // The nested step looks only at the inner pager's current page, with the same
                    // null and exception handling.
                    if (fragment instanceof WidgetLibraryFragment) {
                        WidgetLibraryFragment widgetLibraryFragment = (WidgetLibraryFragment) fragment;
                        Object fragment2 = null;
                        try {
                            // The library fragment's binding is cast to FragmentLibraryBinding to
                            // reach its inner pager.
                            PagerAdapter adapter2 = ((FragmentLibraryBinding) widgetLibraryFragment.getBinding()).viewPager.getAdapter();
                            if (adapter2 != null) {
                                fragment2 = adapter2.instantiateItem(((FragmentLibraryBinding) widgetLibraryFragment.getBinding()).viewPager, ((FragmentLibraryBinding) widgetLibraryFragment.getBinding()).viewPager.getCurrentItem());
                            }
                        } catch (Exception ignored) {
                        }
                        if (fragment2 instanceof BaseFragment2) {
                            ((BaseFragment2) fragment2).onSizeSelected(second);
                        }
                    }
                }
                // Returning Unit ends the emission, because this collector never suspends.
                return Unit.INSTANCE;
            default:
                MutableSharedFlow refreshFlow2 = MineFragmentNew.refreshFlow;
                if (pair.getFirst().intValue() == ((WidgetPagerBinding) this.settingFragment.getBinding()).viewPager.getCurrentItem()) {
                    WidgetSize second2 = pair.getSecond();
                    Object fragment3 = null;
                    try {
                        PagerAdapter adapter3 = ((WidgetPagerBinding) this.settingFragment.getBinding()).viewPager.getAdapter();
                        if (adapter3 != null) {
                            fragment3 = adapter3.instantiateItem(((WidgetPagerBinding) this.settingFragment.getBinding()).viewPager, ((WidgetPagerBinding) this.settingFragment.getBinding()).viewPager.getCurrentItem());
                        }
                    } catch (Exception ignored) {
                    }
                    // Only the callback differs from kind 0, with onSizeUpdated in place of
                    // onSizeSelected.
                    if (fragment3 instanceof BaseFragment2) {
                        ((BaseFragment2) fragment3).onSizeUpdated(second2);
                    }
                    if (fragment3 instanceof WidgetLibraryFragment) {
                        WidgetLibraryFragment widgetLibraryFragment2 = (WidgetLibraryFragment) fragment3;
                        Object fragment4 = null;
                        try {
                            PagerAdapter adapter4 = ((FragmentLibraryBinding) widgetLibraryFragment2.getBinding()).viewPager.getAdapter();
                            if (adapter4 != null) {
                                fragment4 = adapter4.instantiateItem(((FragmentLibraryBinding) widgetLibraryFragment2.getBinding()).viewPager, ((FragmentLibraryBinding) widgetLibraryFragment2.getBinding()).viewPager.getCurrentItem());
                            }
                        } catch (Exception ignored) {
                        }
                        // The inner page of a library fragment gets onSizeUpdated as well.
                        if (fragment4 instanceof BaseFragment2) {
                            ((BaseFragment2) fragment4).onSizeUpdated(second2);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
