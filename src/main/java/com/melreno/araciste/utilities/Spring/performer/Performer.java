package com.melreno.araciste.utilities.Spring.performer;

import android.util.Property;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

/**
 * Drives one float property of a view, such as View.TRANSLATION_Y, from a spring's current value
 * on every spring update.
 */
public class Performer extends SimpleSpringListener {
    private View target;
    private Property<View, Float> property;

    public Performer(View target, Property<View, Float> property) {
        this.target = target;
        this.property = property;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        property.set(target, (float) spring.getCurrentValue());
    }
}
