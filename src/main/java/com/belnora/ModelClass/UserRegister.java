/*
 * Gson fills this from the register reply, and callers read the status, then show the message.
 */
package com.belnora.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of user/new_register: {status, message}.
 */
public class UserRegister {
    /**
     * A primitive, so a reply without a status key reads as false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
