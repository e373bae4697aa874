// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap): shows the info window's view on the map view.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class BaiduMap {
    private final MapView mapView;
    private View infoView;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void addOverlay(OverlayOptions options) {
    }

    public void showInfoWindow(InfoWindow window) {
        if (infoView != null) mapView.removeView(infoView);
        infoView = window.view;
        mapView.addView(infoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
