package com.lorvotec.shortcut.app.themes.viewmodel;

import androidx.lifecycle.l1;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.e0_2;
import kotlinx.coroutines.flow.g2_2;
import kotlinx.coroutines.flow.i_2;
import kotlinx.coroutines.flow.m2_2;
import kotlinx.coroutines.m0_2;

public final class ThemesViewModel extends l1 {

    public final String newThemeTag = "theme_new";

    public final m2_2 categoryFlow = i_2.a(0, 7, null);

    public final g2_2 categoryState = new g2_2(categoryFlow);

    public int currentPage;

    public final Object loadCategory(kotlin.coroutines.e_2 continuation) {
        xe.e_2 dispatcher = m0_2.a;
        // If the call suspends, the COROUTINE_SUSPENDED marker is passed back so the caller
        // suspends too; otherwise the result is replaced by Unit.a.
        Object result = e0_2.D(xe.d_2.c, new ThemesViewModel$loadCategory$2(this, null), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.a;
    }

    public final Object loadData(boolean reload, String tag, kotlin.coroutines.e_2 continuation) {
        xe.e_2 dispatcher = m0_2.a;
        // This follows the same pattern as loadCategory, and reload and tag reach the block
        // unchanged.
        Object result = e0_2.D(xe.d_2.c, new ThemesViewModel$loadData$2(reload, this, tag, null), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.a;
    }
}
