package com.melreno.araciste.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Converts date strings from one pattern to another.
 */
public class DateUtils {

    public enum DatePatternEnums {
        serverDateFormat("yyyy-MM-dd'T'HH:mm:ss"),
        dd_MM_yyyy__HH_mm("dd.MM.yyyy HH:mm");

        private String pattern;

        DatePatternEnums(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    /**
     * Reads date with fromPattern and writes it with toPattern, both with the Turkish locale. Text
     * that does not parse is returned unchanged.
     */
    public static String getFormattedDate(String fromPattern, String toPattern, String date) {
        Locale tr = new Locale("tr");
        try {
            return new SimpleDateFormat(toPattern, tr).format(new SimpleDateFormat(fromPattern, tr).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }
}
