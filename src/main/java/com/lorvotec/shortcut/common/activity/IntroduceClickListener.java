/*
 * Drives the intro pager's two buttons. kind 0 logs a page click and then either moves on one page
 * or, on the last page, opens the main activity. Any other kind jumps to the last page. Both
 * branches read the current page and the page count from the activity's binding and adapter.
 */
package com.lorvotec.shortcut.common.activity;

import android.content.Intent;

import analytics.AnalyticsLogger;
import android.os.Bundle;
import android.view.View;

import app.ui.binding.ActivityIntroduceBinding;

import com.lorvotec.shortcut.MainActivity;

import kotlin.Result;
import kotlin.Unit;

public final class IntroduceClickListener implements View.OnClickListener {
    // 0 = next page, otherwise skip to the last page.
    public final int kind;
    public final IntroduceActivity activity;

    public IntroduceClickListener(IntroduceActivity introduceActivity, int i) {
        this.kind = i;
        this.activity = introduceActivity;
    }

    @Override
    public final void onClick(View view) {
        IntroduceActivity introduceActivity = this.activity;
        switch (this.kind) {
            case 0: {
                int defaultIndex = IntroduceActivity.DEFAULT_INDEX;
                int currentItem = ((ActivityIntroduceBinding) introduceActivity.getBinding()).viewPager.getCurrentItem();
                // The logged page number is the current index plus one, capped at 3. Index 0 gives
                // "1" and 1 gives "2", while 2 or any higher index gives "3".
                int pageNumber = currentItem >= 2 ? 3 : currentItem + 1;
                Bundle bundle = new Bundle();
                bundle.putString("name", String.valueOf(pageNumber));
                Unit unit = Unit.INSTANCE;
                AnalyticsLogger.logLayoutEvent("featureintroduce_start", "click", bundle);
                // Only the last page leaves the intro. With 3 pages that is index 2, and lower
                // indexes just advance one page.
                if (currentItem == introduceActivity.getIntroAdapter().getItemCount() - 1) {
                    // The isFinishing check stops a second tap during finish from starting the
                    // main activity twice.
                    if (!introduceActivity.isFinishing()) {
                        Intent intent = new Intent(introduceActivity, MainActivity.class);
                        Bundle extras = introduceActivity.getIntent().getExtras();
                        if (extras != null) {
                            // The incoming extras are copied, so the main activity receives what
                            // the intro was started with.
                            intent.putExtras(extras);
                        }
                        introduceActivity.startActivity(intent);
                        introduceActivity.finish();
                    }
                    return;
                }
                ((ActivityIntroduceBinding) introduceActivity.getBinding()).viewPager.setCurrentItem(currentItem + 1);
                return;
            }
            default: {
                int defaultIndex = IntroduceActivity.DEFAULT_INDEX;
                // Skip jumps to the last page. Any Throwable is caught and dropped, so it never
                // propagates from the click.
                try {
                    ((ActivityIntroduceBinding) introduceActivity.getBinding()).viewPager.setCurrentItem(introduceActivity.getIntroAdapter().getItemCount() - 1);
                } catch (Throwable ignored) {
                }
                return;
            }
        }
    }
}
