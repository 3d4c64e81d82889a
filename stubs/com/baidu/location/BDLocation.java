package com.baidu.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Baidu's BDLocation: one position fix, made from an Android Location and, where the
 * Geocoder answered, its Address; without a Location, a failed fix (TypeCriteriaException, no position).
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;
    public static final int USER_INDOOR_UNKNOW = -1;
    public static final int GPS_ACCURACY_UNKNOWN = 0;

    private final Location location;
    private final Address address;

    BDLocation(Location location, Address address) {
        this.location = location;
        this.address = address;
    }

    public int getLocType() {
        if (location == null) return TypeCriteriaException;
        return LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
    }

    public String getLocTypeDescription() {
        return getLocType() == TypeGpsLocation ? "GPS location successful" : "NetWork location successful";
    }

    public double getLatitude() {
        return location == null ? Double.MIN_VALUE : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? Double.MIN_VALUE : location.getLongitude();
    }

    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(location.getTime()));
    }

    public float getRadius() {
        return location.getAccuracy();
    }

    public boolean hasAltitude() {
        return location.hasAltitude();
    }

    public double getAltitude() {
        return location.getAltitude();
    }

    /** km/h, as Baidu gives it. */
    public float getSpeed() {
        return location.getSpeed() * 3.6f;
    }

    public float getDirection() {
        return location.getBearing();
    }

    public int getSatelliteNumber() {
        return location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
    }

    public int getGpsAccuracyStatus() {
        return GPS_ACCURACY_UNKNOWN;
    }

    public int getUserIndoorState() {
        return USER_INDOOR_UNKNOW;
    }

    public String getOperators() {
        return null;
    }

    public String getAddrStr() {
        return address == null || address.getMaxAddressLineIndex() < 0 ? null : address.getAddressLine(0);
    }

    public String getCountry() {
        return address == null ? null : address.getCountryName();
    }

    public String getCountryCode() {
        return address == null ? null : address.getCountryCode();
    }

    public String getProvince() {
        return address == null ? null : address.getAdminArea();
    }

    public String getCity() {
        return address == null ? null : address.getLocality();
    }

    public String getCityCode() {
        // Gives the geocoder's postal code, unlike Baidu, whose city code is its own numeric code
        // for the city.
        return address == null ? null : address.getPostalCode();
    }

    public String getDistrict() {
        return address == null ? null : address.getSubLocality();
    }

    public String getTown() {
        return address == null ? null : address.getSubAdminArea();
    }

    public String getStreet() {
        return address == null ? null : address.getThoroughfare();
    }

    public String getStreetNumber() {
        return address == null ? null : address.getSubThoroughfare();
    }

    public String getLocationDescribe() {
        return address == null ? null : address.getFeatureName();
    }

    public List<Poi> getPoiList() {
        // Always null in this stub, unlike Baidu, which fills the list when points of interest are
        // requested in the options.
        return null;
    }

    public PoiRegion getPoiRegion() {
        return null;
    }
}
