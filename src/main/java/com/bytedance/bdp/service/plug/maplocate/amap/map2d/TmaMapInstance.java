/*
 * Adapts a 2D map SDK view to the BdpMap interface. createMapView builds the MapView, and initMap
 * then wires marker, map-click, info-window and camera listeners that forward each event to
 * whichever Bdp listener callers have set. Overlays added through addMarker, addCircle, addPolygon
 * and addPolyline are kept in a map or in lists, so the matching clean method can remove them and
 * marker events can be mapped back to the caller's BdpMarkerOptions. Location fixes come from a
 * lazily created location client into onLocationChanged. Geocoding and driving-route searches are
 * asynchronous: each result callback reports to the listener stored by the request method. Methods
 * that touch mMapView or mAMap need createMapView to have run first.
 */
package com.bytedance.bdp.service.plug.maplocate.amap.map2d;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.b;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.d;
import com.amap.api.maps2d.e;
import com.amap.api.maps2d.h;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolygonOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.maps2d.model.VisibleRegion;
import com.amap.api.maps2d.model.f;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.c;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bytedance.bdp.appbase.base.log.BdpLogger;
import com.bytedance.bdp.appbase.debug.DebugUtil;
import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.bytedance.bdp.service.plug.map.listener.BdpMapCallback;
import com.bytedance.bdp.service.plug.map.model.BdpCameraPosition;
import com.bytedance.bdp.service.plug.map.model.BdpCircleOptions;
import com.bytedance.bdp.service.plug.map.model.BdpGroundOverlayOptions;
import com.bytedance.bdp.service.plug.map.model.BdpLatLng;
import com.bytedance.bdp.service.plug.map.model.BdpLocatePointStyle;
import com.bytedance.bdp.service.plug.map.model.BdpMap;
import com.bytedance.bdp.service.plug.map.model.BdpMarkerAction;
import com.bytedance.bdp.service.plug.map.model.BdpMarkerOptions;
import com.bytedance.bdp.service.plug.map.model.BdpPolygonOptions;
import com.bytedance.bdp.service.plug.map.model.BdpPolylineOptions;
import com.bytedance.bdp.service.plug.map.model.BdpVisibleRegion;
import com.bytedance.bdp.service.plug.maplocate.amap.R;
import com.bytedance.bdp.service.plug.maplocate.amap.map2d.overlay.DrivingRouteOverlay;
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one map view. It passes itself to the location client, the map, the geocode
 * search and the route search, so the overrides for location, geocode and route results are
 * entered from the SDK rather than from callers.
 */
public class TmaMapInstance implements b, e, c.a_2, RouteSearch.b, BdpMap {
    private static final int CODE_AMAP_SUCCESS = 1000;
    /**
     * Delay in milliseconds, used both to post the check in moveCameraToLatLng and to decide there
     * whether the last real finish event is too old.
     */
    private static final int ENSURE_ON_CAMERA_CHANGE_FINISH_TIME_THRESHOLD = 300;
    private static final String TAG = "TmaMapInstance";

    /**
     * Circles returned by the map, kept so cleanCircles can remove them; only circles added
     * through addCircle are tracked.
     */
    private final List<com.amap.api.maps2d.model.b> mCircles = new ArrayList();
    /**
     * Set in activate and cleared in deactivate. showLocateBluePoint and updateMyLocation pass
     * locations to it, and onLocationChanged forwards nothing while it is null.
     */
    private e.a_2 mListener;
    /**
     * Maps each marker handle the map returned to the options it was built from. Click handling,
     * info-window click handling and getMapScreenMarkers use it to hand callers their own
     * BdpMarkerOptions; a click on a marker not in this map reports null.
     */
    private final Map<com.amap.api.maps2d.model.c, BdpMarkerOptions> mMarkers = new HashMap();
    private com.amap.api.maps2d.a_2 mAMap;
    private Activity mActivity;
    private c mGeocodeSearch;
    /**
     * Created in initMap and registered with the map there; marker clicks, map clicks and
     * addMarker all pass through it.
     */
    private InfoWindowController infoWindowController = null;
    /**
     * Created lazily in startLocation; onDestroy and deactivate release it and set it to null, so
     * the next startLocation builds a fresh client.
     */
    private com.amap.api.location.a_2 mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Wall-clock milliseconds of the last finish event seen by the camera adapter. It starts at 0,
     * so the first check in moveCameraToLatLng always treats it as stale.
     */
    private long mLastOnCameraChangeFinishTime;
    private MapView mMapView;
    /**
     * Last style handed to the map; isMyLocationShowing and updateMyLocation read i() from it
     * instead of asking the map.
     */
    private MyLocationStyle mMyLocationStyle;
    private BdpMap.OnCameraChangeListener mOnCameraChangeListener;
    private BdpMap.OnInfoWindowClickListener mOnInfoWindowClickListener;
    private BdpMap.OnMapClickListener mOnMapClickListener;
    private BdpMap.OnMarkerClickListener mOnMarkerClickListener;
    private DriveRouteResult mDriveRouteResult;
    private DrivingRouteOverlay mDrivingRouteOverlay;
    private RouteSearch mRouteSearch;
    private BdpMap.OnLocateChangeListener onLocationChangeListener;
    private BdpMap.GeocoderSearchedListener onGeocoderSearcheListener;
    private BdpMap.RegeocodeSearchedListener onRegeocodeSearchListener;
    /**
     * Cleared only after a successful drive result has been drawn.
     */
    private BdpMap.SearchRouteCompleteListener searchRouteCompleteListener;
    private final List<f> mPolylines = new ArrayList();
    private final List<com.amap.api.maps2d.model.e> mPolygons = new ArrayList();
    /**
     * True by default; only updateMyLocation reads it.
     */
    private boolean hasGrantLocatePermission = true;

