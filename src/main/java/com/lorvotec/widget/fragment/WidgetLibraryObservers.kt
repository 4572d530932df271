package com.lorvotec.widget.fragment

import androidx.compose.foundation.text.input.internal.a_2

// The shared flow never completes, so this call suspends for the fragment's lifetime
suspend fun WidgetLibraryFragment.collectUpdateEvents() {
    // Events go to a handler built from this fragment, so each event acts on this fragment
    // instance.
    WidgetLibraryFragment.updateEvents.collect(a_2(this, 21))
}
