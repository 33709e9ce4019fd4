/*
 * Stand-in for com.yesterselga.countrypicker.CountryPickerListener
 * (yesterselga/country-picker-android), which no Maven registry reachable here serves.
 */
package com.yesterselga.countrypicker;

public interface CountryPickerListener {
    /**
     * @param name     country name in the device language
     * @param code     ISO 3166 region code, e.g. "IN"
     * @param dialCode international dial code with a plus, e.g. "+91"
     * @param flagDrawableResID flag drawable; 0, this stand-in has no flags
     */
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
