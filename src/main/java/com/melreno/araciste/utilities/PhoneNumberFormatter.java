package com.melreno.araciste.utilities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melreno.araciste.views.MultiLanguageEdittext;

import java.lang.ref.WeakReference;

/**
 * Keeps a phone field in the national form "(555) 123 45 67" while it is typed or set. The field
 * is held weakly so the watcher does not keep a closed screen alive. As a focus listener it shows
 * the country code field while the phone field is focused or filled.
 */
public class PhoneNumberFormatter implements TextWatcher, View.OnFocusChangeListener {
    private WeakReference<MultiLanguageEdittext> phoneField;
    private MultiLanguageEdittext countryCodeField;
    private boolean formatting = false;

    public PhoneNumberFormatter(WeakReference<MultiLanguageEdittext> phoneField) {
        this.phoneField = phoneField;
    }

    public PhoneNumberFormatter(WeakReference<MultiLanguageEdittext> phoneField, MultiLanguageEdittext countryCodeField) {
        this.phoneField = phoneField;
        this.countryCodeField = countryCodeField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        MultiLanguageEdittext field = phoneField.get();
        // The setText below fires this watcher again; that pass is skipped.
        if (formatting || field == null) return;

        String digits = s.toString().replaceAll("[^0-9]", "");
        // Only the last ten digits are kept, so a leading 0 or 90 falls away.
        if (digits.length() > 10) {
            digits = digits.substring(digits.length() - 10);
        }
        String formatted = format(digits);
        if (!formatted.equals(s.toString())) {
            formatting = true;
            field.setText(formatted);
            field.setSelection(formatted.length());
            formatting = false;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (countryCodeField == null) return;
        boolean filled = ((MultiLanguageEdittext) v).getText().length() > 0;
        countryCodeField.setVisibility(hasFocus || filled ? View.VISIBLE : View.GONE);
    }

    /**
     * "5551234567" becomes "(555) 123 45 67"; shorter input is formatted as far as it goes.
     */
    private String format(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 0) {
                sb.append('(');
            } else if (i == 3) {
                sb.append(") ");
            } else if (i == 6 || i == 8) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
