package com.lorvotec.shortcut.app.icons.viewmodel;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import analytics.AnalyticsLogger;

import com.lorvotec.shortcut.app.font.model.CoolFontResource;
import com.lorvotec.shortcut.app.icons.model.ColorItem;
import com.lorvotec.shortcut.app.icons.model.DiyIconData;


public final class DiyIconViewModel extends ViewModel {
    public int resourceType;
    public CoolFontResource fontResource = null;
    public int iconStyle;
    /**
     * Both alphas start at 255 and are passed unchanged into DiyIconData.
     */
    public int fontAlpha = 255;
    public int iconAlpha = 255;
    public ColorItem colorItem = null;
    public final MutableSharedFlow dataFlow = SharedFlowKt.MutableSharedFlow$default(0, 0, null, 7, null);
    public final String fontResourceFile = "font_resource.txt";

    /**
     * Logs the resource type as text before saving.
     */
    public final void saveDiyData() {
        Bundle bundle = new Bundle();
        bundle.putString("rs_type", String.valueOf(this.resourceType));
        AnalyticsLogger.logEventWithBundle("diy_page", "finish", bundle);
        // The field values at this moment are passed to the save. Changing a field afterwards does
        // not change this save.
        DiyIconData diyIconData = new DiyIconData(this.fontResource, this.resourceType, this.iconStyle, this.fontAlpha, this.colorItem, this.iconAlpha);
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(this), null, null, new DiyIconViewModel$saveDiyData$1(this, diyIconData, null), 3, null);
    }
}
