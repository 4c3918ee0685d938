/*
 * Declares everything a map implementation offers its callers: a view factory, lifecycle
 * forwarding, overlay and marker drawing, camera and gesture settings, coordinate conversion, and
 * nested single-method listener interfaces. Geocoding and route search return nothing and report
 * back through the listener passed in. Clicks, camera moves and location changes reach callers
 * through listeners registered with the setters.
 */
package com.bytedance.bdp.service.plug.map.model;

import android.app.Activity;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.bytedance.bdp.service.plug.map.listener.BdpMapCallback;

import java.util.List;

public interface BdpMap {

  boolean addGroundOverlay(BdpGroundOverlayOptions options);

  boolean updateGroundOverlay(BdpGroundOverlayOptions options);

  void removeGroundOverlay(String overlayId);

  /**
   * Both geocoding calls return nothing; the outcome, including failure, comes back through the
   * listener's success flag.
   */
  void queryLatLngByAddressName(String addressName, GeocoderSearchedListener listener);

  void queryAddressNameByLatLng(BdpLatLng bdpLatLng, RegeocodeSearchedListener listener);

  void searchRouteAndShowOverlay(BdpLatLng startLatLng, BdpLatLng toLatLng,
      SearchRouteCompleteListener listener);

  void removeRouteOverlay();

  void setAnchorPointTapListener(OnAnchorPointTapListener onAnchorPointTapListener);

  MapType getMapType();

  void setMapLoadedListener(OnMapLoadedListener listener);

  void setMaxScale(float maxScale);

  void setMinScale(float minScale);

  /**
   * These five methods share names and Bundle arguments with Android's lifecycle callbacks of the
   * same name.
   */
  void onActivityCreated(Bundle savedInstanceState);

  void onResume();

  void onPause();

  void onDestroy();

  void onSaveInstanceState(Bundle bundle);

  /**
   * Takes the hosting Activity and returns the View that displays the map.
   */
  View createMapView(Activity activity);

  @Deprecated
  void startLocation();

  @Deprecated
  void stopLocation();

  void moveCameraToLatLng(BdpLatLng bdpLatLng);

  void setOnLabelClickListener(OnLabelClickListener listener);

  void setOnCameraChangeListener(OnCameraChangeListener listener);

  void setOnMarkerClickListener(OnMarkerClickListener listener);

  void setMyLocatePointStyle(BdpLocatePointStyle myLocatePointStyle);

  void enableTraffic(boolean enable);

  void enableScroll(boolean enable);

  void enableZoom(boolean enable);

  void showCompass(boolean enable);

  void enableRotate(boolean enable);

  void enable3D(boolean enable);

  void enablePoi(boolean enable);

  void enableOverLook(boolean enable);

  void enableSatellite(boolean enable);

  void enableBuilding(boolean enable);

  @Deprecated
  void showLocateBluePoint(Location location);

  /**
   * Caller-supplied flag telling the map whether location permission was granted; the interface
   * has no getter for it.
   */
  void setHasGrantLocatingPermission(boolean has);

  void addPolyline(BdpPolylineOptions bdpPolylineOptions);

  void addCircle(BdpCircleOptions bdpCircleOptions);

  void addMarker(BdpMarkerOptions bdpMarkerOptions);

  void addPolygon(BdpPolygonOptions bdpPolygonOptions);

  /**
   * Both marker animations return a boolean and also take a BdpMapCallback, so a result can arrive
   * immediately and again later.
   */
  boolean moveMarker(BdpMarkerAction bdpMarkerAction, BdpMapCallback bdpMapCallback);

  boolean translateMarker(BdpMarkerAction bdpMarkerAction, BdpMapCallback bdpMapCallback);

  void includePoints(List<BdpLatLng> points, int left, int top, int right, int bottom);

  void showScale(boolean isVisible);

  boolean setCenterOffset(double xOffset, double yOffset);

  void setScale(float scale);

  void setRotate(float rotate);

  void setSkew(float skew);

  /**
   * These getters pair with setScale, setRotate and setSkew above; getRegion and getCenterLocation
   * read the current view.
   */
  float getSkew();

  float getRotate();

  float getScale();

  BdpVisibleRegion getRegion();

  BdpLatLng getCenterLocation();

  void setOnInfoWindowClickListener(OnInfoWindowClickListener listener);

  void cleanMarkers();

  void cleanPolyLines();

  void cleanPolygons();

  void cleanCircles();

  List<BdpMarkerOptions> getMapScreenMarkers();

  boolean isMyLocationShowing();

  boolean isLocatePointShowing();

  boolean isRouteOverlayShowing();

  void setOnMapClickListener(OnMapClickListener listener);

  void setOnLocationChangedListener(OnLocateChangeListener locationChangedListener);

  /**
   * mapToScreen and screenToMap convert in opposite directions between a BdpLatLng and a screen
   * Point.
   */
  Point mapToScreen(BdpLatLng bdpLatLng);

  BdpLatLng screenToMap(Point screenPoint);

  /**
   * Two values tell apart the 3D and 2D map kinds returned by getMapType.
   */
  enum MapType {
    AMAP_3D,
    AMAP_2D,
  }

  interface OnAnchorPointTapListener {
    void onAnchorPointTap(BdpLatLng latLng);
  }

  interface GeocoderSearchedListener {
    void onGeocoderSearchedListener(boolean success, BdpLatLng latLng);
  }

  interface RegeocodeSearchedListener {
    void onRegeocodeSearchedListener(boolean success, String cityName, String adCode);
  }

  interface SearchRouteCompleteListener {
    void onSearchRouteComplete();
  }

  interface OnMapLoadedListener {
    void onMapLoaded();
  }

  /**
   * Two callbacks, one for a change and one for its finish, both given the BdpCameraPosition.
   */
  interface OnCameraChangeListener {
    void onCameraChange(BdpCameraPosition bdpCameraPosition);

    void onCameraChangeFinish(BdpCameraPosition bdpCameraPosition);
  }

  interface OnMarkerClickListener {
    void onMarkerClick(BdpMarkerOptions bdpMarkerOptions);
  }

  interface OnLabelClickListener {
    void onLabelClick(BdpMarkerOptions bdpMarkerOptions);
  }

  interface OnInfoWindowClickListener {
    void onInfoWindowClick(BdpMarkerOptions markOption);
  }

  interface OnMapClickListener {
    void onMapClick(BdpLatLng latLng);
  }

  /**
   * Receives a Location together with a descriptive string.
   */
  interface OnLocateChangeListener {
    void onLocationChanged(Location location, String desc);
  }
}
