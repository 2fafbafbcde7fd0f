/*
 * Holds a language choice: a culture code such as "tr-TR" and a display name.
 */
package com.melreno.araciste.languagemodule;

import com.google.gson.annotations.SerializedName;

public class LanguageInfo {
    @SerializedName("culture")
    public String culture;

    @SerializedName("displayName")
    public String displayName;
}
