package com.melreno.araciste.utilities.Validation;

import android.util.Patterns;

import com.melreno.araciste.activities.BaseActivity;
import com.melreno.araciste.languagemodule.LanguageController;

import java.util.List;

/**
 * Checks form fields against the lengths in ValidatorConfig. The first failing field gets the
 * focus and its message is shown in the activity's alert dialog; later fields are not checked.
 */
public class Validator {
    private static final String PAGE = "Validation";

    private BaseActivity activity;
    private ValidatorConfig config = new ValidatorConfig();

    public Validator(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * True when every bundle passes.
     */
    public boolean validate(List<ValidationBundle> bundles) {
        for (ValidationBundle bundle : bundles) {
            String message = check(bundle);
            if (message != null) {
                bundle.getEditText().requestFocus();
                activity.showAlertDialog(message);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the message for the first rule the bundle breaks, or null when it passes.
     * Surrounding spaces do not count towards names and mail; passwords are taken as typed.
     */
    private String check(ValidationBundle bundle) {
        String text = bundle.getEditText().getText().toString();
        switch (bundle.getInputType()) {
            case NAME:
                return text.trim().length() < config.getMinNameSurnameLength() ? getText("Please enter a valid name") : null;
            case SURNAME:
                return text.trim().length() < config.getMinNameSurnameLength() ? getText("Please enter a valid surname") : null;
            case NAME_SURNAME:
                return text.trim().length() < config.getMinNameSurnameLength() ? getText("Please enter a valid name and surname") : null;
            case MAIL:
                return !Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches() ? getText("Please enter a valid e-mail address") : null;
            case PHONE:
                // Formatting characters are ignored; a national number has ten digits.
                return text.replaceAll("[^0-9]", "").length() != 10 ? getText("Please enter a valid phone number") : null;
            case MESSAGE:
                return text.trim().length() < config.getMinMessageLength() ? getText("Your message is too short") : null;
            case PASSWORD:
                if (text.length() < config.getMinPasswordLength()) {
                    // The template's %1$d receives the minimum length.
                    return String.format(getText("Password must be at least %1$d characters"), config.getMinPasswordLength());
                }
                if (bundle.getConfirmEditText() != null && !text.equals(bundle.getConfirmEditText().getText().toString())) {
                    return getText("Passwords do not match.");
                }
                return null;
            default:
                return null;
        }
    }

    private String getText(String key) {
        return LanguageController.getInstance().getValue(PAGE, key);
    }
}
