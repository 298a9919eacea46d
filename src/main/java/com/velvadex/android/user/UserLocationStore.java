/*
 * Saves the city, postal code, country name and country code of an Android Address into a private
 * SharedPreferences file and reads each back as a string. Each getter returns null until
 * updateAddress has stored that field.
 */
package com.velvadex.android.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;

import com.velvadex.android.common.Utils;
import com.velvadex.android.config.qualifier.ForApplication;

import javax.inject.Inject;

/**
 * Stores the geocode of the user's current location in Shared Preferences
 */
public class UserLocationStore {
	private static final String PREF_NAME = "deviceLocationManager";
	public static final String POSTAL_CODE = "postalCode";
	public static final String COUNTRY_NAME = "countryName";
	public static final String COUNTRY_CODE = "countryCode";
	public static final String CITY = "city";

	@Inject
	@ForApplication
	Context context;

	public void updateAddress(Address addr) {
		SharedPreferences.Editor prefs = getPreferences().edit();


		// Empty or missing fields are skipped, so a partial address keeps the earlier stored value
		// for that key.
		if (!Utils.isEmpty(addr.getPostalCode())) {
			prefs.putString(POSTAL_CODE, addr.getPostalCode());
		}

		if (!Utils.isEmpty(addr.getCountryName())) {
			prefs.putString(COUNTRY_NAME, addr.getCountryName());
		}

		if (!Utils.isEmpty(addr.getCountryCode())) {
			prefs.putString(COUNTRY_CODE, addr.getCountryCode());
		}

		if (!Utils.isEmpty(addr.getLocality())) {
			prefs.putString(CITY, addr.getLocality());
		}

		// apply() updates the in-memory values at once and writes to disk in the background,
		// without reporting a failure.
		prefs.apply();
	}

	public String getPostalCode() {
		return getPreferences().getString(POSTAL_CODE, null);
	}

	public String getCountry() {
		return getPreferences().getString(COUNTRY_NAME, null);
	}

	public String getCountryCode() {
		return getPreferences().getString(COUNTRY_CODE, null);
	}

	public String getCity() {
		return getPreferences().getString(CITY, null);
	}

	protected SharedPreferences getPreferences() {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}
