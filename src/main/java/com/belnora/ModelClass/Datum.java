package com.belnora.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One refer-and-earn offer of offers/getOffers. The description holds two parts split by a comma,
 * and the button colour is a Color.parseColor string such as "#RRGGBB".
 */
public class Datum {
    /**
     * A primitive int: a missing key leaves it 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Per the class note, this holds two parts split by a comma; text without a comma yields only
     * one part.
     */
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("offer_image_url")
    @Expose
    private String offerImageUrl;
    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    @SerializedName("button_color")
    @Expose
    private String buttonColor;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getOfferImageUrl() {
        return offerImageUrl;
    }

    public String getButtonColor() {
        return buttonColor;
    }
}
