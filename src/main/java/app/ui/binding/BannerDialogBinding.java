package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

/**
 * Dialog variant of the banner binding; all its views are held by BannerBaseBinding.
 */
public final class BannerDialogBinding extends BannerBaseBinding
{

    /**
     * Eleven ids at slots 1 through 11; bottomSpace also appears in the "more" bindings' tables,
     * at slot 3 there.
     */
    public static final SparseIntArray viewIds;
    /**
     * Cleared by c(), set to 1 by j() and tested by h(); every access holds this instance's lock.
     */
    public long dirtyFlags;

    static 
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id_2.ivClose, 1);
        viewIds.put(R.id_2.bgView, 2);
        viewIds.put(R.id_2.ivSpace, 3);
        viewIds.put(R.id_2.tvTitle, 4);
        viewIds.put(R.id_2.tvContent, 5);
        viewIds.put(R.id_2.viewPager, 6);
        viewIds.put(R.id_2.indicatorContainer, 7);
        viewIds.put(R.id_2.cardView, 8);
        viewIds.put(R.id_2.ivApply, 9);
        viewIds.put(R.id_2.ad_layout, 10);
        viewIds.put(R.id_2.bottomSpace, 11);
    }

    public BannerDialogBinding(f_2 bindingComponent, View root, CardView cardView, 
            View topView, View bottomView, IndicatorView indicator, AppCompatImageView imageLeft, 
            AppCompatImageView imageRight, View spaceView, ConstraintLayout rootLayout, 
            BannerViewPager bannerPager)
    {
        super(bindingComponent, root, cardView, topView, bottomView, indicator, 
                imageLeft, imageRight, spaceView, rootLayout, bannerPager);
    }

    @Override
    public final void c()
    {
        synchronized (this)
        {
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean h()
    {
        synchronized (this)
        {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void j()
    {
        synchronized (this)
        {
            dirtyFlags = 1L;
        }
        m();
    }
}
