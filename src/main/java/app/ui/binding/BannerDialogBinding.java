/*
 * Concrete binding for a banner dialog layout that declares no variables. The public constructor
 * maps the view tree into a slot array, and the private one picks slots out by index for the base
 * class. Construction leaves the binding dirty with a rebind requested, and executeBindings() does
 * nothing beyond clearing that state, since nothing is bound from data.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;
import com.lorvotec.shortcut.common.widget.StrokeTextView;
import android.widget.TextView;

public final class BannerDialogBinding extends BannerBaseBinding
{

    /**
     * Maps each view id to its slot in the array filled by mapBindings; slot 0 is the root, which
     * needs no entry here.
     */
    public static final SparseIntArray viewIds;
    /**
     * Cleared by executeBindings(), set to 1 by invalidateAll() and tested by hasPendingBindings(); every access holds this instance's lock.
     */
    public long dirtyFlags;

    static 
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ivClose, 1);
        viewIds.put(R.id.bgView, 2);
        viewIds.put(R.id.ivSpace, 3);
        viewIds.put(R.id.tvTitle, 4);
        viewIds.put(R.id.tvContent, 5);
        viewIds.put(R.id.viewPager, 6);
        viewIds.put(R.id.indicatorContainer, 7);
        viewIds.put(R.id.cardView, 8);
        viewIds.put(R.id.ivApply, 9);
        viewIds.put(R.id.ad_layout, 10);
        viewIds.put(R.id.bottomSpace, 11);
    }

    public BannerDialogBinding(DataBindingComponent bindingComponent, View root, CardView cardView, 
            View topView, View bottomView, IndicatorView indicator, AppCompatImageView imageLeft, 
            AppCompatImageView imageRight, View spaceView, ConstraintLayout rootLayout, 
            BannerViewPager bannerPager)
    {
        super(bindingComponent, root, cardView, topView, bottomView, indicator, 
                imageLeft, imageRight, spaceView, rootLayout, bannerPager);
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this)
        {
            // Nothing is read from data, so a rebind consists only of resetting the flag.
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 1L;
        }
        // Runs after the write, so any rebind it schedules finds the flag already at 1.
        requestRebind();
    }

    public BannerDialogBinding(View root) {
        // The count is one more than the highest slot read below: 12, for slots 0 to 11. When
        // bound views are added or removed, the count and the slots must change together.
        this(root, mapBindings(null, root, 12, null, viewIds));
    }

    private BannerDialogBinding(View root, Object[] bindings) {
        // Slot-to-parameter pairing: ad_layout (10) becomes the card, bgView (2) the top view,
        // bottomSpace (11) the bottom view, indicatorContainer (7) the indicator, ivApply (9) the
        // left image, ivClose (1) the right image, ivSpace (3) the spacer, the root slot (0) the
        // layout, and viewPager (6) the pager. tvTitle, tvContent and cardView (4, 5, 8) are
        // mapped but not kept.
        this(null, root, (CardView) bindings[10], (View) bindings[2], (View) bindings[11], (IndicatorView) bindings[7], (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[1], (View) bindings[3], (ConstraintLayout) bindings[0], (BannerViewPager) bindings[6]);
        // Set to all ones first; invalidateAll() below replaces it with 1 before the constructor
        // returns.
        dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change because the base was told of zero observable fields, so
        // none is ever watched.
        return false;
    }
}
