/*
 * Holds the views of the activity_diy_icons layout. The inflate overloads inflate that layout and
 * call bind, which finds twenty views by id in a fixed order. It wraps the view with id
 * includeTitle using DataBindingUtil and hands everything to the private constructor. The first id
 * that finds no view ends the search with a NullPointerException naming it, so a binding is only
 * built with every plain view field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for activity_diy_icons: each field is the view whose id has the field's name.
 */
public final class ActivityDiyIconsBinding implements ViewBinding {
    private final View rootView;
    /**
     * The four RecyclerView fields are each found by their own id; bind attaches no adapter or
     * layout manager to any of them.
     */
    public final RecyclerView diyBgColorList;
    /**
     * diyBgPic, diyFinish, diyFontArrow, diyIconColor and diyIvBgColor are typed as plain View, so
     * a view of any class with the matching id is accepted for them.
     */
    public final View diyBgPic;
    public final View diyFinish;
    public final View diyFontArrow;
    public final RecyclerView diyFontList;
    public final View diyIconColor;
    public final RecyclerView diyIconColorList;
    public final View diyIvBgColor;
    public final RecyclerView diyStyleList;
    /**
     * Comes from DataBindingUtil.bind rather than a lookup, so it is the one field whose value
     * bind does not null-check itself.
     */
    public final GemsUnlockFrameBinding includeTitle;
    public final ImageView phoneIcon;
    public final ImageView photoIcon;
    public final SeekBar sbBgColor;
    public final SeekBar sbBgTrans;
    public final SeekBar sbIconColor;
    public final SeekBar sbIconTrans;
    public final ImageView settingsIcon;
    public final TextView tvPhone;
    public final TextView tvPhoto;
    public final TextView tvSettings;

    private ActivityDiyIconsBinding(View rootView, RecyclerView diyBgColorList, View diyBgPic, View diyFinish, View diyFontArrow, RecyclerView diyFontList, View diyIconColor, RecyclerView diyIconColorList, View diyIvBgColor, RecyclerView diyStyleList, GemsUnlockFrameBinding includeTitle, ImageView phoneIcon, ImageView photoIcon, SeekBar sbBgColor, SeekBar sbBgTrans, SeekBar sbIconColor, SeekBar sbIconTrans, ImageView settingsIcon, TextView tvPhone, TextView tvPhoto, TextView tvSettings) {
        this.rootView = rootView;
        this.diyBgColorList = diyBgColorList;
        this.diyBgPic = diyBgPic;
        this.diyFinish = diyFinish;
        this.diyFontArrow = diyFontArrow;
        this.diyFontList = diyFontList;
        this.diyIconColor = diyIconColor;
        this.diyIconColorList = diyIconColorList;
        this.diyIvBgColor = diyIvBgColor;
        this.diyStyleList = diyStyleList;
        this.includeTitle = includeTitle;
        this.phoneIcon = phoneIcon;
        this.photoIcon = photoIcon;
        this.sbBgColor = sbBgColor;
        this.sbBgTrans = sbBgTrans;
        this.sbIconColor = sbIconColor;
        this.sbIconTrans = sbIconTrans;
        this.settingsIcon = settingsIcon;
        this.tvPhone = tvPhone;
        this.tvPhoto = tvPhoto;
        this.tvSettings = tvSettings;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's layout_ attributes yield no layout params, and the root is
     * returned unattached.
     */
    public static ActivityDiyIconsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDiyIconsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater derive layout params from
        // it. Attaching is then done explicitly, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_diy_icons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the add, so a missing view throws with the root already a child of
        // parent.
        return bind(root);
    }

