package com.melreno.araciste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melreno.araciste.languagemodule.LanguageController;

import io.paperdb.Paper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AIApplicationTest {

    @Test
    public void startsAndLanguageModuleAnswersFromPaper() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AIApplication);
        assertNotNull(AIApplication.user);
        assertEquals("2024-01-31-13:05", AIApplication.sdf_server.format(new java.util.Date(124, 0, 31, 13, 5)));

        Map<String, Map<String, String>> values = new HashMap<>();
        values.put("Global", new HashMap<>(Collections.singletonMap("ok", "Tamam")));
        values.put("Login", new HashMap<>(Collections.singletonMap("Update", "Guncelle")));
        LanguageController.getInstance().saveLanguageToLocal(values);
        Map<String, Map<String, String>> stored = Paper.book().read("param_language_db");
        assertEquals("Guncelle", stored.get("Login").get("Update"));
        assertEquals("Guncelle", LanguageController.getInstance().getValue("Login", "Update"));
        assertEquals("Tamam", LanguageController.getInstance().getValue("Login", "ok"));
        assertEquals("missing", LanguageController.getInstance().getValue("Login", "missing"));
    }
}
