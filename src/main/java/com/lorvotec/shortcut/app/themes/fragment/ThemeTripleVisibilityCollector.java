/*
 * Flow collector for the three-part loading overlay of the triple binding. Depending on the kind,
 * it hides or shows the background, the indicator and the text together, and it always returns
 * Unit.INSTANCE.
 */
package com.lorvotec.shortcut.app.themes.fragment;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import binding.ThemeTripleLoadingBinding;

public final class ThemeTripleVisibilityCollector implements FlowCollector {

    public ThemeTripleVisibilityCollector(ThemeTripleLoadingBinding binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ThemeTripleLoadingBinding binding;
        // Kind 0 hides all three views when it receives false, and ignores true, so a true
        // emission never re-shows them. Every other kind shows all three views for any value.
        switch (this.kind) {
            case 0:
                // Unboxes the value, so kind 0 must receive a non-null Boolean.
                if (!(boolean) value) {
                    binding = this.binding;
                    binding.loadingBackground.setVisibility(View.GONE);
                    binding.loadingIndicator.setVisibility(View.GONE);
                    // The text is hidden together with the indicator, so the overlay never shows
                    // text without a spinner.
                    binding.loadingText.setVisibility(View.GONE);
                }
                return (Unit.INSTANCE);
            default:
                binding = this.binding;
                binding.loadingBackground.setVisibility(View.VISIBLE);
                binding.loadingIndicator.setVisibility(View.VISIBLE);
                binding.loadingText.setVisibility(View.VISIBLE);
                return (Unit.INSTANCE);
        }
    }

    public final int kind;
    public final ThemeTripleLoadingBinding binding;
}