    @Override
    public View createMapView(Activity activity) {
        mMapView = new MapView(activity);
        // mActivity must be set before initMap, which passes it to the RouteSearch constructor.
        mActivity = activity;
        initMap();
        return this.mMapView;
    }

    @Override
    public BdpMap.MapType getMapType() {
        return BdpMap.MapType.AMAP_2D;
    }

    @Override
    public void setHasGrantLocatingPermission(boolean hasGrantLocatePermission) {
        this.hasGrantLocatePermission = hasGrantLocatePermission;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // Forwards the saved state to the map view; this requires createMapView to have run,
        // because mMapView is null until then.
        this.mMapView.a(bundle);
    }

    @Override
    public void onResume() {
        this.mMapView.a();
    }

    @Override
    public void onPause() {
        this.mMapView.b();
    }

    @Override
    public void onDestroy() {
        // Stops the client, releases it and sets it to null, so a later startLocation would build
        // a new one. After mActivity is cleared, that build throws inside startLocation's try and
        // is only logged.
        com.amap.api.location.a_2 locationClient = this.mLocationClient;
        if (locationClient != null) {
            locationClient.b();
            this.mLocationClient.c();
            this.mLocationClient = null;
        }
        MapView mapView = this.mMapView;
        if (mapView != null) {
            mapView.c();
        }
        this.mActivity = null;
    }

