/*
 * Gives the guide screens no-argument actions, chosen by type. Type 0 finishes a
 * GuideWidgetActivity, and type 1 logs a go_desktop click and opens the home screen. Any other
 * type finishes a GuideIconActivity. Every branch returns Unit.
 */
package com.lorvotec.shortcut.app.guide;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import analytics.AnalyticsLogger;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GuideFinishLambda implements Function0 {
    public final ComponentActivity target;
    public final int type;

    public GuideFinishLambda(ComponentActivity componentActivity, int type) {
        this.type = type;
        this.target = componentActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Context context = this.target;
        switch (this.type) {
            case 0:
                ((GuideWidgetActivity) context).finish();
                return Unit.INSTANCE;
            case 1:
                int defaultIndex = GuideWidgetActivity.DEFAULT_INDEX;
                Context widgetContext = (GuideWidgetActivity) context;
                AnalyticsLogger.logItemEvent("go_desktop", "click");
                // Any Throwable from startActivity, such as when no activity handles the intent,
                // is caught, so the branch still returns Unit.
                try {
                    Result.Companion resultCompanion = Result.Companion;
                    // A MAIN action with the HOME category asks the system for the launcher's home
                    // screen instead of a specific activity.
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.setFlags(67108864);
                    intent.addCategory("android.intent.category.HOME");
                    widgetContext.startActivity(intent);
                } catch (Throwable throwable) {
                    Result.Companion resultCompanion2 = Result.Companion;
                    ResultKt.createFailure(throwable);
                }
                return Unit.INSTANCE;
            default:
                ((GuideIconActivity) context).finish();
                return Unit.INSTANCE;
        }
    }
}
