/*
 * Gson fills this and its nested data class from the verify reply, and callers check the status
 * before reading the message or the name.
 */
package com.belnora.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of user/verify/otp: {status, message, data: {name}}.
 */
public class VerifyOtp {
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
     * Null when the reply has no data key, so check it before calling getName().
     */
    @SerializedName("data")
    @Expose
    private VerifyOtpData data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public VerifyOtpData getData() {
        return data;
    }

    /**
     * The verified user; only the display name is read.
     */
    public static class VerifyOtpData {
        /**
         * Only this key of data is mapped, and Gson skips the other keys.
         */
        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }
}
