/*
 * Carries the tag of the fragment that a back press concerns.
 */
package com.melreno.araciste.models;

public class BackPressEvent {
    public String fragmentTag;

    public BackPressEvent(String fragmentTag){
        this.fragmentTag = fragmentTag;
    }
}
