/*
 * Holds typed references to the views of item_diy_icon, found in one pass over the tree rather
 * than by a lookup per view. The public constructor has mapBindings fill a 19-slot array, using
 * sViewsWithIds to place each view that has an id at its slot, with the root at slot 0. The
 * private constructor then casts those slots into fields. The layout declares no variables, so the
 * cycle of invalidateAll, requestRebind and executeBindings only sets and clears mDirtyFlags and
 * never touches a view.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Binding for item_diy_icon, whose ConstraintLayout root has the id diy_layout. The slot types
 * come from the mapper; slots 8 to 10 held views no caller reads, so they are left unmapped.
 */
public final class DiyIconItemBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array filled by mapBindings; slot 0 is the root and is
     * not listed here.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View appIconBg;
    public final Button btnInstall;
    public final LinearLayout lockLayout;
    public final AppCompatCheckBox cbSelect;
    public final CardView contentView;
    public final ConstraintLayout diyLayout;
    public final AppCompatImageView iconBg;
    public final AppCompatImageView ivAdd;
    public final AppCompatImageView ivAppIcon;
    public final AppCompatImageView ivIcon;
    public final AppCompatImageView lockTip;
    public final AppCompatImageView appLayout;
    public final ProgressBar loadingView;
    public final TextView tvAppName;
    public final TextView tvName;
    public final TextView tvUnlock;
    /**
     * Non-zero means a rebind is pending; the methods below read and write it only while holding
     * the lock on this.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cbSelect, 1);
        sViewsWithIds.put(R.id.appIconBg, 2);
        sViewsWithIds.put(R.id.contentView, 3);
        sViewsWithIds.put(R.id.ivAdd, 4);
        sViewsWithIds.put(R.id.iconBg, 5);
        sViewsWithIds.put(R.id.tvAppName, 6);
        sViewsWithIds.put(R.id.ivIcon, 7);
        sViewsWithIds.put(R.id.appLayout, 11);
        sViewsWithIds.put(R.id.ivAppIcon, 12);
        sViewsWithIds.put(R.id.lockTip, 13);
        sViewsWithIds.put(R.id.tvName, 14);
        sViewsWithIds.put(R.id.btnInstall, 15);
        sViewsWithIds.put(R.id.lockLayout, 16);
        sViewsWithIds.put(R.id.tvUnlock, 17);
        sViewsWithIds.put(R.id.loadingView, 18);
    }

    public DiyIconItemBinding(View root) {
        // A size of 19 is one more than the highest slot, 18, so every mapped index fits; slots
        // with no entry stay null.
        this(root, mapBindings(null, root, 19, null, sViewsWithIds));
    }

    private DiyIconItemBinding(View root, Object[] bindings) {
        // Passes no binding component and 0 observed local fields, consistent with onFieldChange
        // having nothing to react to.
        super(null, root, 0);
        this.appIconBg = (View) bindings[2];
        this.btnInstall = (Button) bindings[15];
        this.lockLayout = (LinearLayout) bindings[16];
        this.cbSelect = (AppCompatCheckBox) bindings[1];
        this.contentView = (CardView) bindings[3];
        this.diyLayout = (ConstraintLayout) bindings[0];
        this.iconBg = (AppCompatImageView) bindings[5];
        this.ivAdd = (AppCompatImageView) bindings[4];
        this.ivAppIcon = (AppCompatImageView) bindings[12];
        this.ivIcon = (AppCompatImageView) bindings[7];
        this.lockTip = (AppCompatImageView) bindings[13];
        this.appLayout = (AppCompatImageView) bindings[11];
        this.loadingView = (ProgressBar) bindings[18];
        this.tvAppName = (TextView) bindings[6];
        this.tvName = (TextView) bindings[14];
        this.tvUnlock = (TextView) bindings[17];
        // Starts dirty. The root's tag is then cleared after mapping, and setRootTag stores this
        // binding on the root view so it can later be retrieved from that view.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the -1 set above with 1 and asks for a first executeBindings.
        invalidateAll();
    }

    /**
     * With no variables there is nothing to write to views; this only marks the binding clean, so
     * hasPendingBindings becomes false.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * True from construction or from invalidateAll until executeBindings next runs.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Sets the flag under the lock before requestRebind asks the base class to schedule
     * executeBindings, so hasPendingBindings reports true until that run clears it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Stores nothing and reports every variable id as accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    /**
     * No observable is registered, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
