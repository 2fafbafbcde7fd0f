/*
 * Keeps localized texts as a map from section name to a map of name to text, persisted with Paper
 * together with a language-data version and the selected language. A lazily created singleton
 * loads these from storage once. saveLanguageToLocal replaces the in-memory map and writes it
 * back. getValue looks a name up in its section, falls back to the "Global" section and then to a
 * placeholder. When no language has been saved, the device locale serves as the selected one.
 */
package com.melreno.araciste.languagemodule;

import com.melreno.araciste.enums.BuildTypeEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanguageController {

    /**
     * The constructor and both save methods reassign this map. It is null when storage holds no
     * language data yet.
     */
    private static Map<String, Map<String, String>> localeValues;
    private static final String PARAM_LANG_VERSION = "param_lang_version";
    private static final String PARAM_SELECTED_LANGUAGE = "param_selected_language";
    private static final String PARAM_LANG_DB = "param_language_db";
    public String lastLangVersion;
    public LanguageInfo selectedLanguage;

    private static volatile LanguageController instance = null;

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads from both constructing it.
     */
    public static LanguageController getInstance() {
        LanguageController localInstance = instance;
        if (localInstance == null) {
            synchronized (LanguageController.class) {
                localInstance = instance;
                if (localInstance == null)
                    instance = localInstance = new LanguageController();
            }
        }
        return localInstance;
    }

    private LanguageController() {
        localeValues = new HashMap<>();
        lastLangVersion = getLangVersion();
        selectedLanguage = getSelectedLanguage();
        // This replaces the empty map with whatever storage holds, which may be null.
        localeValues = getLanguageValuesFromDB();
    }

    public String getLangVersion() {
        // Returns "0.0" when no version has been stored.
        return Paper.book().read(PARAM_LANG_VERSION, "0.0");
    }

    public void setLangVersion(String version) {
        Paper.book().write(PARAM_LANG_VERSION, version);
    }

    public LanguageInfo getSelectedLanguage() {
        // The first read only tests whether a language was saved. If not, the device locale is
        // used.
        if (Paper.book().read(PARAM_SELECTED_LANGUAGE, null) == null) {
            return getDefaultLocalLanguage();
        } else
            return Paper.book().read(PARAM_SELECTED_LANGUAGE, null);

    }

    public void setSelectedLanguage(LanguageInfo languageInfo) {
        Paper.book().write(PARAM_SELECTED_LANGUAGE, languageInfo);
    }

    public void saveLanguageToLocal(String values) {
        Gson g = new Gson();
        if (localeValues != null) {
            localeValues.clear();
        }
        // Expects JSON shaped like {"Section": {"name": "text"}}. The old map is cleared before
        // the reference is replaced.
        localeValues = g.fromJson(values, new TypeToken<Map<String, Map<String, String>>>() {
        }.getType());
        saveLanguageValuesToDB(localeValues);
    }

    public void saveLanguageToLocal(Map<String, Map<String, String>> values) {
        if (localeValues != null) {
            localeValues.clear();
        }
        // The caller's map is kept by reference and not copied, so the caller's later changes show
        // up in lookups. The next save clears it.
        localeValues = values;
        saveLanguageValuesToDB(localeValues);
    }

    public Map<String, Map<String, String>> getLanguageValuesFromDB() {
        return Paper.book().read(PARAM_LANG_DB);
    }

    private void saveLanguageValuesToDB(Map<String, Map<String, String>> values) {
        Paper.book().write(PARAM_LANG_DB, values);
    }

    /***
     * Returns the text for the given name in the given section. If the section has no such
     * name, the "Global" section is used. When no value is found, develop builds return
     * "[*name*]" and other builds return the name itself.
     *
     * @param sectionName the section name, "Global" if null
     * @param name        the name
     * @return the localized text
     */
    public String getValue(String sectionName, String name) throws NullPointerException {
        //return if there is no search parameter
        if (name == null) {
            return "";
        }
        if (sectionName == null) {
            sectionName = LanguageKeywords.Global;
        }
        // With no stored language data, the name itself is returned in every build type.
        if (localeValues == null) return name;
        String langVal;
        String foundSectionName = null;
        // For example, getValue("Login", "ok") with no "ok" under "Login" reads "ok" from
        // "Global". If the Global section itself is absent, the next lookup throws the declared
        // NullPointerException.
        if ((localeValues.get(sectionName) == null) || (localeValues.get(sectionName).get(name) == null)) {
            foundSectionName = LanguageKeywords.Global;
        } else
            foundSectionName = sectionName;
        langVal = localeValues.get(foundSectionName).get(name);
        if (BuildTypeEnum.getCurrentBuildType() == BuildTypeEnum.DEVELOP) {
            if (langVal == null) {
                langVal = "[*" + name + "*]";
            }

        } else {
            if (langVal == null) {
                langVal = name;
            }

        }
        return langVal;

    }

    /**
     * For Turkish in Turkey this gives culture "tr-TR" and the locale's display name.
     */
    private LanguageInfo getDefaultLocalLanguage() {
        Locale locale = Locale.getDefault();
        LanguageInfo language = new LanguageInfo();
        language.culture = getLangCode(locale);
        language.displayName = locale.getDisplayName();
        return language;
    }

    private String getLangCode(Locale locale) {
        // Joins language and country with a hyphen. With no country the result ends in a hyphen,
        // for example "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public String getDefaultLanguageCode() {
        // Goes through getSelectedLanguage, so it reads storage on each call instead of using the
        // selectedLanguage field.
        return this.getSelectedLanguage().culture;
    }

}