    @Override
    public void startLocation() {
        try {
            // The client and its options are built once; later calls skip this block and only
            // restart the existing client.
            if (this.mLocationClient == null) {
                com.amap.api.location.a_2.a(this.mMapView.getContext(), true);
                com.amap.api.location.a_2.a(this.mMapView.getContext(), true, true);
                // Uses the application context rather than the activity, and passes this instance,
                // so fixes arrive in onLocationChanged.
                this.mLocationClient = new com.amap.api.location.a_2(this.mActivity.getApplicationContext());
                this.mLocationClient.a(this);
                this.mLocationOption = new AMapLocationClientOption();
                this.mLocationOption.f(true);
                this.mLocationOption.a(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                this.mLocationOption.c(true);
                this.mLocationOption.b(false);
                this.mLocationOption.d(true);
                this.mLocationOption.a(false);
                this.mLocationOption.a(1000L);
                this.mLocationClient.a(this.mLocationOption);
            }
            this.mLocationClient.a();
        } catch (Exception ex) {
            BdpLogger.e(TAG, "startLocation error: ", ex.getMessage());
        }
    }

    @Override
    public void stopLocation() {
        // Only stops the client. Unlike deactivate, it keeps the client, so startLocation resumes
        // it without rebuilding the options.
        com.amap.api.location.a_2 locationClient = this.mLocationClient;
        if (locationClient != null) {
            locationClient.b();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        this.mMapView.b(bundle);
    }

    @Override
    public void setOnLocationChangedListener(BdpMap.OnLocateChangeListener onLocateChangeListener) {
        this.onLocationChangeListener = onLocateChangeListener;
    }

    @Override
    public void moveCameraToLatLng(BdpLatLng bdpLatLng) {
        final LatLng latLng = new LatLng(bdpLatLng.latitude, bdpLatLng.longitude);
        // The new camera keeps the current position.b, which the camera adapter reports as zoom,
        // and changes only the target. When the map has no camera position, nothing moves and no
        // check is posted.
        final CameraPosition position = this.mAMap.a();
        if (position != null) {
            this.mAMap.a(d.a(latLng, position.b));
            // Report the camera change ourselves if the map did not finish a camera change in time
            this.mMapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With the 300 threshold: if the map's own finish arrived 100 ms before this
                    // runs, 100 < 300 and nothing is sent. If no finish came in the last 300 ms,
                    // including the case where the field is still 0, both events go through
                    // mAMapOnCameraChangeListener, and its finish handler then updates the
                    // timestamp.
                    if (System.currentTimeMillis() - TmaMapInstance.this.mLastOnCameraChangeFinishTime >= ENSURE_ON_CAMERA_CHANGE_FINISH_TIME_THRESHOLD) {
                        CameraPosition current = TmaMapInstance.this.mAMap.a();
                        if (current != null) {
                            TmaMapInstance.this.mAMapOnCameraChangeListener.onCameraChange(current);
                            TmaMapInstance.this.mAMapOnCameraChangeListener.onCameraChangeFinish(current);
                        }
                    }
                }
            }, ENSURE_ON_CAMERA_CHANGE_FINISH_TIME_THRESHOLD);
        }
    }

    private void initMap() {
        // The guard stops listeners from being registered twice, but the route search below is
        // rebuilt on every call.
        if (this.mAMap == null) {
            this.mAMap = this.mMapView.getMap();
            // Built with the host application context from BdpContextService and registered with
            // the map; the marker and map click handlers below also forward to it.
            InfoWindowController infoWindowController = this.infoWindowController = new InfoWindowController(BdpManager.getInst().getService(BdpContextService.class).getHostApplication());
            this.mAMap.a((com.amap.api.maps2d.a_2.b) infoWindowController);
            this.mAMap.a(new com.amap.api.maps2d.a_2.j() {
                @Override
                public boolean onMarkerClick(com.amap.api.maps2d.model.c marker) {
                    if (TmaMapInstance.this.mOnMarkerClickListener != null) {
                        TmaMapInstance.this.mOnMarkerClickListener.onMarkerClick(TmaMapInstance.this.mMarkers.get(marker));
                    }
                    // The caller's listener has already been told at this point; the controller's
                    // return value becomes the click result passed back to the map.
                    return TmaMapInstance.this.infoWindowController.onMarkerClick(marker);
                }
            });
            this.mAMap.a(new com.amap.api.maps2d.a_2.e() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // The controller sees the click before the caller's listener, which gets the
                    // point as a BdpLatLng built from latLng.a and latLng.b.
                    TmaMapInstance.this.infoWindowController.onMapClick(latLng);
                    if (TmaMapInstance.this.mOnMapClickListener != null) {
                        TmaMapInstance.this.mOnMapClickListener.onMapClick(new BdpLatLng(latLng.a, latLng.b));
                    }
                }
            });
            this.mAMap.a(new com.amap.api.maps2d.a_2.d() {
                @Override
                public void onInfoWindowClick(com.amap.api.maps2d.model.c marker) {
                    if (TmaMapInstance.this.mOnInfoWindowClickListener != null) {
                        TmaMapInstance.this.mOnInfoWindowClickListener.onInfoWindowClick(TmaMapInstance.this.mMarkers.get(marker));
                    }
                }
            });
            // The camera adapter is a final field initialised at construction, so it already
            // exists when it is registered here.
            this.mAMap.a(this.mAMapOnCameraChangeListener);
            // Passes this instance, whose activate and deactivate manage mListener and the
            // location client.
            this.mAMap.a(this);
            this.mAMap.a(true);
            // Stores the default style, so isMyLocationShowing has a value before any
            // setMyLocatePointStyle call.
            this.mAMap.a(this.mMyLocationStyle = newMyLocationStyle());
            h uiSettings = this.mAMap.c();
            uiSettings.d(false);
            uiSettings.b(false);
            uiSettings.a(true);
        }
        // The results of this search arrive in this instance's on...RouteSearched methods.
        this.mRouteSearch = new RouteSearch(this.mActivity);
        this.mRouteSearch.a(this);
    }

    private MyLocationStyle newMyLocationStyle() {
        // Builds a fresh default on each call. Going by how setMyLocatePointStyle uses these
        // setters, the default has a fully transparent stroke (alpha 0), stroke width 1.0, a fill
        // with alpha 10 out of 255, and the location shown. Settings that setMyLocatePointStyle
        // does not override, such as those passed to a(long) and c(int), stay in effect.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.a(1000L);
        myLocationStyle.a(com.amap.api.maps2d.model.a_2.a(R.drawable.bdp_map_location));
        myLocationStyle.c(6);
        myLocationStyle.b(Color.argb(0, 0, 0, 0));
        myLocationStyle.a(1.0f);
        myLocationStyle.a(Color.argb(10, 42, 144, 215));
        myLocationStyle.a(true);
        return myLocationStyle;
    }

    @Override
    public void showLocateBluePoint(Location location) {
        // Requires activate to have run, since mListener is only set there.
        this.mListener.a(location);
    }

    @Override
    public void setMyLocatePointStyle(BdpLocatePointStyle bdpLocatePointStyle) {
        // Applies the show flag, icon, fill colour, stroke colour and stroke width on top of a
        // fresh default. Earlier custom values for these five fields are not kept; every other
        // setting reverts to the newMyLocationStyle defaults.
        MyLocationStyle locationStyle = newMyLocationStyle().a(bdpLocatePointStyle.showMyLocation).a(com.amap.api.maps2d.model.a_2.a(bdpLocatePointStyle.locationIcon)).a(bdpLocatePointStyle.radiusFillColor).b(bdpLocatePointStyle.strokeColor).a(bdpLocatePointStyle.strokeWidth);
        this.mMyLocationStyle = locationStyle;
        this.mAMap.a(locationStyle);
    }

    @Override
    public boolean isLocatePointShowing() {
        // Asks the map directly, whereas isMyLocationShowing reads the stored style; the two
        // answers can differ.
        return this.mAMap.b();
    }

    @Override
    public void addMarker(BdpMarkerOptions bdpMarkerOptions) {
        // A null title becomes an empty string; the icon, z-index and anchor are passed as given.
        com.amap.api.maps2d.model.c marker = this.mAMap.a(new MarkerOptions().a(new LatLng(bdpMarkerOptions.position.latitude, bdpMarkerOptions.position.longitude)).a(com.amap.api.maps2d.model.a_2.a(bdpMarkerOptions.icon)).a(bdpMarkerOptions.title == null ? "" : bdpMarkerOptions.title).a(bdpMarkerOptions.zIndex).a(bdpMarkerOptions.anchorX, bdpMarkerOptions.anchorY));
        // Every marker gets an info window entry, and a custom one is added only when
        // customInfoWindowOptions is set.
        this.infoWindowController.addMarkInfoWindow(marker, bdpMarkerOptions.infoWindowOptions);
        if (bdpMarkerOptions.customInfoWindowOptions != null) {
            this.infoWindowController.addMarkCustomInfoWindow(marker, bdpMarkerOptions.customInfoWindowOptions);
        }
        // Registering the marker here lets later click and info-window callbacks return these same
        // options.
        this.mMarkers.put(marker, bdpMarkerOptions);
        marker.g();
    }

    @Override
    public void cleanMarkers() {
        if (this.mMarkers.size() > 0) {
            // Removes each tracked marker from the map, then empties the map, so old handles
            // cannot match later clicks.
            for (com.amap.api.maps2d.model.c marker : this.mMarkers.keySet()) {
                marker.b();
            }
            this.mMarkers.clear();
        }
    }

    @Override
    public List<BdpMarkerOptions> getMapScreenMarkers() {
        // Takes the markers the map returns from e() and keeps only those registered by addMarker,
        // in the map's order. Any others are skipped, so the result can be shorter than
        // screenMarkers.
        List<com.amap.api.maps2d.model.c> screenMarkers = this.mAMap.e();
        ArrayList markerOptions = new ArrayList(screenMarkers.size());
        for (com.amap.api.maps2d.model.c marker : screenMarkers) {
            BdpMarkerOptions bdpMarkerOptions = this.mMarkers.get(marker);
            if (bdpMarkerOptions != null) {
                markerOptions.add(bdpMarkerOptions);
            }
        }
        return markerOptions;
    }

    @Override
    public void addCircle(BdpCircleOptions bdpCircleOptions) {
        // The stroke width is cast to float; the returned circle is kept for cleanCircles.
        this.mCircles.add(this.mAMap.a(new CircleOptions().a(new LatLng(bdpCircleOptions.center.latitude, bdpCircleOptions.center.longitude)).a(bdpCircleOptions.radius).b(bdpCircleOptions.fillColor).a((float) bdpCircleOptions.strokeWidth).a(bdpCircleOptions.strokeColor)));
    }

    @Override
    public void cleanCircles() {
        if (this.mCircles.size() > 0) {
            // Removes each tracked circle, then empties the list, so a second call does nothing.
            for (com.amap.api.maps2d.model.b circle : this.mCircles) {
                circle.a();
            }
            this.mCircles.clear();
        }
    }

    @Override
    public boolean isRouteOverlayShowing() {
        // Only tracks whether an overlay object exists: onDriveRouteSearched sets it and
        // removeRouteOverlay clears it.
        return this.mDrivingRouteOverlay != null;
    }

    @Override
    public void removeRouteOverlay() {
        // Requires a route to be drawn, since mDrivingRouteOverlay is null until a drive search
        // succeeds and again after removal.
        this.mDrivingRouteOverlay.removeFromMap();
        this.mDrivingRouteOverlay = null;
        this.mDriveRouteResult = null;
    }

    @Override
    public BdpLatLng getCenterLocation() {
        // Returns the target of the current camera position, the same a field the camera adapter
        // reports as latLng.
        LatLng latLng = this.mAMap.a().a;
        return new BdpLatLng(latLng.a, latLng.b);
    }

    @Override
    public BdpVisibleRegion getRegion() {
        VisibleRegion region = this.mAMap.d().a();
        // Maps the corners as region.c left-top, region.d right-top, region.b right-bottom and
        // region.a left-bottom. The camera adapter calls this on every event, so each event
        // carries a fresh region.
        return BdpVisibleRegion.Builder.builder().leftTop(new BdpLatLng(region.c.a, region.c.b)).rightTop(new BdpLatLng(region.d.a, region.d.b)).rightBottom(new BdpLatLng(region.b.a, region.b.b)).leftBottom(new BdpLatLng(region.a.a, region.a.b)).build();
    }

    @Override
    public float getRotate() {
        // Fields d, b and c are the ones the camera adapter reports as bearing, zoom and tilt;
        // getRotate, getScale and getSkew read them in turn.
        return this.mAMap.a().d;
    }

    @Override
    public float getScale() {
        return this.mAMap.a().b;
    }

    @Override
    public float getSkew() {
        return this.mAMap.a().c;
    }

    /**
     * Does nothing, as does setSkew. Rotation and skew can be read but not set here; setScale is
     * the only camera setter that acts.
     */
    @Override
    public void setRotate(float rotate) {
    }

    @Override
    public void setScale(float scale) {
        // getScale later reads the value back from position.b.
        this.mAMap.a(d.a(scale));
    }

    @Override
    public void setSkew(float skew) {
    }

    @Override
    public void showCompass(boolean show) {
        // Goes through c(), the same settings object initMap configures.
        this.mAMap.c().c(show);
    }

    @Override
    public boolean isMyLocationShowing() {
        // Reflects the style last stored by initMap or setMyLocatePointStyle, not a query of the
        // map.
        return this.mMyLocationStyle.i();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (DebugUtil.DEBUG) {
            BdpLogger.d(TAG, "onLocationChanged ");
        }
        // Forwards a fix only when activate has set mListener, the fix is non-null and its c() is
        // 0. The location is passed on together with its g() value, which is also logged.
        if (this.mListener != null && aMapLocation != null && aMapLocation.c() == 0) {
            BdpLogger.i(TAG, "onLocationChanged ", aMapLocation.g(), " ", aMapLocation.r());
            BdpLogger.i(TAG, "onLocationChanged", "bearing", Float.valueOf(aMapLocation.getBearing()));
            if (this.onLocationChangeListener != null) {
                this.onLocationChangeListener.onLocationChanged(aMapLocation, aMapLocation.g());
            }
        }
    }

    private void updateMyLocation(AMapLocation aMapLocation) {
        // Draws the fix only when the stored style shows the location and permission was granted.
        // The map's a(float) then receives the bearing minus 180, so a bearing of 90 gives -90.
        if (this.mMyLocationStyle.i() && this.hasGrantLocatePermission) {
            this.mListener.a(aMapLocation);
            this.mAMap.a(aMapLocation.getBearing() - 180.0f);
        }
    }

    @Override
    public void activate(e.a_2 listener) {
        // Stores the listener before starting location, so fixes that arrive afterwards pass
        // onLocationChanged's mListener check. startLocation catches its own exceptions, so this
        // catch sees only what escapes them.
        this.mListener = listener;
        try {
            startLocation();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deactivate() {
        // Clears mListener first, so fixes delivered during teardown are dropped, then stops and
        // releases the client as onDestroy does.
        this.mListener = null;
        com.amap.api.location.a_2 locationClient = this.mLocationClient;
        if (locationClient != null) {
            locationClient.b();
            this.mLocationClient.c();
            this.mLocationClient = null;
        }
    }

    @Override
    public void queryLatLngByAddressName(String address, BdpMap.GeocoderSearchedListener geocoderSearchedListener) {
        // Only one geocode listener is stored at a time, and each query builds a new search
        // object; onGeocodeSearched clears the listener after one call.
        this.onGeocoderSearcheListener = geocoderSearchedListener;
        this.mGeocodeSearch = new c(this.mActivity);
        this.mGeocodeSearch.a(this);
        this.mGeocodeSearch.a(new com.amap.api.services.geocoder.a_2(address, ""));
    }

    @Override
    public void queryAddressNameByLatLng(BdpLatLng bdpLatLng, BdpMap.RegeocodeSearchedListener regeocodeSearchedListener) {
        this.onRegeocodeSearchListener = regeocodeSearchedListener;
        this.mGeocodeSearch = new c(this.mActivity);
        this.mGeocodeSearch.a(this);
        // The point is sent with the fixed values 200.0f and "autonavi"; the answer comes back in
        // onRegeocodeSearched.
        this.mGeocodeSearch.a(new com.amap.api.services.geocoder.d(new LatLonPoint(bdpLatLng.latitude, bdpLatLng.longitude), 200.0f, "autonavi"));
    }

    @Override
    public void onRegeocodeSearched(com.amap.api.services.geocoder.e result, int code) {
        if (DebugUtil.DEBUG) {
            BdpLogger.d(TAG, "onRegeocodeSearched ", Integer.valueOf(code));
        }
        // A null result or a null a() is reported as failure with two empty strings; the code
        // argument is only logged, never checked.
        if (result == null || result.a() == null) {
            if (this.onRegeocodeSearchListener != null) {
                this.onRegeocodeSearchListener.onRegeocodeSearchedListener(false, "", "");
            }
        } else if (this.onRegeocodeSearchListener != null) {
            // On success the listener gets the two strings read from result.a().a() and
            // result.a().e().a().
            this.onRegeocodeSearchListener.onRegeocodeSearchedListener(true, result.a().a(), result.a().e().a());
        }
        // Cleared in both branches, so each listener hears at most one result.
        this.onRegeocodeSearchListener = null;
    }

    @Override
    public void onGeocodeSearched(com.amap.api.services.geocoder.b result, int code) {
        if (DebugUtil.DEBUG) {
            BdpLogger.d(TAG, "onGeocodeSearched ", Integer.valueOf(code));
        }
        // A null result, a null list or an empty list all report failure with the point (0, 0);
        // callers must rely on the boolean, not the coordinates.
        if (result == null || result.a() == null || result.a().size() <= 0) {
            if (this.onGeocoderSearcheListener != null) {
                this.onGeocoderSearcheListener.onGeocoderSearchedListener(false, new BdpLatLng(0.0d, 0.0d));
            }
        } else {
            // Only the first match is used. Latitude comes from b() and longitude from a() of its
            // point.
            double latitude = ((GeocodeAddress) result.a().get(0)).a().b();
            double longitude = ((GeocodeAddress) result.a().get(0)).a().a();
            if (this.onGeocoderSearcheListener != null) {
                this.onGeocoderSearcheListener.onGeocoderSearchedListener(true, new BdpLatLng(latitude, longitude));
            }
        }
        this.onGeocoderSearcheListener = null;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int code) {
        if (DebugUtil.DEBUG) {
            BdpLogger.d(TAG, "onBusRouteSearched ", Integer.valueOf(code));
        }
    }

    @Override
    public void searchRouteAndShowOverlay(BdpLatLng startLatLng, BdpLatLng toLatLng, BdpMap.SearchRouteCompleteListener searchRouteCompleteListener) {
        this.searchRouteCompleteListener = searchRouteCompleteListener;
        // Starts an asynchronous drive query from start to destination; onDriveRouteSearched draws
        // the result and notifies the stored listener.
        this.mRouteSearch.a(new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(new LatLonPoint(startLatLng.latitude, startLatLng.longitude), new LatLonPoint(toLatLng.latitude, toLatLng.longitude)), 0, null, null, ""));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {
        if (DebugUtil.DEBUG) {
            BdpLogger.d(TAG, "onDriveRouteSearched ", Integer.valueOf(code));
        }
        // Only a non-null result with at least one path is drawn. Otherwise no overlay is made,
        // and the listener is neither called nor cleared.
        if (driveRouteResult != null && driveRouteResult.a() != null && driveRouteResult.a().size() > 0) {
            this.mDriveRouteResult = driveRouteResult;
            DrivePath drivePath = (DrivePath) this.mDriveRouteResult.a().get(0);
            if (drivePath != null) {
                // Uses only the first path, together with the result's b() and c() values.
                this.mDrivingRouteOverlay = new DrivingRouteOverlay(this.mActivity, this.mAMap, drivePath, this.mDriveRouteResult.b(), this.mDriveRouteResult.c(), null);
                this.mDrivingRouteOverlay.setNodeIconVisibility(false);
                this.mDrivingRouteOverlay.setIsColorfulline(false);
                // The fresh overlay runs removeFromMap before addToMap, and then zoomToSpan.
                this.mDrivingRouteOverlay.removeFromMap();
                this.mDrivingRouteOverlay.addToMap();
                this.mDrivingRouteOverlay.zoomToSpan();
                // The listener fires once per successful route and is then set to null.
                if (this.searchRouteCompleteListener != null) {
                    this.searchRouteCompleteListener.onSearchRouteComplete();
                    this.searchRouteCompleteListener = null;
                }
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int code) {
        if (DebugUtil.DEBUG) {
            BdpLogger.d(TAG, "onWalkRouteSearched ", Integer.valueOf(code));
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int code) {
        if (DebugUtil.DEBUG) {
            BdpLogger.d(TAG, "onRideRouteSearched ", Integer.valueOf(code));
        }
    }

    /**
     * Turns SDK camera positions into BdpCameraPosition, mapping d to bearing, c to tilt, b to
     * zoom and a to the centre, with the current getRegion result attached. moveCameraToLatLng
     * also calls it directly.
     */
    private final com.amap.api.maps2d.a_2.c mAMapOnCameraChangeListener = new com.amap.api.maps2d.a_2.c() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            if (TmaMapInstance.this.mOnCameraChangeListener != null) {
                TmaMapInstance.this.mOnCameraChangeListener.onCameraChange(BdpCameraPosition.Builder.builder().bearing(cameraPosition.d).tilt(cameraPosition.c).zoom(cameraPosition.b).latLng(new BdpLatLng(cameraPosition.a.a, cameraPosition.a.b)).region(TmaMapInstance.this.getRegion()).build());
            }
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // The timestamp is recorded before the caller is notified and even when no listener is
            // set, so moveCameraToLatLng's check sees every finish, including the ones it sends
            // itself.
            TmaMapInstance.this.mLastOnCameraChangeFinishTime = System.currentTimeMillis();
            if (TmaMapInstance.this.mOnCameraChangeListener != null) {
                TmaMapInstance.this.mOnCameraChangeListener.onCameraChangeFinish(BdpCameraPosition.Builder.builder().bearing(cameraPosition.d).tilt(cameraPosition.c).zoom(cameraPosition.b).latLng(new BdpLatLng(cameraPosition.a.a, cameraPosition.a.b)).region(TmaMapInstance.this.getRegion()).build());
            }
        }
    };

    /**
     * Returns false without drawing, as updateGroundOverlay does; the enable methods that follow
     * are all empty.
     */
    @Override
    public boolean addGroundOverlay(BdpGroundOverlayOptions bdpGroundOverlayOptions) {
        return false;
    }

    @Override
    public void enable3D(boolean enable) {
    }

    @Override
    public void enableBuilding(boolean enable) {
    }

    @Override
    public void enableOverLook(boolean enable) {
    }

    @Override
    public void enablePoi(boolean enable) {
    }

    @Override
    public void enableRotate(boolean enable) {
    }

    @Override
    public void enableSatellite(boolean enable) {
    }

    @Override
    public void enableScroll(boolean enable) {
    }

    @Override
    public void enableTraffic(boolean enable) {
    }

    @Override
    public void enableZoom(boolean enable) {
    }

    /**
     * Returns false without moving anything, and never calls bdpMapCallback; translateMarker
     * behaves the same way.
     */
    @Override
    public boolean moveMarker(BdpMarkerAction bdpMarkerAction, BdpMapCallback bdpMapCallback) {
        return false;
    }

    @Override
    public void removeGroundOverlay(String id) {
    }

    @Override
    public void setAnchorPointTapListener(BdpMap.OnAnchorPointTapListener onAnchorPointTapListener) {
    }

    /**
     * Returns false and leaves the camera centre unchanged.
     */
    @Override
    public boolean setCenterOffset(double offsetX, double offsetY) {
        return false;
    }

    /**
     * Discards the listener, so this class never calls it.
     */
    @Override
    public void setMapLoadedListener(BdpMap.OnMapLoadedListener onMapLoadedListener) {
    }

    @Override
    public void setMaxScale(float scale) {
    }

    @Override
    public void setMinScale(float scale) {
    }

    @Override
    public void setOnLabelClickListener(BdpMap.OnLabelClickListener onLabelClickListener) {
    }

    @Override
    public void showScale(boolean show) {
    }

    @Override
    public boolean translateMarker(BdpMarkerAction bdpMarkerAction, BdpMapCallback bdpMapCallback) {
        return false;
    }

    @Override
    public boolean updateGroundOverlay(BdpGroundOverlayOptions bdpGroundOverlayOptions) {
        return false;
    }

    @Override
    public void addPolygon(BdpPolygonOptions bdpPolygonOptions) {
        // Needs at least three points; with two or fewer, nothing is drawn or tracked.
        if (bdpPolygonOptions.points.size() <= 2) {
            return;
        }
        ArrayList points = new ArrayList();
        for (BdpLatLng bdpLatLng : bdpPolygonOptions.points) {
            points.add(new LatLng(bdpLatLng.latitude, bdpLatLng.longitude));
        }
        // Stroke width and stroke colour go through a(...), fill colour and z-index through
        // b(...); the polygon is kept for cleanPolygons.
        this.mPolygons.add(this.mAMap.a(new PolygonOptions().a(points).a(bdpPolygonOptions.strokeWidth).a(bdpPolygonOptions.strokeColor).b(bdpPolygonOptions.fillColor).b(bdpPolygonOptions.zIndex)));
    }

    @Override
    public void cleanPolygons() {
        if (!this.mPolygons.isEmpty()) {
            for (com.amap.api.maps2d.model.e polygon : this.mPolygons) {
                polygon.a();
            }
            this.mPolygons.clear();
        }
    }

    @Override
    public void addPolyline(BdpPolylineOptions bdpPolylineOptions) {
        if (bdpPolylineOptions == null) {
            return;
        }
        ArrayList points = new ArrayList();
        for (BdpLatLng bdpLatLng : bdpPolylineOptions.points) {
            points.add(new LatLng(bdpLatLng.latitude, bdpLatLng.longitude));
        }
        // A non-zero borderWidth first adds a wider line in borderColor. For example, width 4 with
        // borderWidth 2 gives a 6-wide border line, added before the 4-wide line in color. Both
        // lines go into mPolylines, so cleanPolyLines removes both.
        if (bdpPolylineOptions.borderWidth != 0.0d) {
            this.mPolylines.add(this.mAMap.a(new PolylineOptions().a(points).a(bdpPolylineOptions.borderColor).a((float) (bdpPolylineOptions.width + bdpPolylineOptions.borderWidth)).c(bdpPolylineOptions.dottedLine)));
        }
        this.mPolylines.add(this.mAMap.a(new PolylineOptions().a(points).a(bdpPolylineOptions.color).a((float) bdpPolylineOptions.width).c(bdpPolylineOptions.dottedLine)));
    }

    @Override
    public void cleanPolyLines() {
        if (this.mPolylines.size() > 0) {
            // Removes every tracked line, including border lines, then empties the list.
            for (f polyline : this.mPolylines) {
                polyline.a();
            }
            this.mPolylines.clear();
        }
    }

    @Override
    public void setOnMapClickListener(BdpMap.OnMapClickListener onMapClickListener) {
        // Replaces any earlier listener; the internal click handler checks for null, so passing
        // null stops forwarding.
        this.mOnMapClickListener = onMapClickListener;
    }

    @Override
    public Point mapToScreen(BdpLatLng bdpLatLng) {
        // Converts through the object returned by d(), the same one getRegion reads the visible
        // region from.
        return this.mAMap.d().a(new LatLng(bdpLatLng.latitude, bdpLatLng.longitude));
    }

    @Override
    public BdpLatLng screenToMap(Point point) {
        // The inverse of mapToScreen, using the same d() object and returning a BdpLatLng from
        // latLng.a and latLng.b.
        LatLng latLng = this.mAMap.d().a(point);
        return new BdpLatLng(latLng.a, latLng.b);
    }

    @Override
    public void setOnMarkerClickListener(BdpMap.OnMarkerClickListener onMarkerClickListener) {
        // Replaces any earlier listener; a null listener only stops forwarding, and the info
        // window controller still sees clicks.
        this.mOnMarkerClickListener = onMarkerClickListener;
    }

    @Override
    public void setOnInfoWindowClickListener(BdpMap.OnInfoWindowClickListener onInfoWindowClickListener) {
        this.mOnInfoWindowClickListener = onInfoWindowClickListener;
    }

    @Override
    public void includePoints(List<BdpLatLng> list, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // A null list is ignored; otherwise every point is added to the bounds builder before the
        // camera moves to the built bounds.
        if (list == null) {
            return;
        }
        LatLngBounds.a_2 builder = LatLngBounds.b();
        for (int index = 0; index < list.size(); index++) {
            BdpLatLng bdpLatLng = list.get(index);
            builder.a(new LatLng(bdpLatLng.latitude, bdpLatLng.longitude));
        }
        this.mAMap.a(d.a(builder.a(), paddingRight));
    }

    @Override
    public void setOnCameraChangeListener(BdpMap.OnCameraChangeListener onCameraChangeListener) {
        // Replaces any earlier listener; it receives both the map's own camera events and those
        // moveCameraToLatLng sends.
        this.mOnCameraChangeListener = onCameraChangeListener;
    }
}
