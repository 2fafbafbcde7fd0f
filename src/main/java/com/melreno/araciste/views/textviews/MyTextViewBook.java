/*
 * Picks its font once in the constructor through TypeFace.getTypeface, after the superclass has
 * applied the XML attributes, so any typeface set there gets replaced.
 */
package com.melreno.araciste.views.textviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melreno.araciste.enums.TypeFace;

/**
 * A TextView that always uses the Avenir Book font.
 */
public class MyTextViewBook extends AppCompatTextView {

    public MyTextViewBook(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypeFace.getTypeface(context, TypeFace.TYPEFACE_AVENIR_BOOK));
    }
}
