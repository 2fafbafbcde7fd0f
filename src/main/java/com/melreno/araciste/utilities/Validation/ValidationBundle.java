package com.melreno.araciste.utilities.Validation;

import android.widget.EditText;

/**
 * One field to check and the kind of input it holds. With a second field, that field must repeat
 * the first one's text, as a password confirmation does.
 */
public class ValidationBundle {
    private EditText editText;
    private EditText confirmEditText;
    private InputType inputType;

    public ValidationBundle(EditText editText, InputType inputType) {
        this.editText = editText;
        this.inputType = inputType;
    }

    public ValidationBundle(EditText editText, EditText confirmEditText, InputType inputType) {
        this.editText = editText;
        this.confirmEditText = confirmEditText;
        this.inputType = inputType;
    }

    public EditText getEditText() {
        return editText;
    }

    public EditText getConfirmEditText() {
        return confirmEditText;
    }

    public InputType getInputType() {
        return inputType;
    }
}
