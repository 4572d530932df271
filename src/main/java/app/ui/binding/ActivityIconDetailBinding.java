package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.s_2;

import app.util2.ShortcutUtils;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

import viewbinding.BindingHolder;

/**
 * Binding for activity_icon_detail; every view is required, and bind() stops at the first one
 * missing.
 */
public final class ActivityIconDetailBinding implements BindingHolder
{

    public final AdViewLayout adContainer;
    public final View bottomBg;
    public final FrameLayout fragmentContainer;
    public final FrameLayout fragmentFontContainer;
    public final GemsUnlockFrameBinding titleBinding;
    public final ConstraintLayout rootView;

    public ActivityIconDetailBinding(ConstraintLayout rootView, AdViewLayout adContainer, View bottomBg, FrameLayout fragmentContainer, FrameLayout fragmentFontContainer, 
            GemsUnlockFrameBinding titleBinding)
    {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bottomBg = bottomBg;
        this.fragmentContainer = fragmentContainer;
        this.fragmentFontContainer = fragmentFontContainer;
        this.titleBinding = titleBinding;
    }

    /**
     * With no parent, the root's layout_ attributes have nothing to build params from and are
     * ignored.
     */
    public static ActivityIconDetailBinding inflate(LayoutInflater inflater)
    {
        View root = inflater.inflate(R.layout.activity_icon_detail, null, false);
        return bind(root);
    }

    @Override
    public final View getRoot()
    {
        return rootView;
    }

    /**
     * currentViewId always names the lookup in progress, so a failure reports exactly the first
     * missing view, in layout order.
     */
    private static ActivityIconDetailBinding bind(View rootView)
    {
        int currentViewId = R.id_2.adContainer;
        AdViewLayout adContainer = (AdViewLayout)ShortcutUtils.findViewInChildren(R.id_2.adContainer, rootView);
        if (adContainer != null)
        {
            currentViewId = R.id_2.adFrameLayout;
            // Only checked for presence; it is not kept in a field.
            ConstraintLayout adFrameLayout = (ConstraintLayout)ShortcutUtils.findViewInChildren(R.id_2.adFrameLayout, rootView);
            if (adFrameLayout != null)
            {
                currentViewId = R.id_2.bottomBg;
                View bottomBg = ShortcutUtils.findViewInChildren(R.id_2.bottomBg, rootView);
                if (bottomBg != null)
                {
                    currentViewId = R.id_2.fragmentContainer;
                    FrameLayout fragmentContainer = (FrameLayout)ShortcutUtils.findViewInChildren(R.id_2.fragmentContainer, rootView);
                    if (fragmentContainer != null)
                    {
                        currentViewId = R.id_2.fragmentFontContainer;
                        FrameLayout fragmentFontContainer = (FrameLayout)ShortcutUtils.findViewInChildren(R.id_2.fragmentFontContainer, rootView);
                        if (fragmentFontContainer != null)
                        {
                            currentViewId = R.id_2.includeTitle;
                            View includeTitle = ShortcutUtils.findViewInChildren(R.id_2.includeTitle, rootView);
                            if (includeTitle != null)
                            {
                                // Reading these static fields initializes their classes.
                                int i = GemsUnlockFrameBinding.DEFAULT_INDEX;
                                DataBinderMapperImpl mapper = androidx.databinding.g.a;
                                // includeTitle is the root of the included layout_detail_title.
                                GemsUnlockFrameBinding titleBinding = (GemsUnlockFrameBinding)s_2.b(includeTitle, R.layout.layout_detail_title, null);
                                return new ActivityIconDetailBinding((ConstraintLayout)rootView, adContainer, bottomBg, fragmentContainer, fragmentFontContainer, titleBinding);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(currentViewId);
        // Message is the prefix plus the full resource name, e.g. "<package>:id/bottomBg" when
        // bottomBg is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
