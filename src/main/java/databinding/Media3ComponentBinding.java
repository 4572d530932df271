/*
 * Holds direct references to the 36 identified views of the media_3_component layout, so callers
 * reach them without repeated id searches. inflate builds the layout and hands its root to bind.
 * bind looks every id up in field order and either returns a fully populated instance or throws,
 * naming the first id it could not find. A second public constructor wraps views already found in
 * another layout. Instances made that way carry only the nine views passed in plus the root, and
 * the other 27 fields are null. Code given such an instance cannot rely on bind's all-present
 * guarantee.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for media_3_component: each field is the view whose id has the field's name.
 */
public final class Media3ComponentBinding implements ViewBinding {
    /**
     * Returned by getRoot and kept private, so the root is reached only through the ViewBinding
     * interface.
     */
    private final View rootView;
    /**
     * This field is typed AdViewLayout, whereas adLayout below is a CardView. bind casts each
     * lookup to the declared class, so the layout must use matching view classes under these ids.
     */
    public final AdViewLayout adContainer;
    public final CardView adLayout;
    public final View applyButton;
    /**
     * bgView is one of the views the second constructor also fills. The others are adContainer,
     * coinWallpaperUnlock, ivClose, tvTitle, unlockCoin, unlockContainer, unlockVipLayout and
     * unusedView.
     */
    public final View backgroundView;
    public final View bgView;
    public final View closeButton;
    public final View closeIcon;
    public final View coinWallpaperUnlock;
    public final View contentView;
    public final ImageView ivClose;
    public final ImageView ivNext;
    public final ImageView ivPlay;
    public final ImageView ivPre;
    public final ImageView ivPreview;
    public final ImageView ivWeather;
    public final View mediaPlayGroup;
    public final View mediaPresetsGroup;
    public final View outsideLayout;
    public final View previewContainer;
    public final ImageView previewImage;
    public final View topSpace;
    public final TextView tvCity;
    public final TextView tvDescribe;
    public final TextView tvLoading;
    public final TextView tvLongitude;
    public final TextView tvMediaAuthor;
    public final TextView tvMediaContent;
    public final TextView tvMediaNoPlay;
    public final TextView tvTemperature;
    public final TextView tvTemperatureUnit;
    public final TextView tvTitle;
    public final TextView unlockCoin;
    public final View unlockContainer;
    public final View unlockVipLayout;
    /**
     * In instances built by bind this is the view with id unusedView. In instances from the second
     * constructor it holds the ivTopMask view instead.
     */
    public final View unusedView;
    public final View weatherHoursContainer;

    /**
     * Takes all 36 views in field order. It is private, so outside callers get instances only from
     * bind or the second constructor.
     */
    private Media3ComponentBinding(View rootView, AdViewLayout adContainer, CardView adLayout, View applyButton, View backgroundView, View bgView, View closeButton, View closeIcon, View coinWallpaperUnlock, View contentView, ImageView ivClose, ImageView ivNext, ImageView ivPlay, ImageView ivPre, ImageView ivPreview, ImageView ivWeather, View mediaPlayGroup, View mediaPresetsGroup, View outsideLayout, View previewContainer, ImageView previewImage, View topSpace, TextView tvCity, TextView tvDescribe, TextView tvLoading, TextView tvLongitude, TextView tvMediaAuthor, TextView tvMediaContent, TextView tvMediaNoPlay, TextView tvTemperature, TextView tvTemperatureUnit, TextView tvTitle, TextView unlockCoin, View unlockContainer, View unlockVipLayout, View unusedView, View weatherHoursContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.applyButton = applyButton;
        this.backgroundView = backgroundView;
        this.bgView = bgView;
        this.closeButton = closeButton;
        this.closeIcon = closeIcon;
        this.coinWallpaperUnlock = coinWallpaperUnlock;
        this.contentView = contentView;
        this.ivClose = ivClose;
        this.ivNext = ivNext;
        this.ivPlay = ivPlay;
        this.ivPre = ivPre;
        this.ivPreview = ivPreview;
        this.ivWeather = ivWeather;
        this.mediaPlayGroup = mediaPlayGroup;
        this.mediaPresetsGroup = mediaPresetsGroup;
        this.outsideLayout = outsideLayout;
        this.previewContainer = previewContainer;
        this.previewImage = previewImage;
        this.topSpace = topSpace;
        this.tvCity = tvCity;
        this.tvDescribe = tvDescribe;
        this.tvLoading = tvLoading;
        this.tvLongitude = tvLongitude;
        this.tvMediaAuthor = tvMediaAuthor;
        this.tvMediaContent = tvMediaContent;
        this.tvMediaNoPlay = tvMediaNoPlay;
        this.tvTemperature = tvTemperature;
        this.tvTemperatureUnit = tvTemperatureUnit;
        this.tvTitle = tvTitle;
        this.unlockCoin = unlockCoin;
        this.unlockContainer = unlockContainer;
        this.unlockVipLayout = unlockVipLayout;
        this.unusedView = unusedView;
        this.weatherHoursContainer = weatherHoursContainer;
    }