    public static ActivityDiyIconsBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // The block can only end through a break, since its last statement returns. Control then
        // falls to the throw, with id set to the id of the failing lookup.
        missingId: {
            id = R.id.diyBgColorList;
            // Lookups cover only the subtrees of rootView's children. A root that is not a
            // ViewGroup yields null and stops bind at diyBgColorList. When an id occurs more than
            // once, the match in the first child subtree that contains it wins.
            RecyclerView diyBgColorList = ViewBindings.findChildViewById(rootView, id);
            if (diyBgColorList == null) {
                break missingId;
            }
            id = R.id.diyBgPic;
            View diyBgPic = ViewBindings.findChildViewById(rootView, id);
            if (diyBgPic == null) {
                break missingId;
            }
            id = R.id.diyFinish;
            View diyFinish = ViewBindings.findChildViewById(rootView, id);
            if (diyFinish == null) {
                break missingId;
            }
            id = R.id.diyFontArrow;
            View diyFontArrow = ViewBindings.findChildViewById(rootView, id);
            if (diyFontArrow == null) {
                break missingId;
            }
            id = R.id.diyFontList;
            RecyclerView diyFontList = ViewBindings.findChildViewById(rootView, id);
            if (diyFontList == null) {
                break missingId;
            }
            id = R.id.diyIconColor;
            View diyIconColor = ViewBindings.findChildViewById(rootView, id);
            if (diyIconColor == null) {
                break missingId;
            }
            id = R.id.diyIconColorList;
            RecyclerView diyIconColorList = ViewBindings.findChildViewById(rootView, id);
            if (diyIconColorList == null) {
                break missingId;
            }
            id = R.id.diyIvBgColor;
            View diyIvBgColor = ViewBindings.findChildViewById(rootView, id);
            if (diyIvBgColor == null) {
                break missingId;
            }
            id = R.id.diyStyleList;
            RecyclerView diyStyleList = ViewBindings.findChildViewById(rootView, id);
            if (diyStyleList == null) {
                break missingId;
            }
            id = R.id.includeTitle;
            // Only the presence of this view is checked here; any exception from
            // DataBindingUtil.bind propagates as its own, not as the missing-view error.
            View includeTitleView = ViewBindings.findChildViewById(rootView, id);
            if (includeTitleView == null) {
                break missingId;
            }
            GemsUnlockFrameBinding includeTitle = DataBindingUtil.bind(includeTitleView);
            // If this or any later lookup fails, the includeTitle binding created above is
            // discarded along with the views already found.
            id = R.id.phoneIcon;
            ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
            if (phoneIcon == null) {
                break missingId;
            }
            id = R.id.photoIcon;
            ImageView photoIcon = ViewBindings.findChildViewById(rootView, id);
            if (photoIcon == null) {
                break missingId;
            }
            id = R.id.sbBgColor;
            // The result is cast to the declared type, so a view with this id that is not a
            // SeekBar throws ClassCastException instead of taking the missing-id path.
            SeekBar sbBgColor = ViewBindings.findChildViewById(rootView, id);
            if (sbBgColor == null) {
                break missingId;
            }
            id = R.id.sbBgTrans;
            SeekBar sbBgTrans = ViewBindings.findChildViewById(rootView, id);
            if (sbBgTrans == null) {
                break missingId;
            }
            id = R.id.sbIconColor;
            SeekBar sbIconColor = ViewBindings.findChildViewById(rootView, id);
            if (sbIconColor == null) {
                break missingId;
            }
            id = R.id.sbIconTrans;
            SeekBar sbIconTrans = ViewBindings.findChildViewById(rootView, id);
            if (sbIconTrans == null) {
                break missingId;
            }
            id = R.id.settingsIcon;
            ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
            if (settingsIcon == null) {
                break missingId;
            }
            id = R.id.tvPhone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }
            id = R.id.tvPhoto;
            TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoto == null) {
                break missingId;
            }
            id = R.id.tvSettings;
            TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
            if (tvSettings == null) {
                break missingId;
            }
            return new ActivityDiyIconsBinding(rootView, diyBgColorList, diyBgPic, diyFinish, diyFontArrow, diyFontList, diyIconColor, diyIconColorList, diyIvBgColor, diyStyleList, includeTitle, phoneIcon, photoIcon, sbBgColor, sbBgTrans, sbIconColor, sbIconTrans, settingsIcon, tvPhone, tvPhoto, tvSettings);
        }
        // If sbIconTrans were missing, for example, the message would end with the package name
        // followed by :id/sbIconTrans.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
