package com.obvonex.keji.shadows;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The host's geocoder: every Geocoder answers with the addresses a test set (Robolectric's own shadow keeps
 * them per instance, and the location stand-in makes its own instance).
 */
@Implements(Geocoder.class)
public class ShadowGeocoderAnswer {
    private static List<Address> answer = Collections.emptyList();

    public static void setAnswer(List<Address> addresses) {
        answer = addresses;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return answer;
    }

    @Resetter
    public static void reset() {
        answer = Collections.emptyList();
    }
}
