/*
 * Holds the name of the section that getValue searches when a name is missing from the requested
 * section.
 */
package com.melreno.araciste.languagemodule;

public class LanguageKeywords {
    public final static String Global = "Global";
}
