/*
 * A TextView whose text is looked up from LanguageController by page and key attributes, with " *"
 * appended when marked required. It also applies a typeface chosen by attribute, defaulting to
 * Avenir Book.
 */
package com.melreno.araciste.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melreno.araciste.R;
import com.melreno.araciste.enums.TypeFace;
import com.melreno.araciste.languagemodule.LanguageController;

public class MultiLanguageTextview extends AppCompatTextView {

    private String key, page;
    private boolean required;

    public MultiLanguageTextview(Context context) {
        super(context);
        init(context, null);
    }

    public MultiLanguageTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MultiLanguageTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypeFaces);
        // MultiLanguageView holds key at index 0, page at index 1 and required at index 2. Null
        // attrs from the one-argument constructor yield the defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultiLanguageView);
        int typeface;
        try {
            typeface = a.getInt(0, TypeFace.TYPEFACE_AVENIR_BOOK.getIndex());
            page = ta.getString(1);
            key = ta.getString(0);
            required = ta.getBoolean(2, false);
            // The text is set before the typeface, and the finally block recycles both arrays even
            // if the lookup fails.
            setLangText(page, key);
        } finally {
            a.recycle();
            ta.recycle();
        }
        setTypeface(TypeFace.getTypeface(context, TypeFace.parse(typeface)));
    }

    public void setLangText(String page, String key) {
        String text = LanguageController.getInstance().getValue(page, key);
        // The required flag read from XML decides the asterisk, including for later calls.
        setText(required ? text + " *" : text);
    }

    public void setLangText(String page, String key, boolean isRequired) {
        String text = LanguageController.getInstance().getValue(page, key);
        // The passed flag decides the asterisk for this call only, leaving the stored flag
        // untouched.
        setText(isRequired ? text + " *" : text);
    }

    public String getLanguageText(String page, String key) {
        // Returns the looked-up value without any asterisk.
        return LanguageController.getInstance().getValue(page, key);
    }
}
