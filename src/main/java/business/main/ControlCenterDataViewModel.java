/*
 * Adds a single mutable ControlCenterData slot, read and written through a plain getter and
 * setter, on top of BannerAdapter.
 */
package business.main;

import com.zalrara.controlcenter.data.ControlCenterData;

import controlcenter.banner.BannerAdapter;

public final class ControlCenterDataViewModel extends BannerAdapter {
    public ControlCenterData data;

    public ControlCenterData getControlCenterData() {
        return data;
    }

    public void setControlCenterData(ControlCenterData controlCenterData) {
        data = controlCenterData;
    }
}
