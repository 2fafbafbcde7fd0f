/*
 * Holds minimum-length limits as plain mutable ints, each with a getter and setter. The defaults
 * are password 8, name or surname 2, explanation 5, TcId 11, PIN 4 and message 10.
 */
package com.melreno.araciste.utilities.Validation;

public class ValidatorConfig {
    private int minPasswordLength=8;
    private int minNameSurnameLength=2;
    private int minExplanationLength=5;
    private int minTcIdLength=11;
    private int minPINLength=4;

    private int minMessageLength=10;
    public int getMinMessageLength() {
        return minMessageLength;
    }

    public void setMinMessageLength(int minMessageLength) {
        // Setters accept any int, including zero or negatives, with no check. A value set here is
        // what the getter returns until it is set again.
        this.minMessageLength = minMessageLength;
    }

    //region Getters & Setters
    public int getMinPINLength() {
        return minPINLength;
    }

    public void setMinPINLength(int minPINLength) {
        this.minPINLength = minPINLength;
    }

    public void setMinTcIdLength(int minTcIdLength) {
        this.minTcIdLength = minTcIdLength;
    }

    public int getMinPasswordLength() {
        return minPasswordLength;
    }

    public void setMinPasswordLength(int minPasswordLength) {
        this.minPasswordLength = minPasswordLength;
    }

    public int getMinNameSurnameLength() {
        return minNameSurnameLength;
    }

    public void setMinNameSurnameLength(int minNameSurnameLength) {
        this.minNameSurnameLength = minNameSurnameLength;
    }

    public int getMinExplanationLength() {
        return minExplanationLength;
    }

    public void setMinExplanationLength(int minExplanationLength) {
        this.minExplanationLength = minExplanationLength;
    }

    public int getMinTcIdLength() {
        return minTcIdLength;
    }
    //endregion
}
