/*
 * Gson fills this from the offers reply, and callers read the status first, then the message or
 * the list of Datum offers; any key missing from the reply leaves its field null.
 */
package com.belnora.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of offers/getOffers: {status, message, data: [offer]}.
 */
public class ReferOfferItems {
    /**
     * A boxed Boolean, so getStatus() returns null, not false, when the reply has no status key.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }
}
