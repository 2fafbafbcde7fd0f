/*
 * Fetches the language list and inflates one item_language row per entry into a LinearLayout, in
 * the server's order. Each row shows the language's display name. The check mark is hidden on
 * every row whose culture differs from LanguageController's default language code. A tap goes to
 * selectLanguage, which changes LanguageController's state before it asks for translations. Only a
 * reply with a body saves them and closes the screen.
 */
package com.melreno.araciste.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melreno.araciste.R;
import com.melreno.araciste.activities.BaseActivity;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.language.LanguagesResponse;
import com.melreno.araciste.utilities.Helper;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the languages the server offers, with a check on the current one. Picking one stores it,
 * fetches the translations in it and returns RESULT_OK, so the caller rebuilds its texts.
 */
public class LanguageActivity extends BaseActivity {

    /**
     * Rows are appended here and never cleared, so the list is built once per onCreate.
     */
    private LinearLayout ll_languages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // Screen name reported to sendScreenView, kept exactly as given.
        sendScreenView("Dil Seçimi");

        ll_languages = findViewById(R.id.linearlayout_language_list);
        findViewById(R.id.imageview_ab_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A failure or an unsuccessful reply only clears the loading state. The list then stays
        // empty, and this code shows no message.
        sendRequest(RequestGenarator.getLanguages(), true, getLangValue("Settings", "Please wait"), new Callback<List<LanguagesResponse>>() {
            @Override
            public void onResponse(Call<List<LanguagesResponse>> call, Response<List<LanguagesResponse>> response) {
                clearLoading(call);
                if (response.isSuccessful()) {
                    // A successful reply is taken to carry a body; rows are added in the order the
                    // server sends them.
                    for (LanguagesResponse language : response.body()) {
                        addLanguage(language);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<LanguagesResponse>> call, Throwable t) {
                clearLoading(call);
            }
        });
    }

    private void addLanguage(final LanguagesResponse language) {
        View v = View.inflate(this, R.layout.item_language, null);
        ((TextView) v.findViewById(R.id.textview_item_language_name)).setText(language.displayName);
        // The comparison is exact string equality, so a row is checked only when culture matches
        // the stored code character for character; culture must not be null.
        if (!language.culture.equals(LanguageController.getInstance().getDefaultLanguageCode())) {
            v.findViewById(R.id.imageview_item_language_check).setVisibility(View.GONE);
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectLanguage(language);
            }
        });
        ll_languages.addView(v);
    }

    /**
     * The choice is stored first, because the request's Accept-Language header is read from it.
     * Like LoginActivity, translations are keyed by the app version name.
     */
    private void selectLanguage(LanguagesResponse language) {
        LanguageController.getInstance().setSelectedLanguage(language);
        sendRequest(RequestGenarator.getTranslations(Helper.getVersionName()), true, getLangValue("Settings", "Please wait"), new Callback<Map<String, Map<String, String>>>() {
            @Override
            public void onResponse(Call<Map<String, Map<String, String>>> call, Response<Map<String, Map<String, String>>> response) {
                clearLoading(call);
                // Only the body is checked, not isSuccessful. With no body, or on failure, the
                // screen stays open, but the language stored at the start of this method stays
                // stored.
                if (response.body() != null) {
                    // The whole two-level translation map is handed over before the result is set
                    // and the screen closes.
                    LanguageController.getInstance().saveLanguageToLocal(response.body());
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Map<String, Map<String, String>>> call, Throwable t) {
                clearLoading(call);
            }
        });
    }
}
