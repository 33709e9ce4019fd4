/*
 * Stand-in for com.yesterselga.countrypicker.Theme (yesterselga/country-picker-android), which no
 * Maven registry reachable here serves. Only the theme the app asks for.
 */
package com.yesterselga.countrypicker;

public enum Theme {
    LIGHT
}
