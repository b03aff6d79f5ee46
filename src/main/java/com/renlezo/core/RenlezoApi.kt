/*
 * Declares the Retrofit service for the backend: each suspend function maps one HTTP call to a
 * JSON endpoint and returns the parsed body. User-bound calls send the token in the
 * X-Device-User-Token header, while sign-in, verification resends, restore, eligibility and
 * subscribe send a body instead. A non-2xx reply makes a call throw HttpException, and a network
 * failure throws IOException; the view models catch both.
 */
package com.renlezo.core

import com.renlezo.core.models.Account
import com.renlezo.core.models.AuthCodeVerification
import com.renlezo.core.models.Channel
import com.renlezo.core.models.Device
import com.renlezo.core.models.DeviceMessage
import com.renlezo.core.models.Email
import com.renlezo.core.models.Faq
import com.renlezo.core.models.MarketingContent
import com.renlezo.core.models.PlatformStatus
import com.renlezo.core.models.StatusMessage
import com.renlezo.core.models.StreamKey
import com.renlezo.core.models.SubscribeData
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.Subscription
import com.renlezo.core.models.SubscriptionPlan
import com.renlezo.core.models.User
import com.renlezo.core.models.UserEmail
import com.renlezo.core.models.UserEmailPreference
import com.renlezo.core.models.VideoUserData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface RenlezoApi {

    /**
     * The leading slash makes the path absolute from the base URL's host and drops any path part
     * of that URL; every endpoint here starts this way.
     */
    @GET("/accounts/view.json")
    suspend fun getAccount(): Account

    @GET("/channels.json")
    suspend fun getChannels(
        @Header("X-Device-User-Token") userToken: String
    ): List<Channel>

    @GET("/faqs.json")
    suspend fun getFaqs(): List<Faq>

    @GET("/platforms/view.json")
    suspend fun getPlatformStatuses(): List<PlatformStatus>

    @GET("/marketing-contents/view.json")
    suspend fun getMarketingContent(): MarketingContent

    @POST("/subscriptions/check_eligibility.json")
    suspend fun checkEligibility(
        @Body userEmail: UserEmail
    ): StatusMessage

    /**
     * This only fetches plans but is sent as POST, with platform_type in the query string rather
     * than in a body.
     */
    @POST("/subscription-plans.json")
    suspend fun getSubscriptionPlans(
        @Query(value = "platform_type") platformType: String
    ): List<SubscriptionPlan>

    @POST("/subscriptions/subscribe_through_google.json")
    suspend fun subscribe(
        @Body subscribeData: SubscribeData
    ): Subscription

    @GET("/users/view.json")
    suspend fun loadUser(
        @Header("X-Device-User-Token") userToken: String,
    ): User

    /**
     * id fills the {id} placeholder, so id "42" calls /videos/edit_video_user_data/42.json, and
     * the reply is parsed as VideoUserData.
     */
    @PUT("/videos/edit_video_user_data/{id}.json")
    suspend fun editVideoUserData(
        @Header("X-Device-User-Token") userToken: String,
        @Path("id") id: String,
        @Body body: VideoUserData,
    ): VideoUserData

    /**
     * Unlike editVideoUserData, this uses POST and an Int id, which Retrofit writes into the path
     * as decimal text.
     */
    @POST("/user-email-preferences/edit/{id}.json")
    suspend fun editUserEmailPreference(
        @Path("id") id: Int,
        @Header("X-Device-User-Token") userToken: String,
        @Body body: UserEmailPreference
    ): UserEmailPreference

    @PUT("/devices/resend_verification_email.json")
    suspend fun resendVerificationEmail(
        @Body body: Email
    ): Device

    /**
     * Both resend calls take the same Email body and return a Device; only the path differs.
     */
    @PUT("/devices/resend_verification_text.json")
    suspend fun resendVerificationText(
        @Body body: Email
    ): Device

    @GET("/devices/edit/{id}.json")
    suspend fun loadDevice(
        @Path("id") id: String,
        @Header("X-Device-User-Token") userToken: String
    ): Device

    @POST("/devices/claim-auth-code.json")
    suspend fun claimAuthCode(
        @Body body: AuthCodeVerification,
        @Header("X-Device-User-Token") userToken: String,
    ): DeviceMessage

    @GET("/subscriber-contents/view.json")
    suspend fun getSubscriberContent(
        @Header("X-Device-User-Token") userToken: String,
    ): SubscriberContent

    @GET("/subscriptions/latest.json")
    suspend fun getLatestSubscription(
        @Header("X-Device-User-Token") userToken: String,
    ): Subscription

    /**
     * Takes the same SubscribeData as subscribe but returns a Device rather than a Subscription.
     */
    @POST("/subscriptions/restore_google.json")
    suspend fun restore(
        @Body subscribeData: SubscribeData
    ): Device

    @POST("/devices/add.json")
    suspend fun signIn(
        @Body body: Email
    ): Device

    @POST("/devices/add_web.json")
    suspend fun addWeb(
        @Header("X-Device-User-Token") userToken: String,
    ): Device

    @GET("/stream-keys/currently-live.json")
    suspend fun getCurrentlyLive(
        @Header("X-Device-User-Token") userToken: String,
    ): StreamKey

    /**
     * Sign-out is a GET that carries only the token header.
     */
    @GET("/devices/sign_out.json")
    suspend fun signOut(
        @Header("X-Device-User-Token") userToken: String,
    ): StatusMessage
}
