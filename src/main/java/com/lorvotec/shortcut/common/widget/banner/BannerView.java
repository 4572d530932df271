package com.lorvotec.shortcut.common.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import controlcenter.banner.BannerAdapter;
import controlcenter.banner.BannerPositionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Banner of a {@link BannerAdapter}'s items in a ViewPager2. When looping, the adapter adds one
 * page at each end (see wrapIndex) and the pager jumps from those to the real page once it
 * settles. getCurrentItem and setCurrentItem take the pager's (adapter) position, which wrapIndex
 * maps to an item index; the listeners get item indexes.
 * Added as a lifecycle observer, it pauses auto scrolling while its owner is stopped.
 */
public class BannerView extends FrameLayout implements DefaultLifecycleObserver {
    /** Callbacks for page changes; the data is the item at the position. */
    public interface OnSwitchListener<T> {
        void onPageSelected(T data, int position);

        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /** A drag started on the page at position. */
        void onPageStarted(T data, int position);

        /** A drag ended back on the page it started from (self) instead of target. */
        void onPageSelectRollback(T self, T target, int position);
    }

    private static final long AUTO_SCROLL_INTERVAL = 3000L;

    private final ViewPager2 viewPager;
    private BannerAdapter adapter;
    private boolean looping = true;
    private boolean autoScrolling = true;
    private int start = 0;
    private OnSwitchListener<Object> switchListener;
    private Function2<Integer, Object, Unit> pageListener;
    private int dragStartItem = -1;
    private boolean started = false;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getItemCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next < adapter.getItemCount()) {
                    viewPager.setCurrentItem(next, true);
                }
            }
            scheduleAutoScroll();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                int real = toReal(position);
                if (switchListener != null) {
                    switchListener.onPageSelected(getCurrentData(), real);
                }
                if (pageListener != null) {
                    pageListener.invoke(real, getCurrentData());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (switchListener != null) {
                    switchListener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    dragStartItem = viewPager.getCurrentItem();
                    if (switchListener != null) {
                        switchListener.onPageStarted(getCurrentData(), toReal(getCurrentItem()));
                    }
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    if (dragStartItem != -1 && dragStartItem == viewPager.getCurrentItem() && switchListener != null) {
                        switchListener.onPageSelectRollback(getCurrentData(), null, toReal(getCurrentItem()));
                    }
                    dragStartItem = -1;
                    jumpFromLoopPage();
                }
                if (switchListener != null) {
                    switchListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private boolean isLoopingAdapter() {
        return looping && adapter != null && adapter.getItems().size() > 1;
    }

    private int toReal(int adapterPosition) {
        int count = adapter == null ? 0 : adapter.getItems().size();
        return BannerPositionsKt.wrapIndex(adapterPosition, count, isLoopingAdapter());
    }

    /** A looping pager settled on an extra end page moves, without animation, to the real one. */
    private void jumpFromLoopPage() {
        if (!isLoopingAdapter()) {
            return;
        }
        int count = adapter.getItems().size();
        int current = viewPager.getCurrentItem();
        if (current == 0) {
            viewPager.setCurrentItem(count, false);
        } else if (current == count + 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    public ViewPager2 getViewPager2() {
        return viewPager;
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        adapter.setExtraCount(looping ? 2 : 0);
        viewPager.setAdapter(adapter);
        setCurrentItem(isLoopingAdapter() ? start + 1 : start);
        scheduleAutoScroll();
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, false);
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        viewPager.setCurrentItem(position, smoothScroll);
    }

    /** The pager's current (adapter) position. */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** The number of items, without the extra looping pages. */
    public int getRealCount() {
        return adapter == null ? 0 : adapter.getItems().size();
    }

    /** The current page's item, or null when there are none. */
    public Object getCurrentData() {
        if (adapter == null || adapter.getItems().isEmpty()) {
            return null;
        }
        return adapter.getItems().get(toReal(getCurrentItem()));
    }

    /**
     * Shows part of the neighbouring pages: left and right are the widths left for them, and
     * pageMargin the gap between pages.
     */
    public void setPageMargins(int left, int right, int pageMargin) {
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            child.setPadding(left, 0, right, 0);
            ((RecyclerView) child).setClipToPadding(false);
        }
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageTransformer(new MarginPageTransformer(pageMargin));
    }

    public void setGalleryEffect(int left, int right, int pageMargin) {
        setPageMargins(left, right, pageMargin);
    }

    @SuppressWarnings("unchecked")
    public void setPageChangeListener(OnSwitchListener<?> listener) {
        switchListener = (OnSwitchListener<Object>) listener;
    }

    /** Gets the selected item's index and the item. */
    public void setPageChangeListener(Function2<Integer, Object, Unit> listener) {
        pageListener = listener;
    }

    public boolean isLooping() {
        return looping;
    }

    /** Takes effect at the next setAdapter. */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean getInfiniteLoop() {
        return looping;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        setLooping(infiniteLoop);
    }

    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    /** Scrolls to the next page every 3 s while on. */
    public void setAutoScrolling(boolean autoScrolling) {
        this.autoScrolling = autoScrolling;
        scheduleAutoScroll();
    }

    public boolean getAutoPlay() {
        return autoScrolling;
    }

    public void setAutoPlay(boolean autoPlay) {
        setAutoScrolling(autoPlay);
    }

    /** The item index shown first, at setAdapter; looping adds the extra first page. */
    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStartPosition() {
        return start;
    }

    public void setStartPosition(int startPosition) {
        start = startPosition;
    }

    private void scheduleAutoScroll() {
        removeCallbacks(autoScroll);
        if (autoScrolling && started && adapter != null) {
            postDelayed(autoScroll, AUTO_SCROLL_INTERVAL);
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        started = true;
        scheduleAutoScroll();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        started = false;
        removeCallbacks(autoScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(autoScroll);
    }
}
