/*
 * Passes every non-null text change from an edit field to AppListViewModel.onTextChanged; the
 * before- and after-change callbacks do nothing.
 */
package com.lorvotec.shortcut.app.applist.viewmodel;

import android.text.Editable;
import android.text.TextWatcher;



public final class AppListSearchWatcher implements TextWatcher {

    public final AppListViewModel viewModel;

    public AppListSearchWatcher(AppListViewModel viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null text is dropped here, so the view model never receives a null sequence.
        if (s == null) return;
        viewModel.onTextChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
