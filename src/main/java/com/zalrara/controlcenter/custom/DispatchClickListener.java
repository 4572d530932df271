/*
 * Turns a click on a control center component view into a call on that view's ComponentCallback.
 * The branch is picked by an integer action code fixed at construction. The target is stored as a
 * BaseComponentView and cast to the concrete type the code expects only when clicked, so each code
 * must be paired with a matching view when the listener is built.
 */
package com.zalrara.controlcenter.custom;

import android.view.View;

import controlcenter2.ComponentCallback;

public final class DispatchClickListener implements View.OnClickListener {
    public final int action;

    public final BaseComponentView component;

    public DispatchClickListener(BaseComponentView component, int action) {
        this.action = action;
        this.component = component;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        BaseComponentView baseComponentView = this.component;
        // Codes 0, 1 and 3 report the component type to its callback, and 2 reports play/pause.
        // Any other code casts to WeatherComponentView, so a mismatched view throws
        // ClassCastException.
        switch (action) {
            case 0:
                int dndState = DNDComponentView.DEFAULT_STATE;
                DNDComponentView componentView = (DNDComponentView) baseComponentView;
                // The callback is fetched at click time rather than captured at construction, so a
                // callback set on the view after this listener was attached still receives the
                // event.
                ComponentCallback callback = componentView.getComponentClickListener();
                // With no callback registered, the click is silently dropped.
                if (callback != null) {
                    callback.onToolTileClick(componentView.getComponentType());
                    return;
                }
                return;
            case 1:
                int lowPowerState = LowPowerComponentView.DEFAULT_STATE;
                LowPowerComponentView componentView2 = (LowPowerComponentView) baseComponentView;
                ComponentCallback callback2 = componentView2.getComponentClickListener();
                if (callback2 != null) {
                    callback2.onToolTileClick(componentView2.getComponentType());
                    return;
                }
                return;
            case 2:
                int media5Value = Media5ComponentView.DEFAULT_INDEX;
                Media5ComponentView componentView3 = (Media5ComponentView) baseComponentView;
                ComponentCallback callback3 = componentView3.getComponentClickListener();
                if (callback3 != null) {
                    callback3.onMediaPlay();
                    return;
                }
                return;
            case 3:
                int singleState = SingleComponentView.DEFAULT_FLAG;
                SingleComponentView componentView4 = (SingleComponentView) baseComponentView;
                ComponentCallback callback4 = componentView4.getComponentClickListener();
                if (callback4 != null) {
                    callback4.onToolTileClick(componentView4.getComponentType());
                    return;
                }
                return;
            default:
                // Unlike the other branches, this one checks no callback here and instead hands
                // the cast view to a static helper on WeatherComponentView.
                WeatherComponentView.openLocationSettings((WeatherComponentView) baseComponentView);
                return;
        }
    }
}
