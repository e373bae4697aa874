/*
 * Shows one place on a Baidu map. The caller passes a title, an address and the latitude and
 * longitude as strings. onCreate centres the map on that point at zoom 18, adds a marker, and
 * opens an info window showing the title and address. If either coordinate is missing or empty,
 * the screen finishes at once.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.utils.EmptyViewUtils;

public class AddressMapActivity extends BaseActivity {

    @BindView(R.id.mapview)
    MapView mMapView;
    private BaiduMap baiduMap;
    /**
     * The marker image is built from a drawable when the activity object is constructed, before
     * onCreate runs.
     */
    BitmapDescriptor markerIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.zuobiaodian);

    /**
     * The coordinates travel as strings. onCreate parses them with Double.parseDouble, so
     * non-numeric text throws there, not here.
     */
    public static Intent newIntent(Context context, String location, String detail_address, String lat, String lng) {
        Intent intent = new Intent(context, AddressMapActivity.class);
        intent.putExtra("title", location);
        intent.putExtra("address", detail_address);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_map);
        // The translucent status bar is applied only on API 21 and later.
        if(Build.VERSION.SDK_INT >= 21){
            EmptyViewUtils.setStatusBarTranslucent(activity,true);
        }

        String name = getIntent().getStringExtra("title");
        String address = getIntent().getStringExtra("address");
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
        // Returning right after finish keeps the map code below from parsing null or empty
        // coordinates.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            finish();
            return;
        }
        baiduMap = mMapView.getMap();
        LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .icon(markerIcon);
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
        //创建InfoWindow展示的view
        Button button = new Button(this);
        button.setTextColor(Color.WHITE);
        // The title and address appear on two lines. A missing extra shows as the text "null"
        // because of string concatenation.
        button.setText(name+"\n"+address);
        button.setBackgroundResource(R.drawable.popmap);
        // The button's width is capped at 200 dp, converted to pixels.
        button.setMaxWidth(dpToPx(200));
        //创建InfoWindow  , 传入 view， 地理坐标， y 轴偏移量
        InfoWindow mInfoWindow = new InfoWindow(button, latLng, -47);
        //显示InfoWindow
        baiduMap.showInfoWindow(mInfoWindow);
    }

    @OnClick({R.id.ibtn_back})
    public void onClick(View v) {
        // Taps that isFastClick rejects are ignored.
        if (isFastClick()) return;
        switch (v.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
        }
    }

}
