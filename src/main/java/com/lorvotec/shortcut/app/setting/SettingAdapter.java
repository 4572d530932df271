/*
 * A BaseBinderAdapter subclass that adds nothing of its own.
 */
package com.lorvotec.shortcut.app.setting;

public final class SettingAdapter extends com.chad.library.adapter.base.BaseBinderAdapter {
}
