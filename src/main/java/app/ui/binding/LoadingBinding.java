package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBinderMapperImpl;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Binding whose only child field is cardView; it has no id table of its own.
 */
public final class LoadingBinding extends androidx.databinding.s_2 {
    public long mDirtyFlags;
    @NonNull
    public final CardView cardView;

    public LoadingBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root, CardView cardView) {
        super(root, 0, bindingComponent);
        this.cardView = cardView;
    }

    public static LoadingBinding bind(@NonNull View view) {
        DataBinderMapperImpl mapper = androidx.databinding.g.a;
        // The cast fails with ClassCastException when the object returned for layout_loading is
        // not a LoadingBinding.
        return (LoadingBinding) androidx.databinding.s_2.b(view, R.layout.layout_loading, null);
    }

    @Override
    public final void c() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void j() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        m();
    }
}
