/*
 * Flow collector that toggles the loading background and indicator of the bottom theme dialog
 * binding. The kind chosen at construction decides whether emissions hide or show them, and emit
 * always returns Unit.INSTANCE.
 */
package com.lorvotec.shortcut.app.themes.fragment;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import app.ui.binding.DialogBottomThemeOneBinding;

public final class ThemeBottomVisibilityCollector implements FlowCollector {

    public ThemeBottomVisibilityCollector(DialogBottomThemeOneBinding binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        DialogBottomThemeOneBinding binding;
        // Kind 0 hides both views only when it receives false: emitting false makes them GONE, and
        // emitting true leaves them unchanged. Any other kind shows both views, whatever the
        // value.
        switch (this.kind) {
            case 0:
                // The value is unboxed to a boolean, so for kind 0 it must be a non-null Boolean.
                if (!(boolean) value) {
                    binding = this.binding;
                    binding.loadingBackground.setVisibility(View.GONE);
                    binding.loadingIndicator.setVisibility(View.GONE);
                }
                return (Unit.INSTANCE);
            default:
                binding = this.binding;
                binding.loadingBackground.setVisibility(View.VISIBLE);
                binding.loadingIndicator.setVisibility(View.VISIBLE);
                return (Unit.INSTANCE);
        }
    }

    public final int kind;
    public final DialogBottomThemeOneBinding binding;
}
