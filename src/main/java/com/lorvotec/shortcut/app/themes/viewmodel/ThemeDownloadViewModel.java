package com.lorvotec.shortcut.app.themes.viewmodel;

import androidx.lifecycle.l1;
import androidx.lifecycle.m_2;

import kotlinx.coroutines.e0_2;
import kotlinx.coroutines.flow.i_2;
import kotlinx.coroutines.flow.m2_2;

public final class ThemeDownloadViewModel extends l1 {

    public final m2_2 events = i_2.a(0, 7, null);

    public final void downloadTheme() {
        // Each call passes a new ThemeDownloadViewModel$downloadTheme$1 built with this view
        // model.
        e0_2.x(m_2.j(this), null, null, new ThemeDownloadViewModel$downloadTheme$1(this, null), 3);
    }
}
