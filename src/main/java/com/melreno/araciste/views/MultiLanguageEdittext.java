/*
 * An EditText whose hint is looked up from LanguageController by page and key attributes, with "
 * *" appended when marked required. It also applies a typeface chosen by attribute, defaulting to
 * Avenir Book.
 */
package com.melreno.araciste.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.melreno.araciste.R;
import com.melreno.araciste.enums.TypeFace;
import com.melreno.araciste.languagemodule.LanguageController;

public class MultiLanguageEdittext extends AppCompatEditText {
    private String key, page;
    private boolean required;

    public MultiLanguageEdittext(Context context) {
        super(context);
        init(context, null);
    }

    public MultiLanguageEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MultiLanguageEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypeFaces);
        // Key is read at index 0, page at index 1 and required at index 2 of MultiLanguageView.
        // With null attrs, as in the one-argument constructor, all three fall back to defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultiLanguageView);
        int typeface;
        try {
            typeface = a.getInt(0, TypeFace.TYPEFACE_AVENIR_BOOK.getIndex());
            page = ta.getString(1);
            key = ta.getString(0);
            required = ta.getBoolean(2, false);

            // The hint is set before the typeface is applied, and both TypedArrays are recycled in
            // finally even if the lookup throws.
            setHint(page, key);
        } finally {
            a.recycle();
            ta.recycle();
        }
        setTypeface(TypeFace.getTypeface(context, TypeFace.parse(typeface)));
    }

    public void setHint(String page, String key) {
        String hint = LanguageController.getInstance().getValue(page, key);
        // Uses the required flag stored from XML, so a hint set later still gets the asterisk.
        setHint(required ? hint + " *" : hint);
    }

    public void setHint(String page, String key, boolean isRequired) {
        String hint = LanguageController.getInstance().getValue(page, key);
        // The given flag overrides the stored one for this call only and does not change it.
        setHint(isRequired ? hint + " *" : hint);
    }

    public String getLanguageText(String page, String key) {
        // Returns the raw lookup, never with the asterisk.
        return LanguageController.getInstance().getValue(page, key);
    }
}
