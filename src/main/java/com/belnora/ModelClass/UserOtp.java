/*
 * Gson fills this from the send and resend OTP replies, and callers check the status before
 * reading the message or data.
 */
package com.belnora.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of user/send/otp and user/resend/otp: {status, message, data: user record}.
 */
public class UserOtp {
    /**
     * A primitive, so a reply without a status key reads as false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
