package com.lorvotec.shortcut.app.themes.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import module.ListModule;

/**
 * Theme list adapters extend this; the protected constructor leaves creation to subclasses.
 */
public abstract class ThemeBaseAdapter extends BaseQuickAdapter implements ListModule {

    protected ThemeBaseAdapter() {
        super(0);
    }
}
