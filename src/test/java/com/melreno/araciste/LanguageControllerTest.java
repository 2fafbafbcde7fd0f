/*
 * Checks that LanguageController writes its translation table to the Paper store and looks up
 * texts by page and key. One test builds the table from a map and the other from a JSON string.
 */
package com.melreno.araciste;

import static org.junit.Assert.assertEquals;

import com.melreno.araciste.languagemodule.LanguageController;

import io.paperdb.Paper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lookup every translated text rests on: the page's value, else Global's, else the key itself. */
@RunWith(RobolectricTestRunner.class)
public class LanguageControllerTest {

    @Test
    public void valuesFallBackToGlobalThenToTheKey() {
        // Login holds Update and Global holds ok. The three lookups below therefore hit Login,
        // fall through to Global, and miss both pages.
        Map<String, Map<String, String>> values = new HashMap<>();
        values.put("Global", new HashMap<>(Collections.singletonMap("ok", "Tamam")));
        values.put("Login", new HashMap<>(Collections.singletonMap("Update", "Guncelle")));
        LanguageController.getInstance().saveLanguageToLocal(values);
        // Reading the Paper book directly shows the map was written to storage, not only kept in
        // memory.
        Map<String, Map<String, String>> stored = Paper.book().read("param_language_db");
        assertEquals("Guncelle", stored.get("Login").get("Update"));
        assertEquals("Guncelle", LanguageController.getInstance().getValue("Login", "Update"));
        assertEquals("Tamam", LanguageController.getInstance().getValue("Login", "ok"));
        assertEquals("missing", LanguageController.getInstance().getValue("Login", "missing"));
    }

    @Test
    public void aFirstTableGivenAsTextIsStored() {
        // The outer JSON keys become pages and the inner keys become the texts.
        LanguageController.getInstance().saveLanguageToLocal("{\"Global\": {\"ok\": \"Tamam\"}}");
        assertEquals("Tamam", LanguageController.getInstance().getValue("Global", "ok"));
    }
}
