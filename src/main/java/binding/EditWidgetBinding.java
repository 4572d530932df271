/*
 * Binds the widget editor layout: an ad container, two included layouts, six lists, a text-size
 * seek bar and eight text views. inflate creates the tree and always finishes in bind, which
 * resolves each id in field order and returns a binding only when every view exists. The first id
 * it cannot find is named in the thrown exception, so its position in this order decides which id
 * a broken layout reports.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.GemsUnlockFrameBinding;
import app.ui.binding.VipUnlockBaseBinding;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for edit_widget: each field is the view whose id has the field's name.
 */
public final class EditWidgetBinding implements ViewBinding {
    private final View rootView;
    public final AdViewLayout adContainer;
    /**
     * Not views but the generated bindings of the included layouts, reached through their root
     * views with ids includeTitle and layoutUnlock; the include's own views are read through them.
     */
    public final GemsUnlockFrameBinding includeTitle;
    public final VipUnlockBaseBinding layoutUnlock;
    public final RecyclerView rvFont;
    public final RecyclerView rvGallery;
    public final RecyclerView rvPhotoFrame;
    public final RecyclerView rvPhotos;
    public final RecyclerView rvTextColor;
    public final RecyclerView rvWidget;
    public final SeekBar sbTextSize;
    public final TextView textView;
    public final TextView tvEnterText;
    public final TextView tvGalleryMore;
    public final TextView tvOrder;
    public final TextView tvPhotoFrame;
    public final TextView tvSave;
    public final TextView tvTextLocation;
    public final TextView tvTime;

    /**
     * Private: bind is the only caller, and it passes a found view for every view field, so none
     * of them is null.
     */
    private EditWidgetBinding(View rootView, AdViewLayout adContainer, GemsUnlockFrameBinding includeTitle, VipUnlockBaseBinding layoutUnlock, RecyclerView rvFont, RecyclerView rvGallery, RecyclerView rvPhotoFrame, RecyclerView rvPhotos, RecyclerView rvTextColor, RecyclerView rvWidget, SeekBar sbTextSize, TextView textView, TextView tvEnterText, TextView tvGalleryMore, TextView tvOrder, TextView tvPhotoFrame, TextView tvSave, TextView tvTextLocation, TextView tvTime) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.includeTitle = includeTitle;
        this.layoutUnlock = layoutUnlock;
        this.rvFont = rvFont;
        this.rvGallery = rvGallery;
        this.rvPhotoFrame = rvPhotoFrame;
        this.rvPhotos = rvPhotos;
        this.rvTextColor = rvTextColor;
        this.rvWidget = rvWidget;
        this.sbTextSize = sbTextSize;
        this.textView = textView;
        this.tvEnterText = tvEnterText;
        this.tvGalleryMore = tvGalleryMore;
        this.tvOrder = tvOrder;
        this.tvPhotoFrame = tvPhotoFrame;
        this.tvSave = tvSave;
        this.tvTextLocation = tvTextLocation;
        this.tvTime = tvTime;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * With no parent the root gets no layout params generated from a parent, and it is never
     * attached.
     */
    public static EditWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached even when attaching: parent only shapes the root's layout params here,
        // and attachment happens through addView below. attachToParent true with a null parent
        // throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.edit_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditWidgetBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Labeled block used as a single exit: every failed lookup breaks out with id set to the
        // view just searched, and the code after the block turns that id into the error.
        missingId: {
            // The search covers the root's children and deeper views but not the root; a root that
            // is not a ViewGroup finds nothing, so the first id, adContainer, is the one reported.
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            // An included layout is found by the id set on its include tag, which replaces the
            // included root's own id.
            id = R.id.includeTitle;
            View includeTitleView = ViewBindings.findChildViewById(rootView, id);
            if (includeTitleView == null) {
                break missingId;
            }
            // The null check above is on the include's root view; DataBindingUtil.bind then wraps
            // that view in its generated data binding.
            GemsUnlockFrameBinding includeTitle = DataBindingUtil.bind(includeTitleView);
            id = R.id.layoutUnlock;
            View layoutUnlockView = ViewBindings.findChildViewById(rootView, id);
            if (layoutUnlockView == null) {
                break missingId;
            }
            VipUnlockBaseBinding layoutUnlock = DataBindingUtil.bind(layoutUnlockView);
            id = R.id.rvFont;
            RecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
            if (rvFont == null) {
                break missingId;
            }
            id = R.id.rvGallery;
            RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
            if (rvGallery == null) {
                break missingId;
            }
            id = R.id.rvPhotoFrame;
            RecyclerView rvPhotoFrame = ViewBindings.findChildViewById(rootView, id);
            if (rvPhotoFrame == null) {
                break missingId;
            }
            id = R.id.rvPhotos;
            RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
            if (rvPhotos == null) {
                break missingId;
            }
            id = R.id.rvTextColor;
            RecyclerView rvTextColor = ViewBindings.findChildViewById(rootView, id);
            if (rvTextColor == null) {
                break missingId;
            }
            id = R.id.rvWidget;
            RecyclerView rvWidget = ViewBindings.findChildViewById(rootView, id);
            if (rvWidget == null) {
                break missingId;
            }
            id = R.id.sbTextSize;
            SeekBar sbTextSize = ViewBindings.findChildViewById(rootView, id);
            if (sbTextSize == null) {
                break missingId;
            }
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.tvEnterText;
            TextView tvEnterText = ViewBindings.findChildViewById(rootView, id);
            if (tvEnterText == null) {
                break missingId;
            }
            id = R.id.tvGalleryMore;
            TextView tvGalleryMore = ViewBindings.findChildViewById(rootView, id);
            if (tvGalleryMore == null) {
                break missingId;
            }
            id = R.id.tvOrder;
            TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvOrder == null) {
                break missingId;
            }
            id = R.id.tvPhotoFrame;
            TextView tvPhotoFrame = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoFrame == null) {
                break missingId;
            }
            id = R.id.tvSave;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }
            id = R.id.tvTextLocation;
            TextView tvTextLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvTextLocation == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            // Reached only after all eighteen lookups succeed, with the views passed in the
            // constructor's parameter order.
            return new EditWidgetBinding(rootView, adContainer, includeTitle, layoutUnlock, rvFont, rvGallery, rvPhotoFrame, rvPhotos, rvTextColor, rvWidget, sbTextSize, textView, tvEnterText, tvGalleryMore, tvOrder, tvPhotoFrame, tvSave, tvTextLocation, tvTime);
        }
        // getResourceName turns the int id into its full name, in package:id/entry form, so the
        // message shows which view is missing rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
