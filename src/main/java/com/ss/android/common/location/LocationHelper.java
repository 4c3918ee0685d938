/*
 * Gives the app one shared entry point for location by handing refreshes and lookups of the
 * address, fix time and location JSON to the LocationUtils singleton, and by passing its save
 * events on to registered hooks. The private constructor installs a save listener on
 * LocationUtils. Hooks added with setSaveHook are therefore only called once getInstance has run
 * at least once. getAddress copies the LocationUtils address into a new Address2 built with the
 * default locale.
 */
package com.ss.android.common.location;

import android.app.Application;
import android.content.Context;
import android.os.Message;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.bdlocation.Address2;
import com.bytedance.common.utility.collection.WeakHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

@Deprecated
public class LocationHelper implements WeakHandler.IHandler {
	public static final String SP_LOCATION = "ss_location";
	private static final String TAG = "LocationHelper";
	private static LocationHelper mInstance = null;
	/**
	 * Hooks called in registration order each time LocationUtils reports a saved latitude and
	 * longitude; the list is static, so hooks can be registered before the singleton exists.
	 */
	private static List<LocationSaveHook> sSaveHooks = new ArrayList<>();

	public static LocationHelper getInstance(final Context context) {
		if (mInstance == null) {
			synchronized (LocationHelper.class) {
				// The second null check inside the lock stops two threads that both passed the
				// first check from building two instances.
				if (mInstance == null) {
					// The cast requires the application context to be an Application; the
					// constructor does not keep it.
					mInstance = new LocationHelper((Application) context.getApplicationContext());
				}
			}
		}
		return mInstance;
	}

	public static void setSaveHook(LocationSaveHook hook) {
		// The contains check, based on equals, keeps each hook in the list at most once, so it is
		// not called twice per save.
		if (!sSaveHooks.contains(hook)) {
			sSaveHooks.add(hook);
		}
	}

	public static void removeSaveHook(LocationSaveHook hook) {
		if (sSaveHooks.contains(hook)) {
			sSaveHooks.remove(hook);
		}
	}

	private LocationHelper(Application context) {
		LocationUtils.getInstance().setLocationSaveListener(new LocationUtils.LocationSaveListener() {
			@Override
			public void notifyLocationSave(double latitude, double longitude) {
				// A hook that throws is logged, and the loop ends there, so hooks after it miss
				// that save.
				try {
					Iterator hookIterator = sSaveHooks.iterator();
					while (hookIterator.hasNext()) {
						LocationSaveHook hook = (LocationSaveHook) hookIterator.next();
						hook.onSaveLocation(latitude, longitude);
					}
				} catch (Throwable e) {
					TLog.w(TAG, "notifyLocationSave error.", e);
				}
			}
		});
	}

	@Override
	public void handleMsg(Message msg) {
	}

	public void tryRefreshLocation() {
		LocationUtils.getInstance().tryLocaleOnce("article_news_1", false);
	}

	public void tryLocale(boolean forceLocale) {
		LocationUtils.getInstance().tryLocaleOnce("article_news_2", false);
	}

	public void setLocaleIntervalSec(int localeIntervalSec) {

	}

	public synchronized Address2 getAddress() {
		// Returns null while LocationUtils has no address; otherwise callers get a new object
		// rather than the one LocationUtils returned.
		com.bytedance.bdlocation.Address2 bdAddress = (com.bytedance.bdlocation.Address2) LocationUtils.getInstance().getAddress();
		if (bdAddress == null) {
			return null;
		}
		Address2 address = new Address2(Locale.getDefault());
		address.setLatitude(bdAddress.getLatitude());
		address.setLongitude(bdAddress.getLongitude());
		address.setCountryCode(bdAddress.getCountryCode());
		address.setAdminArea(bdAddress.getAdminArea());
		address.setSubAdminArea(bdAddress.getSubAdminArea());
		address.setLocality(bdAddress.getLocality());
		address.setCountryName(bdAddress.getCountryName());
		address.setSubLocality(bdAddress.getSubLocality());

		address.setThoroughfare(bdAddress.getThoroughfare());
		address.setSubThoroughfare(bdAddress.getSubThoroughfare());
		address.setPremises(bdAddress.getPremises());
		address.setPostalCode(bdAddress.getPostalCode());

		address.setSpeed(bdAddress.getSpeed());
		address.setVerticalAccuracy(bdAddress.getVerticalAccuracy());
		address.setHorizontalAccuracy(bdAddress.getHorizontalAccuracy());
		address.setAltitude(bdAddress.getAltitude());
		address.setAccuracy(bdAddress.getAccuracy());

		address.setFeatureName(bdAddress.getFeatureName());
		address.setPhone(bdAddress.getPhone());
		address.setUrl(bdAddress.getUrl());
		address.setExtras(bdAddress.getExtras());
		// Indexes run from 0 to getMaxAddressLineIndex inclusive, so a negative maximum copies no
		// lines.
		for (int i = 0; i <= bdAddress.getMaxAddressLineIndex(); i++) {
			address.setAddressLine(i, bdAddress.getAddressLine(i));
		}
		return address;
	}

	public long getLocTime() {
		return LocationUtils.getInstance().getLocTime();
	}

	/**
	 * Returns the same JSON as getGDLocationData, but this call is synchronized on the helper.
	 */
	public synchronized JSONObject getLocationData() {
		return LocationUtils.getInstance().getLocationDataJson();
	}

    public JSONObject getGDLocationData(){
        return LocationUtils.getInstance().getLocationDataJson();
    }

	public interface LocationSaveHook {
		void onSaveLocation(double latitude, double longitude);
	}
}
