/*
 * Flow collector that shows or hides the loading background and indicator of the theme group
 * binding. Which of the two it does depends on the kind, and it always returns Unit.INSTANCE.
 */
package com.lorvotec.shortcut.app.themes.fragment;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import binding.ThemeGroupLoadingBinding;

public final class ThemeGroupVisibilityCollector implements FlowCollector {

    public ThemeGroupVisibilityCollector(ThemeGroupLoadingBinding binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ThemeGroupLoadingBinding binding;
        // Kind 0 hides both views when it receives false and ignores true. Every other kind makes
        // both views visible for any value, so it needs no cast.
        switch (kind) {
            case 0:
                // The cast unboxes the value, so kind 0 expects a non-null Boolean.
                if (!(boolean) value) {
                    binding = this.binding;
                    binding.loadingBackground.setVisibility(View.GONE);
                    binding.loadingIndicator.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            default:
                binding = this.binding;
                binding.loadingBackground.setVisibility(View.VISIBLE);
                binding.loadingIndicator.setVisibility(View.VISIBLE);
                break;
        }
        return Unit.INSTANCE;
    }

    public final int kind;
    public final ThemeGroupLoadingBinding binding;
}
