/*
 * Carries the views of the second media component so that code driving playback, timing and
 * previews reads typed fields. The binding does no lookup or validation of its own; it only stores
 * the views handed to its constructor and returns the root from getRoot.
 */
package bindings;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for component_media_2. Media2ComponentView looks the views up itself and passes
 * them in.
 */
public final class Media2ComponentBinding implements ViewBinding {
    private final View rootView;
    public final AppCompatImageView ivNext;
    public final AppCompatImageView ivPlay;
    public final AppCompatImageView ivPre;
    public final AppCompatImageView ivPreview;
    /**
     * ConstraintLayout groups: setting a group's visibility applies it to every view the group
     * references, so each of these toggles its whole set in one call.
     */
    public final Group mediaPlayGroup;
    public final Group mediaPresetsGroup;
    public final ProgressBar progressBar;
    public final AppCompatTextView tvEndTime;
    public final AppCompatTextView tvMediaAuthor;
    public final AppCompatTextView tvMediaContent;
    public final AppCompatTextView tvMediaNoPlay;
    public final AppCompatTextView tvStartTime;

    /**
     * Public constructor with no checks: each field is exactly the argument passed, null included.
     */
    public Media2ComponentBinding(View rootView, AppCompatImageView ivNext, AppCompatImageView ivPlay, AppCompatImageView ivPre, AppCompatImageView ivPreview, Group mediaPlayGroup, Group mediaPresetsGroup, ProgressBar progressBar, AppCompatTextView tvEndTime, AppCompatTextView tvMediaAuthor, AppCompatTextView tvMediaContent, AppCompatTextView tvMediaNoPlay, AppCompatTextView tvStartTime) {
        this.rootView = rootView;
        this.ivNext = ivNext;
        this.ivPlay = ivPlay;
        this.ivPre = ivPre;
        this.ivPreview = ivPreview;
        this.mediaPlayGroup = mediaPlayGroup;
        this.mediaPresetsGroup = mediaPresetsGroup;
        this.progressBar = progressBar;
        this.tvEndTime = tvEndTime;
        this.tvMediaAuthor = tvMediaAuthor;
        this.tvMediaContent = tvMediaContent;
        this.tvMediaNoPlay = tvMediaNoPlay;
        this.tvStartTime = tvStartTime;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
