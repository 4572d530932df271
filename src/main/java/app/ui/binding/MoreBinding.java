package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.s_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class MoreBinding extends MoreBaseBinding
{

    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id_2.flMore, 1);
        viewIds.put(R.id_2.tvMore, 2);
        viewIds.put(R.id_2.bottomSpace, 3);
    }

    public MoreBinding(View root)
    {
        // Four slots: 0 for the root LinearLayout and 1 to 3 for the ids in viewIds.
        this(root, s_2.l(root, 4, null, viewIds));
    }

    private MoreBinding(View root, Object bindings[])
    {
        super(null, root, (View)bindings[3], (FrameLayout)bindings[1]);
        // Checks that the mapped "more" label is a TextView.
        TextView moreText = (TextView)bindings[2];
        // Overwritten with 1 by the j() call at the end of this constructor.
        dirtyFlags = -1L;
        ((LinearLayout)bindings[0]).setTag(null);
        // Order: the tag is cleared, then n(root) runs, and only then does j() set the flag.
        n(root);
        j();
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
