/*
 * Constants naming kinds of user input, such as phone, mail, password and message.
 */
package com.melreno.araciste.utilities.Validation;

public enum InputType {
    PHONE,
    NAME,
    SURNAME,
    MAIL,
    PASSWORD,
    MESSAGE,
    NAME_SURNAME
}
