// Stand-in for Google Maps CameraUpdate: nothing is drawn, so it carries nothing.
package com.google.android.gms.maps;

public final class CameraUpdate {
}
