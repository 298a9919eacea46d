/*
 * Maps a Locale's language code to the matching PreferredLanguage value for nine languages.
 */
package com.velvadex.android.user;

import com.ua.zenvenix.user.PreferredLanguage;

import java.util.Locale;

import javax.inject.Inject;

public class UserPreferredLanguageHelper {

	@Inject
	public UserPreferredLanguageHelper() {
	}

	public PreferredLanguage findPreferredLanguage(Locale locale) {
		PreferredLanguage pl = null;
		if(locale!=null) {
			// Only the language part is read, so pt-BR maps the same as pt. A null locale or any
			// other language yields null.
			switch(locale.getLanguage()) {
				case "en":
					pl = PreferredLanguage.ENGLISH;
					break;
				case "fr":
					pl = PreferredLanguage.FRENCH;
					break;
				case "de":
					pl = PreferredLanguage.GERMAN;
					break;
				case "it":
					pl = PreferredLanguage.ITALIAN;
					break;
				case "pt":
					pl = PreferredLanguage.PORTUGUESE;
					break;
				case "es":
					pl = PreferredLanguage.SPANISH;
					break;
				case "zh":
					pl = PreferredLanguage.CHINESE;
					break;
				case "nl":
					pl = PreferredLanguage.DUTCH;
					break;
				case "ja":
					pl = PreferredLanguage.JAPANESE;
					break;
			}
		}
		return pl;
	}
}
