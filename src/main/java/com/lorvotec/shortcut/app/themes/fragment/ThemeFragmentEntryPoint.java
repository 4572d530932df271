/*
 * Marker interface with no members; ThemeBaseFragment casts its generated component to this type
 * before injecting.
 */
package com.lorvotec.shortcut.app.themes.fragment;

public interface ThemeFragmentEntryPoint {}
