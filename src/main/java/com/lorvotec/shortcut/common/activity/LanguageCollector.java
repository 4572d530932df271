/*
 * Collects two flows for the language screen. kind 0 feeds each emitted list to the language
 * adapter. Any other kind reads each value as a Boolean and hides the ad area when it is false.
 * Each emit returns Unit at once and never suspends.
 */
package com.lorvotec.shortcut.common.activity;

import java.util.Collection;
import java.util.List;

import databinding.LanguageSelectorBinding;

import com.lorvotec.shortcut.common.adapter.LanguageAdapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * kind selects what emit expects. kind 0 needs a List, and any other kind needs a Boolean, or the
 * cast throws ClassCastException.
 */
public final class LanguageCollector implements FlowCollector {
    // 0 = language list updates, otherwise ad visibility updates.
    public final int kind;
    public final LanguageSelectorActivity activity;

    public LanguageCollector(LanguageSelectorActivity languageSelectorActivity, int i) {
        this.kind = i;
        this.activity = languageSelectorActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        LanguageSelectorActivity languageSelectorActivity = this.activity;
        switch (this.kind) {
            case 0: {
                // obj must be a List here, and it is handed to setList unchanged.
                List list = (List) obj;
                int defaultValue = LanguageSelectorActivity.DEFAULT_VALUE;
                ((LanguageAdapter) languageSelectorActivity.getLanguageAdapter()).setList((Collection) list);
                return Unit.INSTANCE;
            }
            default:
                // Only false acts here: the ad views are cleared and both containers set to GONE.
                // true leaves the ad area as it is, so a later true does not bring it back.
                if (!((Boolean) obj).booleanValue()) {
                    ((LanguageSelectorBinding) languageSelectorActivity.getBinding()).adContainer.removeAllViews();
                    ((LanguageSelectorBinding) languageSelectorActivity.getBinding()).adContainer.setVisibility(8);
                    ((LanguageSelectorBinding) languageSelectorActivity.getBinding()).adLayout.setVisibility(8);
                }
                return Unit.INSTANCE;
        }
    }
}
