package com.lorvotec.shortcut.app.icons.viewmodel;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlin.coroutines.EmptyCoroutineContext;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.lorvotec.shortcut.common.utils.MmkvStore;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    public final MutableSharedFlow<DiyIconData> dataFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final String fontResourceFile = "font_resource.txt";
    /** Icon tints offered on the DIY page; the first is applied by default. */
    public final List<ColorItem> defaultSolidColors = Arrays.asList(
            new ColorItem.SolidColor(Color.WHITE), new ColorItem.SolidColor(Color.BLACK),
            new ColorItem.SolidColor(0xFF8E47FF), new ColorItem.SolidColor(0xFF1942FF),
            new ColorItem.SolidColor(0xFFFF5C8A), new ColorItem.SolidColor(0xFF34C759));
    /** Icon backgrounds offered on the DIY page; the first is applied by default. */
    public final List<ColorItem> defaultGradientColors = Arrays.asList(
            new ColorItem.GradientColor(0xFFFCD9F1, 0xFFC0EDF9), new ColorItem.GradientColor(0xFF8E47FF, 0xFF1942FF),
            new ColorItem.GradientColor(0xFFFFB199, 0xFFFF0844), new ColorItem.GradientColor(0xFF43E97B, 0xFF38F9D7),
            new ColorItem.SolidColor(0xFF353747));

    /**
     * One preview shape per icon style, in the order of the templates in diy_icon_data.txt
     * (style 0 rounded square, style 1 circle); the list position becomes the DIY data's style.
     */
    public final List<Drawable> defaultStyleDrawables(Context context) {
        GradientDrawable roundedSquare = new GradientDrawable();
        roundedSquare.setColor(Color.WHITE);
        roundedSquare.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        GradientDrawable circle = new GradientDrawable();
        circle.setColor(Color.WHITE);
        circle.setShape(GradientDrawable.OVAL);
        return Arrays.asList(roundedSquare, circle);
    }

    /**
     * The label fonts of asset cool_font.json, after a leading entry without font data (the
     * app's own font); an unreadable asset gives an empty list.
     */
    public final List<CoolFontResource> readFontResources(Context context) {
        List<CoolFontResource> list = new ArrayList<>();
        try (Reader reader = new InputStreamReader(context.getAssets().open("cool_font.json"), "UTF-8")) {
            List<CoolFontResource> fonts = MmkvStore.INSTANCE.getGson().fromJson(reader, new TypeToken<List<CoolFontResource>>() {}.getType());
            if (fonts != null && !fonts.isEmpty()) {
                list.add(new CoolFontResource(null, null, null, null, null, null));
                list.addAll(fonts);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * Logs the resource type as text before saving.
     */
    public final void saveDiyData() {
        Bundle bundle = new Bundle();
        bundle.putString("rs_type", String.valueOf(this.resourceType));
        AnalyticsLogger.INSTANCE.logLayoutEvent("diy_page", "finish", bundle);
        // The field values at this moment are passed to the save. Changing a field afterwards does
        // not change this save.
        DiyIconData diyIconData = new DiyIconData(this.fontResource, this.resourceType, this.iconStyle, this.fontAlpha, this.colorItem, this.iconAlpha);
        // Emitted on dataFlow, whose collector opens the DIY detail page with it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> dataFlow.emit(diyIconData, continuation));
    }
}
