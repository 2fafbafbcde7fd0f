package com.melreno.araciste.utilities;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.melreno.araciste.activities.PickLocationActivity;

/**
 * Wraps the map view of PickLocationActivity and reports the finger going down and up to
 * it. While a finger is on the map, camera moves come from dragging and isCanGetList is false;
 * once it is lifted the next move may fetch the address again.
 */
public class TouchableWrapperPickLocation extends FrameLayout {
    private PickLocationActivity activity;
    private boolean canGetList = true;

    public TouchableWrapperPickLocation(Context context) {
        super(context);
        activity = (PickLocationActivity) context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                canGetList = false;
                activity.actionDown();
                break;
            case MotionEvent.ACTION_UP:
                canGetList = true;
                activity.actionUp();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public boolean isCanGetList() {
        return canGetList;
    }
}
