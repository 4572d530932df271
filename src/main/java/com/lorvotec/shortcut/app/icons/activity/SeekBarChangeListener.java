/*
 * Reacts to sliders on two screens, chosen by type. Types 0 and 1 work on a DiyIconsActivity and
 * set the alpha of three preview icons or of their backgrounds. Any other type changes the text
 * size of the first widget on an EditWidgetActivity. Live updates happen in onProgressChanged.
 * When the touch ends, onStopTrackingTouch logs an analytics event and, for types 0 and 1, stores
 * the final progress in the DIY view model. onStartTrackingTouch does nothing for any type.
 */
package com.lorvotec.shortcut.app.icons.activity;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvotec.shortcut.common.base.BaseActivity;
import com.lorvotec.shortcut.common.utils.SystemUtils;
import com.lorvotec.widget.activity.EditWidgetActivity;
import com.lorvotec.widget.manager.WidgetManager;
import com.lorvotec.widget.model.WidgetInfo;

import analytics.AnalyticsLogger;

import app.ui.binding.ActivityDiyIconsBinding;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final int type;
    /**
     * Cast in each branch to the activity that branch expects, so a type paired with the wrong
     * activity throws ClassCastException.
     */
    public final BaseActivity owner;

    public SeekBarChangeListener(BaseActivity baseActivity, int type) {
        this.type = type;
        this.owner = baseActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BaseActivity baseActivity = this.owner;
        switch (this.type) {
            case 0:
                // Progress is passed unscaled to the three preview icons, so the slider's range is
                // the alpha range they receive.
                DiyIconsActivity diyIconsActivity = (DiyIconsActivity) baseActivity;
                ((ActivityDiyIconsBinding) diyIconsActivity.getBinding()).phoneIcon.setAlpha(progress);
                ((ActivityDiyIconsBinding) diyIconsActivity.getBinding()).photoIcon.setAlpha(progress);
                ((ActivityDiyIconsBinding) diyIconsActivity.getBinding()).settingsIcon.setAlpha(progress);
                break;
            case 1:
                // This branch sets alpha on each icon's background drawable, not on the view, so
                // icon and background transparency stay separate.
                DiyIconsActivity diyIconsActivity2 = (DiyIconsActivity) baseActivity;
                ((ActivityDiyIconsBinding) diyIconsActivity2.getBinding()).phoneIcon.getBackground().setAlpha(progress);
                ((ActivityDiyIconsBinding) diyIconsActivity2.getBinding()).photoIcon.getBackground().setAlpha(progress);
                ((ActivityDiyIconsBinding) diyIconsActivity2.getBinding()).settingsIcon.getBackground().setAlpha(progress);
                break;
            default:
                // Only the first WidgetInfo is changed; an empty list makes get(0) throw.
                EditWidgetActivity editWidgetActivity = (EditWidgetActivity) baseActivity;
                WidgetInfo widgetInfo = (WidgetInfo) editWidgetActivity.getWidgetInfos().get(0);
                // The size is progress plus 10, so progress 0 gives 10 and progress 20 gives 30.
                widgetInfo.setTextSize(10.0f + progress);
                BaseQuickAdapter adapter = editWidgetActivity.getWidgetListAdapter();
                // The adapter may be null, or no view may be bound at position 0; then textView is
                // null and the view updates are skipped, though the stored size has already
                // changed.
                TextView textView = (TextView) (adapter != null ? adapter.getViewByPosition(0, R.id.tvText) : null);
                if (textView != null) {
                    WidgetManager widgetManager = WidgetManager.INSTANCE;
                    // The line count comes from the new text size and the widget's size.
                    textView.setLines(WidgetManager.getFontSizeLevel(widgetInfo.getTextSize(), editWidgetActivity.widgetSize));
                }
                if (textView != null) {
                    int screenWidth = SystemUtils.screenWidth;
                    // screenWidth / 360 is integer division, so the scale loses its fraction:
                    // width 1080 gives 3 (size 30 becomes 90), width 1000 gives 2, and any width
                    // under 360 gives 0. Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the result is in
                    // pixels.
                    textView.setTextSize(0, widgetInfo.getTextSize() * (SystemUtils.screenWidth / 360));
                    break;
                }
                break;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        BaseActivity baseActivity = this.owner;
        switch (this.type) {
            case 0:
                // The rs_type value tells icon edits (type 0) from background edits (type 1) in
                // the same diy_page event.
                Bundle bundle = new Bundle();
                bundle.putString("rs_type", "icon");
                AnalyticsLogger.logLayoutEvent("diy_page", "edit", bundle);
                // With a null seekBar the event is still logged, but the stored value keeps its
                // old amount.
                if (seekBar != null) {
                    int iconProgress = seekBar.getProgress();
                    // The icons' own alpha becomes the DIY data's iconTrans (fontAlpha).
                    ((DiyIconsActivity) baseActivity).getViewModel().fontAlpha = iconProgress;
                    break;
                }
                break;
            case 1:
                Bundle bundle2 = new Bundle();
                bundle2.putString("rs_type", "background");
                AnalyticsLogger.logLayoutEvent("diy_page", "edit", bundle2);
                if (seekBar != null) {
                    int backgroundProgress = seekBar.getProgress();
                    // The background alpha is kept in iconAlpha, which the DIY page also reapplies
                    // to new backgrounds and saves as bgTrans.
                    ((DiyIconsActivity) baseActivity).getViewModel().iconAlpha = backgroundProgress;
                    break;
                }
                break;
            default:
                // The text-size slider only logs on release, because onProgressChanged already
                // stored each size.
                AnalyticsLogger.INSTANCE.logSourcedItemEvent("text_size", "swipe", ((EditWidgetActivity) baseActivity).getSource());
                break;
        }
    }
}
