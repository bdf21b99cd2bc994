// Stand-in for Google Maps BitmapDescriptor: nothing is drawn, so it carries nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
