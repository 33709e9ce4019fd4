/*
 * Retrofit service declaration for the user, offer and privacy endpoints. Each method only builds
 * a Call, and no request is sent until that Call is executed or enqueued. Relative paths resolve
 * against the base URL of the Retrofit instance that creates this interface. Each @Path value
 * replaces its matching brace segment and is URL-encoded by default.
 */
package com.belnora.Retrofit;

import com.belnora.ModelClass.PrivacyResponse;
import com.belnora.ModelClass.ReferOfferItems;
import com.belnora.ModelClass.UserForgotPass;
import com.belnora.ModelClass.UserOtp;
import com.belnora.ModelClass.UserRegister;
import com.belnora.ModelClass.VerifyOtp;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APIInterface {

    /**
     * All three arguments become path segments of a GET request, so a null value makes Retrofit
     * throw when the request is built.
     */
    @GET("user/send/otp/{mobile_no}/{device_token}/{password}")
    Call<UserOtp> sendOtp(@Path("mobile_no") String mobile_no,
                          @Path("device_token") String device_token,
                          @Path("password") String password);

    @GET("user/resend/otp/{no}")
    Call<UserOtp> resendOtp(@Path("no") String mobile_no);

    @GET("user/verify/otp/{no}/{otp}")
    Call<VerifyOtp> verifyOtp(@Path("no") String mobile_no, @Path("otp") String otp);

    /**
     * The raw map is turned into the request body by the converter configured on the Retrofit
     * instance.
     */
    @POST("user/new_register")
    Call<UserRegister> newRegistrationUser(@Body HashMap data);

    @GET("user/forgotPassword/{mobile_no}/{device_token}")
    Call<UserForgotPass> forgot_password(@Path("mobile_no") String mobile_no,
                          @Path("device_token") String device_token);

    @GET("offers/getOffers")
    Call<ReferOfferItems> getOffers();

    @GET("privacy/{lang_code}")
    Call<PrivacyResponse> getPrivacy(@Path("lang_code") String lang_code);
}
