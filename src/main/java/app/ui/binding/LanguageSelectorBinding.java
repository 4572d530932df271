package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Concrete language row binding. Its viewIds keys use snake_case IDs: view_item_bg 1,
 * iv_item_language 2, tv_item_language 3, iv_item_language_selector 4.
 */
public final class LanguageSelectorBinding extends LanguageItemBinding {
    public static final SparseIntArray viewIds;
    /**
     * Zero-initialised, so a new instance reports clean until j() sets it.
     */
    public long dirtyFlags;

    @Override
    public final void c() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            // Any nonzero value counts as dirty.
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void j() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        m();
    }


    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.view_item_bg, 1);
        viewIds.put(R.id.iv_item_language, 2);
        viewIds.put(R.id.tv_item_language, 3);
        viewIds.put(R.id.iv_item_language_selector, 4);
    }

    public LanguageSelectorBinding(f_2 bindingComponent, View root, ImageView ivLanguage, RelativeLayout rlLanguage, TextView tvLanguage, View ivSelector) {
        super(bindingComponent, root, ivLanguage, rlLanguage, tvLanguage, ivSelector);
    }
}
