/*
 * Abstract data binding holding the views of a banner layout: an ad CardView, top and bottom
 * views, a page indicator, left and right images, a spacer, the root ConstraintLayout and the
 * banner pager. Subclasses pass the views in once through the constructor, and every field is
 * final and public for direct access.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

public abstract class BannerBaseBinding extends ViewDataBinding
{

    public final CardView adLayout;
    public final View topView;
    public final View bottomView;
    public final IndicatorView indicator;
    public final AppCompatImageView imageLeft;
    public final AppCompatImageView imageRight;
    public final View spaceView;
    public final ConstraintLayout rootLayout;
    public final BannerViewPager bannerPager;
    /**
     * Constant 0, set once in the static block.
     */
    public static final int defaultFlags;

    static
    {
        defaultFlags = 0;
    }

    public BannerBaseBinding(DataBindingComponent bindingComponent, View root, CardView adLayout, View topView, View bottomView, 
            IndicatorView indicator, AppCompatImageView imageLeft, AppCompatImageView imageRight, View spaceView, ConstraintLayout rootLayout, 
            BannerViewPager bannerPager)
    {
        // The trailing 0 tells ViewDataBinding that this layout has no observable fields to track.
        super(bindingComponent, root, 0);
        this.adLayout = adLayout;
        this.topView = topView;
        this.bottomView = bottomView;
        this.indicator = indicator;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.spaceView = spaceView;
        this.rootLayout = rootLayout;
        this.bannerPager = bannerPager;
    }
}
