package com.belnora.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of privacy/{lang_code}: {status, message, data: the terms as an HTML string}.
 */
public class PrivacyResponse {
    /**
     * A primitive: a missing key reads as false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * HTML markup, not plain text; it needs an HTML-aware view to display.
     */
    @SerializedName("data")
    @Expose
    private String data;

    public boolean isStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
