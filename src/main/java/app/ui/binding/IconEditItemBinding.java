/*
 * Binds a list item layout with fourteen id-mapped views and no variables. The public constructor
 * has mapBindings() fill 15 slots, where slot 0 is the root ConstraintLayout and slots 1 to 14
 * hold the ids in sViewsWithIds. It passes thirteen of them, cast to their view types, to the
 * ChangeIconItemBinding constructor. It then clears the root's tag, tags the root with this
 * binding and calls invalidateAll(). mDirtyFlags is the only state, and the three lock-guarded
 * methods set, read and clear it without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class IconEditItemBinding extends ChangeIconItemBinding {
    /**
     * Fourteen ids take slots 1 to 14 in the order written. Slot 0 stays for the root, so 15 slots
     * are needed.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so hasPendingBindings() is true before invalidateAll() runs in the constructor.
     */
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.viewChangeIconBg, 1);
        sViewsWithIds.put(R.id.cb, 2);
        sViewsWithIds.put(R.id.ivChangeIcon, 3);
        sViewsWithIds.put(R.id.tvAppName, 4);
        sViewsWithIds.put(R.id.ivConvert, 5);
        sViewsWithIds.put(R.id.bgView, 6);
        sViewsWithIds.put(R.id.ivAppIcon, 7);
        sViewsWithIds.put(R.id.ivIconEdit, 8);
        sViewsWithIds.put(R.id.tvName, 9);
        sViewsWithIds.put(R.id.btnInstall, 10);
        sViewsWithIds.put(R.id.ivFontNew, 11);
        sViewsWithIds.put(R.id.btnUnlock, 12);
        sViewsWithIds.put(R.id.tvUnlock, 13);
        sViewsWithIds.put(R.id.lvLoading, 14);
    }


    /**
     * Writes 1 under the lock, then calls requestRebind() outside it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public IconEditItemBinding(View root) {
        // 15 covers slot 0 plus slots 1 to 14, and the private constructor reads up to slot 14.
        this(root, mapBindings(null, root, 15, null, sViewsWithIds));
    }

    // The views are mapped from the layout once and handed over here.
    private IconEditItemBinding(View root, Object[] bindings) {
        super(null, root, ((View) bindings[6]), ((Button) bindings[10]), ((LinearLayout) bindings[12]), ((AppCompatCheckBox) bindings[2]), ((AppCompatImageView) bindings[7]), ((AppCompatImageView) bindings[3]), ((AppCompatImageView) bindings[11]), ((AppCompatImageView) bindings[8]), ((ProgressBar) bindings[14]), ((TextView) bindings[4]), ((TextView) bindings[9]), ((TextView) bindings[13]), ((View) bindings[1]));
        // Slot 0 is the root ConstraintLayout. Its tag is set to null before setRootTag(root) runs.
        ConstraintLayout constraintLayout = ((ConstraintLayout) bindings[0]);
        constraintLayout.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 with 1 and asks for a rebind, which schedules a pass that
        // calls executeBindings() to clear the flag.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the flag; nothing is written to any view.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
