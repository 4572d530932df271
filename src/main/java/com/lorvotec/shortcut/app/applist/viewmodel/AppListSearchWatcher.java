package com.lorvotec.shortcut.app.applist.viewmodel;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import android.text.Editable;
import android.text.TextWatcher;



/**
 * Every text change in the app list search box starts a new onTextChanged task for the view model.
 * A null sequence starts nothing.
 */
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
        if (s == null) return;
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null, new AppListViewModel$showAppListDialog$1$4$onTextChanged$1$1(viewModel, s, null), 3, null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
