/*
 * Holds one native ad layout's views (root, text views, icon, media container and footer), each
 * null until assigned.
 */
package ads.fetch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class NativeAdViewHolder
{
    public static final NativeAdViewHolder EMPTY;
    public View root;
    public TextView titleView;
    public TextView subtitleView;
    public TextView actionView;
    public View mediaContainer;
    public ImageView iconView;
    public View footer;

    static {
        EMPTY = new NativeAdViewHolder();
    }
}