    /**
     * For ThemeUnlockFragment's fragment_theme_unlock layout: views that layout lacks stay null,
     * ivTopMask is kept as unusedView, and the trailing int is ignored.
     */
    public Media3ComponentBinding(View rootView, AdViewLayout adContainer, View bgView, View coinWallpaperUnlock, ImageView ivClose, View ivTopMask, View unlockContainer, TextView tvTitle, TextView unlockCoin, View unlockVipLayout, int unused) {
        // Arguments are positional and many share the type View, so their order must match the
        // private constructor exactly; a swap still compiles but stores views in the wrong fields.
        // The parameter order here also differs from the field order: unlockContainer comes before
        // tvTitle and unlockCoin in this signature but after them in the chain.
        this(rootView, adContainer, null, null, null, bgView, null, null, coinWallpaperUnlock, null, ivClose, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, tvTitle, unlockCoin, unlockContainer, unlockVipLayout, ivTopMask, null);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is inflated without container layout params and left detached.
     */
    public static Media3ComponentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always called with attach set to false, and the root is added by hand. When
     * the inflater attaches, it returns the parent instead of the layout's root, so this order
     * keeps bind receiving the layout's own root.
     */
    public static Media3ComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_3_component, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException rather than returning null when any of the 36 ids is absent. A
     * caller that gets an instance from here can rely on every field being non-null.
     */
    public static Media3ComponentBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // The block ends only by returning or by a break, so the code after it runs only after a
        // failed lookup.
        missingId: {
            // Lookups go in field order and stop at the first miss. With adContainer present but
            // adLayout and applyButton both absent, the exception names adLayout only, and later
            // ids are never searched.
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.adLayout;
            // The result is cast to CardView when it is assigned. So a view of another class under
            // adLayout throws ClassCastException instead of the missing-view message.
            CardView adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }
            id = R.id.applyButton;
            // Lookups typed as plain View accept any view class, so only presence is checked for
            // them.
            View applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }
            id = R.id.backgroundView;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }
            id = R.id.bgView;
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.closeIcon;
            View closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }
            id = R.id.coinWallpaperUnlock;
            View coinWallpaperUnlock = ViewBindings.findChildViewById(rootView, id);
            if (coinWallpaperUnlock == null) {
                break missingId;
            }
            id = R.id.contentView;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.ivNext;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }
            id = R.id.ivPlay;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }
            id = R.id.ivPre;
            ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
            if (ivPre == null) {
                break missingId;
            }
            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }
            // Weather, media and unlock views are all required together. A layout lacking
            // ivWeather fails here even if every view before it was found.
            id = R.id.ivWeather;
            ImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
            if (ivWeather == null) {
                break missingId;
            }
            id = R.id.mediaPlayGroup;
            View mediaPlayGroup = ViewBindings.findChildViewById(rootView, id);
            if (mediaPlayGroup == null) {
                break missingId;
            }
            id = R.id.mediaPresetsGroup;
            View mediaPresetsGroup = ViewBindings.findChildViewById(rootView, id);
            if (mediaPresetsGroup == null) {
                break missingId;
            }
            id = R.id.outsideLayout;
            View outsideLayout = ViewBindings.findChildViewById(rootView, id);
            if (outsideLayout == null) {
                break missingId;
            }
            id = R.id.previewContainer;
            View previewContainer = ViewBindings.findChildViewById(rootView, id);
            if (previewContainer == null) {
                break missingId;
            }
            id = R.id.previewImage;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }
            id = R.id.topSpace;
            View topSpace = ViewBindings.findChildViewById(rootView, id);
            if (topSpace == null) {
                break missingId;
            }
            id = R.id.tvCity;
            TextView tvCity = ViewBindings.findChildViewById(rootView, id);
            if (tvCity == null) {
                break missingId;
            }
            id = R.id.tvDescribe;
            TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
            if (tvDescribe == null) {
                break missingId;
            }
            id = R.id.tvLoading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }
            id = R.id.tvLongitude;
            TextView tvLongitude = ViewBindings.findChildViewById(rootView, id);
            if (tvLongitude == null) {
                break missingId;
            }
            id = R.id.tvMediaAuthor;
            TextView tvMediaAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvMediaAuthor == null) {
                break missingId;
            }
            id = R.id.tvMediaContent;
            TextView tvMediaContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMediaContent == null) {
                break missingId;
            }
            id = R.id.tvMediaNoPlay;
            TextView tvMediaNoPlay = ViewBindings.findChildViewById(rootView, id);
            if (tvMediaNoPlay == null) {
                break missingId;
            }
            id = R.id.tvTemperature;
            TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvTemperature == null) {
                break missingId;
            }
            id = R.id.tvTemperatureUnit;
            TextView tvTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvTemperatureUnit == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.unlockCoin;
            TextView unlockCoin = ViewBindings.findChildViewById(rootView, id);
            if (unlockCoin == null) {
                break missingId;
            }
            id = R.id.unlockContainer;
            View unlockContainer = ViewBindings.findChildViewById(rootView, id);
            if (unlockContainer == null) {
                break missingId;
            }
            id = R.id.unlockVipLayout;
            View unlockVipLayout = ViewBindings.findChildViewById(rootView, id);
            if (unlockVipLayout == null) {
                break missingId;
            }
            // Required like every other id. A missing unusedView fails bind here, after 34 views
            // were already found.
            id = R.id.unusedView;
            View unusedView = ViewBindings.findChildViewById(rootView, id);
            if (unusedView == null) {
                break missingId;
            }
            // This is the last lookup. A miss here still discards all 35 views found before it,
            // since nothing is kept on failure.
            id = R.id.weatherHoursContainer;
            View weatherHoursContainer = ViewBindings.findChildViewById(rootView, id);
            if (weatherHoursContainer == null) {
                break missingId;
            }
            // Reached only after all 36 lookups succeeded. The arguments follow the private
            // constructor's field order.
            return new Media3ComponentBinding(rootView, adContainer, adLayout, applyButton, backgroundView, bgView, closeButton, closeIcon, coinWallpaperUnlock, contentView, ivClose, ivNext, ivPlay, ivPre, ivPreview, ivWeather, mediaPlayGroup, mediaPresetsGroup, outsideLayout, previewContainer, previewImage, topSpace, tvCity, tvDescribe, tvLoading, tvLongitude, tvMediaAuthor, tvMediaContent, tvMediaNoPlay, tvTemperature, tvTemperatureUnit, tvTitle, unlockCoin, unlockContainer, unlockVipLayout, unusedView, weatherHoursContainer);
        }
        // id holds the failed lookup, and getResourceName turns it into the package:type/entry
        // form. For example, the name ends in id/tvCity when tvCity was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
