// Stand-in for play-services-maps BitmapDescriptor: an image for a marker, kept as a drawable
// resource id.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * For the stand-in GoogleMap, which draws the marker.
     */
    public Drawable loadDrawable(Context context) {
        return context.getDrawable(resourceId);
    }
}
