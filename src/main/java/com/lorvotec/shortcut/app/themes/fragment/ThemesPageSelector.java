package com.lorvotec.shortcut.app.themes.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.binding.FragmentThemesBinding;

/** Switches the themes pager to the given page index. */
public final class ThemesPageSelector implements Function1 {
  public ThemesPageSelector(ThemesFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * value must be an Integer page index.
   */
  @Override
  public final Object invoke(Object value) {
       ThemesFragment themesFragment = this.fragment;
       int position = (Integer) value;

       // Any failure, including from getBinding, is caught and dropped, so invoke always returns
       // Unit.
       try {
          // Cleared before setCurrentItem, so the tab select this causes is not logged as a
          // user click.
          themesFragment.ignoreTabSelect = false;
          ((FragmentThemesBinding) themesFragment.getBinding()).viewPager.setCurrentItem(position);
       } catch (Throwable e) {
       }

       return Unit.INSTANCE;
  }

  public final ThemesFragment fragment;
}
