/*
 * Receives a WeatherBean and, only when one arrives, redraws a single app widget through the
 * captured WeatherHelper. The constructor captures every argument updateWidget needs, so invoke
 * takes only the weather result. The bean itself is checked for null but is not passed to
 * updateWidget.
 */
package com.lorvotec.widget.manager;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.lorvotec.widget.model.WeatherBean;
import com.lorvotec.widget.model.WidgetInfo;
import com.lorvotec.widget.model.WidgetSize;
import com.lorvotec.widget.widgethelper.BaseWidgetHelper;
import com.lorvotec.widget.widgethelper.WeatherHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WidgetUpdateCallback implements Function1 {

    public final WidgetUpdateHelper owner;
    public final WeatherHelper helper;
    public final Context context;
    public final WidgetInfo widgetInfo;
    public final int widgetId;
    public final WidgetSize size;
    public final AppWidgetManager appWidgetManager;
    public final boolean forceUpdate;
    public final String tag;

    public WidgetUpdateCallback(WidgetUpdateHelper widgetUpdateHelper, WeatherHelper weatherHelper, Context context, WidgetInfo widgetInfo, int widgetId, WidgetSize widgetSize, AppWidgetManager appWidgetManager, boolean forceUpdate, String str) {
        this.owner = widgetUpdateHelper;
        this.helper = weatherHelper;
        this.context = context;
        this.widgetInfo = widgetInfo;
        this.widgetId = widgetId;
        this.size = widgetSize;
        this.appWidgetManager = appWidgetManager;
        this.forceUpdate = forceUpdate;
        this.tag = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast sits outside the try, so an argument that is not a WeatherBean throws
        // ClassCastException to the caller. A null bean, or a null helper, means nothing is
        // redrawn.
        WeatherBean weatherBean = (WeatherBean) obj;
        if (weatherBean != null) {
            BaseWidgetHelper widgetHelper = this.helper;
            if (widgetHelper != null) {
                try {
                    // Runs with the id, size, manager, force flag and tag fixed at construction.
                    // An exception from updateWidget is swallowed, so the caller cannot tell
                    // whether the redraw happened.
                    widgetHelper.updateWidget(this.context, this.widgetInfo, this.widgetId, this.size, this.appWidgetManager, this.forceUpdate, this.tag);
                } catch (Exception e) {
                    // Update failures are ignored.
                }
            }
        }
        return Unit.INSTANCE;
    }
}
