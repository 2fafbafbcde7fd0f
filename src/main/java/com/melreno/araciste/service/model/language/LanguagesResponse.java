package com.melreno.araciste.service.model.language;

import com.melreno.araciste.languagemodule.LanguageInfo;

/**
 * Declares nothing of its own. The parsed shape is exactly what LanguageInfo declares.
 */
public class LanguagesResponse extends LanguageInfo {

	//Response data replace with LanguageInfo data.

}
