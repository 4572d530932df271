package com.lorvotec.shortcut.app.themes.adapter;

import com.chad.library.adapter.base.g;

import module.ListModule;

/**
 * Theme list adapters extend this; the protected constructor leaves creation to subclasses.
 */
public abstract class ThemeBaseAdapter extends g implements ListModule {

    protected ThemeBaseAdapter() {
        super(0);
    }
}
