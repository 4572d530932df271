package com.lorvotec.shortcut.common.activity;

import java.util.Collection;
import java.util.List;

import app.ui.binding.LanguageSelectorBinding2;

import com.lorvotec.shortcut.common.adapter.LanguageAdapter;

import kotlin.Unit;

public final class LanguageCollector implements kotlinx.coroutines.flow.h {
    // 0 = language list updates, otherwise ad visibility updates.
    public final int kind;
    public final LanguageSelectorActivity activity;

    public LanguageCollector(LanguageSelectorActivity languageSelectorActivity, int i) {
        this.kind = i;
        this.activity = languageSelectorActivity;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.e_2 continuation) {
        LanguageSelectorActivity languageSelectorActivity = this.activity;
        switch (this.kind) {
            case 0: {
                // obj must be a List here, and it is handed to t unchanged.
                List list = (List) obj;
                int defaultValue = LanguageSelectorActivity.DEFAULT_VALUE;
                ((LanguageAdapter) languageSelectorActivity.languageAdapter.getValue()).t((Collection) list);
                return Unit.a;
            }
            default:
                // Only false changes the layout, by removing the ad views and setting both
                // containers to GONE (8). True leaves everything as it is, so nothing here shows
                // the ad again.
                if (!((Boolean) obj).booleanValue()) {
                    ((LanguageSelectorBinding2) languageSelectorActivity.getBinding()).adContainer.removeAllViews();
                    ((LanguageSelectorBinding2) languageSelectorActivity.getBinding()).adContainer.setVisibility(8);
                    ((LanguageSelectorBinding2) languageSelectorActivity.getBinding()).adLayout.setVisibility(8);
                }
                return Unit.a;
        }
    }
}
