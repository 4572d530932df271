/*
 * Abstract base for theme list adapters that passes layout id 0 to BaseQuickAdapter and adds the
 * library's load-more module.
 */
package com.lorvotec.shortcut.app.themes.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public abstract class ThemeBaseAdapter extends BaseQuickAdapter implements LoadMoreModule {

    protected ThemeBaseAdapter() {
        super(0);
    }
}
