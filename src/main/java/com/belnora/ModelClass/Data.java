/*
 * Gson response model for a user record. Each field is filled from the JSON key named in its
 * @SerializedName, and the class has only getters, so values come solely from deserialization.
 * Object-typed fields keep whatever Gson builds for an untyped value: null, a String, a Double for
 * any number, or a map or list for nested JSON.
 */
package com.belnora.ModelClass;

import com.google.gson.annotations.SerializedName;

public class Data {
    /**
     * Stays 0 when the key is absent or null in the JSON, because Gson leaves primitive fields at
     * their default.
     */
    @SerializedName("final_referrer_status")
    private int finalReferrerStatus;

    public Object getGoogleId() {
        return googleId;
    }

    /**
     * Typed as Object, so callers must check the runtime type before casting; a numeric id arrives
     * as a Double such as 12.0, not an Integer.
     */
    @SerializedName("google_id")
    private Object googleId;


    public int getFinalReferrerStatus() {
        return finalReferrerStatus;
    }

    @SerializedName("referral_url")
    private String referralUrl;

    public Object getReferrerId() {
        return referrerId;
    }

    @SerializedName("referrer_id")
    private Object referrerId;

    public String getReferralUrl() {
        return referralUrl;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    @SerializedName("mobile_no")
    private String mobileNo;

    /**
     * Like the other int field, a missing key reads back as 0, which cannot be told apart from a
     * real id of 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private Object email;
    @SerializedName("country_code")
    private Object countryCode;
    @SerializedName("country_name")
    private Object countryName;
    @SerializedName("fb_id")
    private Object fbId;

    @SerializedName("offer_id")
    private Object offerId;

    @SerializedName("email_verified_at")
    private Object emailVerifiedAt;

    @SerializedName("device_token")
    private String deviceToken;
    /**
     * Timestamps are kept as the raw JSON strings; nothing here parses them into dates.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("installation_date")
    private String installationDate;
    @SerializedName("uninstallation_date")
    private String uninstallationDate;

    public String getLastName() {
        return lastName;
    }

    public String getCreatedAt() {
        return createdAt;
    }


    public Object getEmailVerifiedAt() {
        return emailVerifiedAt;
    }

    public Object getOfferId() {
        return offerId;
    }

    public Object getCountryCode() {
        return countryCode;
    }

    public String getInstallationDate() {
        return installationDate;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Object getFbId() {
        return fbId;
    }


    public String getUninstallationDate() {
        return uninstallationDate;
    }


    public String getDeviceToken() {
        return deviceToken;
    }

    public Object getCountryName() {
        return countryName;
    }

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public Object getEmail() {
        return email;
    }
}
