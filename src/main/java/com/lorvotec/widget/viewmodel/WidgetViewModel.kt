package com.lorvotec.widget.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model the widget detail screens (WidgetDetailDialog, ThemeDetailWidgetFragment) scope
 * to their host; they keep a reference but read no state from it.
 */
class WidgetViewModel : ViewModel()
