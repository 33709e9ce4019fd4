/*
 * Mutable holder pairing a language's display name with an integer position and a language code,
 * all three set by the constructor.
 */
package com.belnora.ModelClass;

public class Language {
    private String language;
    private int lang_pos;


    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


    public String getLan_code() {
        return lan_code;
    }

    public void setLan_code(String lan_code) {
        this.lan_code = lan_code;
    }

    private String lan_code;

    /**
     * Arguments run name, position, then code, so the two String parameters can be swapped without
     * any compile error.
     */
    public Language(String language, int lang_pos, String lan_code) {
        this.language = language;
        this.lang_pos = lang_pos;
        this.lan_code = lan_code;
    }

    public int getLang_pos() {
        return lang_pos;
    }

    public void setLang_pos(int lang_pos) {
        this.lang_pos = lang_pos;
    }
}
