/*
 * Flow collector that toggles the loading background and indicator of the theme preview bottom
 * sheet binding, depending on the kind. Both branches end at the same Unit.INSTANCE return.
 */
package com.lorvotec.shortcut.app.themes.fragment;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import app.ui.binding.DialogBottomSheetThemePreviewBinding;

public final class ThemeProgressVisibilityCollector implements FlowCollector {

    public ThemeProgressVisibilityCollector(DialogBottomSheetThemePreviewBinding binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        DialogBottomSheetThemePreviewBinding binding;
        // Kind 0 hides both views when it receives false and leaves them unchanged when it
        // receives true. Other kinds show both views and never read the value.
        switch (kind) {
            case 0:
                // For kind 0, the unboxing cast needs a non-null Boolean.
                if (!(boolean) value) {
                    binding = this.binding;
                    binding.loadingBackground.setVisibility(View.GONE);
                    binding.loadingIndicator.setVisibility(View.GONE);
                }
                break;
            default:
                binding = this.binding;
                binding.loadingBackground.setVisibility(View.VISIBLE);
                binding.loadingIndicator.setVisibility(View.VISIBLE);
                break;
        }
        return Unit.INSTANCE;
    }

    public final int kind;
    public final DialogBottomSheetThemePreviewBinding binding;
}
