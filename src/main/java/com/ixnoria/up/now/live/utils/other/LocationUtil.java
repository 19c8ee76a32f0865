/*
 * Reads cached device positions from Android's LocationManager and turns coordinates into an
 * Address through Geocoder. getBestLocation tries the network fix and then getGpsLocation, which
 * falls back to getNetWorkLocation when no provider is enabled. Each path checks location
 * permissions first; if they are missing, it requests them and returns null. So a null result
 * means either no fix or a pending permission prompt, and callers need to ask again after the
 * permission result. Only last-known fixes are read; no updates are requested.
 */
package com.ixnoria.up.now.live.utils.other;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtil {
    
    /**
     * 获取最高效的location信息
     * @param activity
     * @return null == 获取失败
     */
    public static Location getBestLocation(Activity activity){
        Location location;
        LocationManager locationManager = getLocationManager(activity);
        //获取可用的location provider
        String bestProvider = locationManager.getBestProvider(new Criteria(), true);
        // With enabledOnly true, getBestProvider returns null when no provider is enabled, and
        // TextUtils.isEmpty treats null as empty.
        if(TextUtils.isEmpty(bestProvider)){
          //获取不到gps信息的情况--->无可用的location provider  
            location = getNetWorkLocation(activity);
        }else{
            //检查权限
            if(ActivityCompat.checkSelfPermission(activity,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(activity,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
              //请求权限
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION},200);
                //结束
                return null;
            }
            // Reached when either coarse or fine permission is held. The request above uses code
            // 200, so the caller's permission callback can tell it apart from the network-only
            // request's code 100.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // A missing network fix falls through to GPS, which repeats the provider and permission
        // checks. If no provider is enabled, it calls getNetWorkLocation again.
        if(location == null){
            location = getGpsLocation(activity);
        }
        return location;
    }
    
    /**
     * 获取gps信息
     * @param activity
     * @return null == 获取失败
     */
    public static Location getGpsLocation(Activity activity){
        Location location;
        LocationManager locationManager = getLocationManager(activity);
        //获取可用的location provider
        String bestProvider = locationManager.getBestProvider(new Criteria(), true);
        if(TextUtils.isEmpty(bestProvider)){
            //获取不到gps信息的情况--->无可用的location provider  
            location = getNetWorkLocation(activity);
        }else{
            //检查权限
            if(ActivityCompat.checkSelfPermission(activity,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(activity,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                //请求权限
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION},200);
                //结束
                return null;
            }
            // The earlier check passes with coarse permission alone, but the GPS provider needs
            // fine permission. With coarse only, this returns null without prompting.
            if(ActivityCompat.checkSelfPermission(activity,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                //GPS provider需要精确定位权限
                return null;
            }
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        return location;
    }
    
    
    /**
     * 获取网络定位信息
     * @param activity
     * @return null:获取失败
     */
    public static Location getNetWorkLocation(Activity activity){
        // Stays null when permission is missing or the network provider is disabled.
        Location location = null;
        LocationManager locationManager = getLocationManager(activity);
        //检查权限
        if(ActivityCompat.checkSelfPermission(
                activity,Manifest.permission.ACCESS_COARSE_LOCATION) != 
                PackageManager.PERMISSION_GRANTED){
            //请求权限  
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},100);
            //结束
            return location;
        }
        //是否用使用网络定位
        if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
            //获得坐标
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    private static LocationManager getLocationManager(@NonNull Context context){
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
    
    
    /**
     * @param context
     * @param lat
     * @param lng
     * @return null:获取失败
     */
    public static Address getAddress(Context context, double lat, double lng) {
        // The default locale makes the address text follow the device language.
        Geocoder coder = new Geocoder(context, Locale.getDefault());
        Address address = null;
        
        try {
            /** 
             * 参数3：最大返回地址数量；通常用一个即可，如果需要返回多个地址，定义数组范围即可
             */
            List<Address> addressList = coder.getFromLocation(lat, lng, 1);
            // An empty list means no match, and an IOException (for example, no network or no
            // geocoder backend) is logged. Both leave the result null.
            if (addressList != null && addressList.size() > 0) {
                address = addressList.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }

    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with network location enabled but GPS off
        // returns false.
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            return true;
        }
        return false;
    }
}
