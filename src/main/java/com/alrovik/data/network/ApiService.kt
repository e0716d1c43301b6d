/*
 * Declares the backend requests as Retrofit suspend functions; Retrofit builds the implementation
 * from the annotations, so each method's verb, path, encoding and parameter names are the whole
 * contract with the server. A call suspends until the reply arrives and returns a Response, which
 * does not throw on a 4xx or 5xx status: callers check isSuccessful and read body() or
 * errorBody(), while connection and conversion failures are thrown. Several methods build exactly
 * the same request as another under a second name, so editing one leaves the other unchanged. The
 * methods share no state; dine-in calls take the business id as an argument on every call.
 */
package com.alrovik.data.network

import com.alrovik.data.model.Address
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.ChatCountRespoce
import com.alrovik.data.model.ChatMainQuestion
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.DineInHistoryResponce
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.DineinCategories
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.DineinVoucherListResponce
import com.alrovik.data.model.FAQCategory
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.Menu
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.Message
import com.alrovik.data.model.MiniOrderResponce
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.OrderDetail
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.OrderHistoryResponce
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.ProductAddons
import com.alrovik.data.model.ProductIngredients
import com.alrovik.data.model.ReferredList
import com.alrovik.data.model.Referral
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.ReservationHistoryResponce
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Review
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.model.Tables
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.data.model.UsersList
import com.alrovik.data.model.WalletHistory
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Backend endpoints, relative to ApiEndPoints.BASE_URL_RMS. Reads take query parameters; writes
 * with separate arguments are form-encoded, writes of a caller-built map are a JSON body. Dine-in
 * ("epos/") calls name the business in the "businessid" header. Replies the app reads as
 * org.json.JSONObject come back as a Gson JsonObject, converted in ApiHelperImpl. The user's token
 * headers are added by NetworkInterceptor. The full list is in notes/endpoints.md.
 */
interface ApiService {

    // Account

    @FormUrlEncoded
    @POST("login")
    suspend fun performUserLogin(
        @Field("username") email: String,
        @Field("password") password: String
    ): Response<UserDetails>

    /**
     * Social sign-in: last_name is nullable, and Retrofit drops a null form field, so the request
     * then carries no last_name key at all rather than an empty one.
     */
    @FormUrlEncoded
    @POST("social-login")
    suspend fun performSocialLogin(
        @Field("first_name") first_name: String,
        @Field("last_name") last_name: String?,
        @Field("username") username: String,
        @Field("device_id") device_id: String,
        @Field("social_id") social_id: String
    ): Response<UserDetails>

    /**
     * All seven fields are non-null, so each one is always present in the form body; the reply is
     * parsed into the same UserDetails type that login returns.
     */
    @FormUrlEncoded
    @POST("signup")
    suspend fun performUserSignup(
        @Field("username") email: String,
        @Field("password") password: String,
        @Field("first_name") firstname: String,
        @Field("last_name") lastname: String,
        @Field("phone_number") phonenumber: String,
        @Field("referred_by") refferedby: String,
        @Field("device_id") deviceid: String
    ): Response<UserDetails>

    /**
     * Posts only the username; the reply is parsed as UserDetails, like login.
     */
    @FormUrlEncoded
    @POST("forgot-password")
    suspend fun callForgotPassword(@Field("username") username: String): Response<UserDetails>

    /**
     * Builds the same request as callForgotPassword; changing one does not change the other.
     */
    @FormUrlEncoded
    @POST("forgot-password")
    suspend fun callForgetPassword(@Field("username") username: String): Response<UserDetails>

    /**
     * Takes no id: the profile read is the one for whatever token headers the request carries.
     */
    @GET("profile")
    suspend fun callGetUserProfile(): Response<UserDetails>

    /**
     * Same request and reply type as callGetUserProfile under a second name.
     */
    @GET("profile")
    suspend fun getUserProfile(): Response<UserDetails>

    /**
     * Retrofit URL-encodes path values, so the id always stays a single path segment; a null
     * phone_verify is left out of the form, while the other four fields are always sent.
     */
    @FormUrlEncoded
    @PUT("users/{user_id}")
    suspend fun callUpdateProfile(
        @Path("user_id") id: String,
        @Field("first_name") first_name: String,
        @Field("last_name") last_name: String,
        @Field("username") username: String,
        @Field("phone_number") phone_number: String,
        @Field("phone_verify") phone_verify: String?
    ): Response<UserDetails>

    /**
     * The two parts have no name in the annotation, so each MultipartBody.Part must carry its own
     * form-data name when it is built. A null part is skipped, and with both null OkHttp refuses
     * to build an empty multipart body. A null id throws before any request is sent, because
     * Retrofit rejects null path values.
     */
    @Multipart
    @POST("users/{user_id}/images")
    suspend fun callUpdateProfileImages(
        @Path("user_id") id: String?,
        @Part image: MultipartBody.Part?,
        @Part cover_image: MultipartBody.Part?
    ): Response<UserDetails>

    /**
     * Deletes only the image under users/{id}/image, not the user; the reply is kept as raw JSON.
     */
    @DELETE("users/{user_id}/image")
    suspend fun callRemoveProfileImage(@Path("user_id") id: String): Response<JsonObject>

    /**
     * Sets the phone_verify value with a PUT; the string is sent as given, with no checking here.
     */
    @FormUrlEncoded
    @PUT("users/{user_id}/phone-verify")
    suspend fun callVerifyPhone(
        @Path("user_id") id: String,
        @Field("phone_verify") phone_verify: String
    ): Response<UserDetails>

    /**
     * Submits an emailed code; verify_type tells the server what is being verified, and both
     * fields are required.
     */
    @FormUrlEncoded
    @POST("users/{user_id}/verify-email")
    suspend fun callVerifyEmailOtp(
        @Path("user_id") id: String,
        @Field("verify_type") verify_type: String,
        @Field("email_otp") email_otp: String
    ): Response<UserDetails>

    /**
     * POST with no parameters, so Retrofit sends an empty request body; the reply is raw JSON.
     */
    @POST("send-otp")
    suspend fun callSendOtp(): Response<JsonObject>

    /**
     * Checks a code for the user in the path; type names which kind of code it is, and the reply
     * is raw JSON.
     */
    @FormUrlEncoded
    @POST("users/{user_id}/verify-otp")
    suspend fun callVerifyOtp(
        @Path("user_id") id: String,
        @Field("type") type: String,
        @Field("otp") otp: String
    ): Response<JsonObject>

    /**
     * The form body holds only the new password; no current password is sent.
     */
    @FormUrlEncoded
    @PUT("users/{user_id}/password")
    suspend fun callChangePassword(
        @Path("user_id") userId: String,
        @Field("password") password: String
    ): Response<JsonObject>

    /**
     * Replaces the device_id stored for the user; social login and signup send the same field when
     * they run.
     */
    @FormUrlEncoded
    @PUT("users/{user_id}/device")
    suspend fun callUpdateToken(
        @Path("user_id") id: String,
        @Field("device_id") device_id: String
    ): Response<UserDetails>

    /**
     * All seven notification switches are sent together as strings, so a caller changing one must
     * still pass the current values of the other six.
     */
    @FormUrlEncoded
    @PUT("users/{user_id}/notification-settings")
    suspend fun callUpdateNotificationSetting(
        @Path("user_id") id: String,
        @Field("order_place") orderPlace: String,
        @Field("order_accept") orderAccept: String,
        @Field("order_reject") orderReject: String,
        @Field("order_delivered") orderDelivered: String,
        @Field("book_table") bookTable: String,
        @Field("book_status") bookStatus: String,
        @Field("important_update") importantUpdate: String
    ): Response<UserDetails>

    /**
     * Deletes the whole user record, unlike the call above that targets users/{id}/image.
     */
    @DELETE("users/{user_id}")
    suspend fun callDeleteAccount(@Path("user_id") id: String): Response<JsonObject>

    /**
     * Reads referral data for the current token; no id is passed.
     */
    @GET("referrals")
    suspend fun callGetReferrals(): Response<Referral>

    /**
     * Same request as callGetReferrals under a second name.
     */
    @GET("referrals")
    suspend fun callGetReferals(): Response<Referral>

    /**
     * The nopaginate value is passed through as given; the reply is a bare JSON array of
     * ReferredList.
     */
    @GET("referrals/history")
    suspend fun callGetReferralsHistory(@Query("nopaginate") nopaginate: String): Response<ArrayList<ReferredList>>

    /**
     * Reads rewards for the current token; same request as getRewardsResponse.
     */
    @GET("rewards")
    suspend fun callGetRewards(): Response<Rewards>

    /**
     * Same path and reply type as callGetRewards.
     */
    @GET("rewards")
    suspend fun getRewardsResponse(): Response<Rewards>

    // Site and restaurant

    @GET("site-settings")
    suspend fun callGetSiteSettings(): Response<SiteSettings>

    /**
     * Restaurant details with no postcode query, unlike the two methods below, which add one.
     */
    @GET("restaurants/{restaurant_id}")
    suspend fun callRestaurantsDetails(@Path("restaurant_id") restaurantsId: String): Response<BusinessRestaurant>

    /**
     * Adds the postcode as a query, so restaurant 7 with postcode "AB1" becomes
     * restaurants/7?postcode=AB1, each value URL-encoded by Retrofit.
     */
    @GET("restaurants/{restaurant_id}")
    suspend fun callRestaurantDetails(
        @Path("restaurant_id") restaurantId: String,
        @Query("postcode") postcode: String
    ): Response<BusinessRestaurant>

    /**
     * Same request as callRestaurantDetails under another name.
     */
    @GET("restaurants/{restaurant_id}")
    suspend fun restaurantDetailsResponse(
        @Path("restaurant_id") restaurantId: String,
        @Query("postcode") postcode: String
    ): Response<BusinessRestaurant>

    /**
     * Menu list for one restaurant; prefilled and nopaginate are query strings passed as given,
     * and the reply is a bare array.
     */
    @GET("restaurants/{restaurant_id}/menus")
    suspend fun callRestaurantMenuDetails(
        @Path("restaurant_id") restaurantId: String,
        @Query("prefilled") prefilled: String,
        @Query("nopaginate") nopaginate: String
    ): Response<ArrayList<MenuItemNew>>

    /**
     * Same request as callRestaurantMenuDetails.
     */
    @GET("restaurants/{restaurant_id}/menus")
    suspend fun restaurantMenuDetailsResponse(
        @Path("restaurant_id") restaurantId: String,
        @Query("prefilled") prefilled: String,
        @Query("nopaginate") nopaginate: String
    ): Response<ArrayList<MenuItemNew>>

    /**
     * One menu by its own id; the path is menus/{id}, not nested under a restaurant.
     */
    @GET("menus/{menu_id}")
    suspend fun callMenuItemDetails(@Path("menu_id") menudetailId: String): Response<Menu>

    /**
     * Gallery media for the restaurant, parsed into a single BusinessGallery object.
     */
    @GET("restaurants/{restaurant_id}/gallery")
    suspend fun callGetGalleryVideo(@Path("restaurant_id") restaurantsId: String): Response<BusinessGallery>

    /**
     * Reviews come back as a bare array; nopaginate is passed as given.
     */
    @GET("restaurants/{restaurant_id}/reviews")
    suspend fun callGetReviews(
        @Path("restaurant_id") restaurantId: String,
        @Query("nopaginate") nopaginate: String
    ): Response<ArrayList<Review>>

    /**
     * All offers of one restaurant as a single AllOffers object.
     */
    @GET("restaurants/{restaurant_id}/offers")
    suspend fun callGetAllOffers(@Path("restaurant_id") restaurantId: String): Response<AllOffers>

    /**
     * Same request as callGetAllOffers.
     */
    @GET("restaurants/{restaurant_id}/offers")
    suspend fun getAllOffersResponse(@Path("restaurant_id") restaurantId: String): Response<AllOffers>

    /**
     * Ordering time slots for one date; the date is a query string in whatever format the caller
     * builds.
     */
    @GET("restaurants/{restaurant_id}/time-slots")
    suspend fun callGetTimeSlots(
        @Path("restaurant_id") restaurantId: String,
        @Query("date") date: String
    ): Response<TimeSlotResponce>

    /**
     * Same request as callGetTimeSlots.
     */
    @GET("restaurants/{restaurant_id}/time-slots")
    suspend fun getTimeSlotResponse(
        @Path("restaurant_id") restaurantId: String,
        @Query("date") date: String
    ): Response<TimeSlotResponce>

    /**
     * Table-booking slots come from a separate path but parse into the same TimeSlotResponce type
     * as ordering slots.
     */
    @GET("restaurants/{restaurant_id}/booking-time-slots")
    suspend fun callGetBookingTimeSlots(
        @Path("restaurant_id") restaurantId: String,
        @Query("date") date: String
    ): Response<TimeSlotResponce>

    /**
     * Default instructions filtered by order_type and status; the method is named for a checkout
     * list, but the path is default-instructions.
     */
    @GET("restaurants/{restaurant_id}/default-instructions")
    suspend fun callGetCheckoutList(
        @Path("restaurant_id") restaurantId: String,
        @Query("order_type") orderType: String,
        @Query("status") status: String
    ): Response<ArrayList<DefaultInstructions>>

    /**
     * Same request as callGetCheckoutList.
     */
    @GET("restaurants/{restaurant_id}/default-instructions")
    suspend fun getCheckoutListResponse(
        @Path("restaurant_id") restaurantId: String,
        @Query("order_type") orderType: String,
        @Query("status") status: String
    ): Response<ArrayList<DefaultInstructions>>

    /**
     * Looks up a postcode by query; Retrofit URL-encodes the value, so a space is sent as %20.
     */
    @GET("postcodes")
    suspend fun callSearchPostcode(@Query("postcode") postcode: String): Response<Postcode>

    /**
     * Applies a voucher code for one restaurant and order type; the reply is parsed as
     * RestaurantVoucher.
     */
    @FormUrlEncoded
    @POST("vouchers/apply")
    suspend fun callApplyPromoCode(
        @Field("voucher_code") voucherCode: String,
        @Field("restaurant_id") restaurantId: String,
        @Field("order_type") orderType: String
    ): Response<RestaurantVoucher>

    /**
     * Same request as callApplyPromoCode.
     */
    @FormUrlEncoded
    @POST("vouchers/apply")
    suspend fun applyVoucherCodeResponse(
        @Field("voucher_code") voucherCode: String,
        @Field("restaurant_id") restaurantId: String,
        @Field("order_type") orderType: String
    ): Response<RestaurantVoucher>

    /**
     * The map becomes the request body as it is; the caller chooses every key.
     */
    @POST("offer-check")
    suspend fun callOfferCheck(@Body value: HashMap<String, String>): Response<OfferCheckOrder>

    @POST("offer-check")
    suspend fun offerCheckResponse(@Body value: HashMap<String, String>?): Response<OfferCheckOrder>

    // Cart

    @GET("carts")
    suspend fun callGetCartItems(@Query("nopaginate") nopaginate: String): Response<ArrayList<FetchCartItems>>

    /**
     * Uploads the cart as one form field: carts holds a string the caller has already serialized,
     * sent URL-encoded next to customer_id.
     */
    @FormUrlEncoded
    @POST("carts")
    suspend fun callUpdateCartOnline(
        @Field("customer_id") customerId: String,
        @Field("carts") carts: String
    ): Response<ArrayList<UploadCartItems>>

    /**
     * Same request as callUpdateCartOnline.
     */
    @FormUrlEncoded
    @POST("carts")
    suspend fun updateCartOnlineResponse(
        @Field("customer_id") customer_id: String,
        @Field("carts") carts: String
    ): Response<ArrayList<UploadCartItems>>

    /**
     * Clears the cart with a DELETE that sends no id and no body.
     */
    @DELETE("carts")
    suspend fun callDeleteCartOnline(): Response<JsonObject>

    /**
     * Same request as callDeleteCartOnline.
     */
    @DELETE("carts")
    suspend fun callDeleteCartOnlineResponse(): Response<JsonObject>

    // Orders

    @POST("orders")
    suspend fun callPlaceOrder(@Body value: HashMap<String, String?>): Response<PlaceOrderResponce>

    /** [url] is relative to the base URL, e.g. "orders/12" or "dinein-orders/12". */
    @GET
    suspend fun callFetchOrders(@Url url: String): Response<OrderDetail>

    /**
     * Fixed-path form of callFetchOrders for orders/{id}; the id is URL-encoded as a single
     * segment.
     */
    @GET("orders/{order_id}")
    suspend fun callFetchOrderDetails(@Path("order_id") orderId: String): Response<OrderDetail>

    /**
     * Upcoming orders, paged by per_page and page, which are passed as strings; the reply wrapper
     * is the same type previous-orders uses.
     */
    @GET("upcoming-orders")
    suspend fun callFetchUpComingOrders(
        @Query("customer_id") customer_id: String,
        @Query("restaurant_id") restaurant_id: String,
        @Query("previous_status") previous_status: String,
        @Query("per_page") per_page: String,
        @Query("page") page: String
    ): Response<OrderHistoryResponce>

    /**
     * Same query set as upcoming-orders, sent to previous-orders, with previous_status as a
     * filter.
     */
    @GET("previous-orders")
    suspend fun callFetchPreviousOrders(
        @Query("customer_id") customer_id: String,
        @Query("restaurant_id") restaurant_id: String,
        @Query("previous_status") previous_status: String,
        @Query("per_page") per_page: String,
        @Query("page") page: String
    ): Response<OrderHistoryResponce>

    /**
     * Dine-in history sits outside the epos/ paths and takes business_id as a query parameter
     * instead of the businessid header.
     */
    @GET("dinein-orders")
    suspend fun callFetchDineInHistory(
        @Query("user_id") user_id: String,
        @Query("customer_id") customer_id: String,
        @Query("business_id") business_id: String
    ): Response<DineInHistoryResponce>

    /**
     * Last orders of one customer at one restaurant, returned as a bare array.
     */
    @GET("last-orders")
    suspend fun callGetLastOrderDetail(
        @Query("nopaginate") nopaginate: String,
        @Query("restaurant_id") restaurant_id: String,
        @Query("customer_id") customer_id: String
    ): Response<ArrayList<OrderHistory>>

    /**
     * Paged compact order list for one customer; unlike the history calls, it takes no restaurant
     * filter.
     */
    @GET("mini-orders")
    suspend fun callGetMiniOrders(
        @Query("customer_id") customer_Id: String,
        @Query("per_page") per_page: String,
        @Query("page") page: String
    ): Response<MiniOrderResponce>

    /**
     * The Int rating is written into the form as its decimal text, so 4 becomes rating=4; message
     * and response are always sent.
     */
    @FormUrlEncoded
    @POST("ratings")
    suspend fun callSendRatings(
        @Field("order_id") order_id: String,
        @Field("restaurant_id") restaurant_id: String,
        @Field("customer_id") customer_id: String,
        @Field("order_type") order_type: String,
        @Field("rating") rating: Int,
        @Field("message") message: String,
        @Field("response") responce: String
    ): Response<JsonObject>

    /**
     * Same request as callSendRatings.
     */
    @FormUrlEncoded
    @POST("ratings")
    suspend fun callSendRatingsResponse(
        @Field("order_id") order_id: String,
        @Field("restaurant_id") restaurant_id: String,
        @Field("customer_id") customer_id: String,
        @Field("order_type") order_type: String,
        @Field("rating") rating: Int,
        @Field("message") message: String,
        @Field("response") responce: String
    ): Response<JsonObject>

    // Reservations

    @FormUrlEncoded
    @POST("reservations")
    suspend fun callBookTable(
        @Field("customer_id") customer_id: String,
        @Field("restaurant_id") restaurant_id: String,
        @Field("booking_id") booking_id: String,
        @Field("customer_name") customer_name: String,
        @Field("guest_count") guest_count: String,
        @Field("booking_email") booking_email: String,
        @Field("booking_phone") booking_phone: String,
        @Field("booking_instruction") booking_instruction: String,
        @Field("booking_date") booking_date: String,
        @Field("booking_time") booking_time: String,
        @Field("type") type: String,
        @Field("status") status: String
    ): Response<Reservation>

    /**
     * Reads one reservation by id; the reply type is the same as for booking and cancelling.
     */
    @GET("reservations/{reservation_id}")
    suspend fun callFetchReservation(@Path("reservation_id") reservationId: String): Response<Reservation>

    /** The app passes the customer's id in [customer_name]. */
    @GET("upcoming-reservations")
    suspend fun callFetchUpcmoingReservation(
        @Query("customer_id") customer_name: String,
        @Query("restaurant_id") restaurantId: String,
        @Query("per_page") per_page: String,
        @Query("page") page: String,
        @Query("status") status: String
    ): Response<ReservationHistoryResponce>

    /** The app passes the customer's id in [customer_name]. */
    @GET("previous-reservations")
    suspend fun callFetchPreviousReservation(
        @Query("customer_id") customer_name: String,
        @Query("restaurant_id") restaurantId: String,
        @Query("per_page") per_page: String,
        @Query("page") page: String,
        @Query("previous_status") previous_status: String
    ): Response<ReservationHistoryResponce>

    /**
     * This PUT sends every booking field plus status in the form, so the caller must supply all of
     * them; cancel_reason is nullable and is dropped from the form when null.
     */
    @FormUrlEncoded
    @PUT("reservations/{reservation_id}")
    suspend fun callCancelReservation(
        @Path("reservation_id") id: String,
        @Field("customer_id") customer_id: String,
        @Field("restaurant_id") restaurant_id: String,
        @Field("booking_id") booking_id: String,
        @Field("customer_name") customer_name: String,
        @Field("guest_count") guest_count: String,
        @Field("booking_email") booking_email: String,
        @Field("booking_phone") booking_phone: String,
        @Field("booking_instruction") booking_insturction: String,
        @Field("booking_date") booking_date: String,
        @Field("booking_time") booking_time: String,
        @Field("type") type: String,
        @Field("status") status: String,
        @Field("cancel_reason") cancel_reason: String?
    ): Response<Reservation>

    // Cards, payments and wallet

    @GET("cards")
    suspend fun callGetCards(
        @Query("customer_id") customer_id: String,
        @Query("nopaginate") nopaginate: String
    ): Response<ArrayList<SavedCard>>

    /**
     * Saves a card from a caller-built map sent as the body; the reply is parsed as SavedCard.
     */
    @POST("cards")
    suspend fun callSaveCards(@Body param: HashMap<String, String>): Response<SavedCard>

    /**
     * Deletes one saved card by id; the reply is raw JSON.
     */
    @DELETE("cards/{card_id}")
    suspend fun callDeleteCard(@Path("card_id") cardId: String): Response<JsonObject>

    /**
     * Form-encoded payment intent: amount and the Stripe ids are strings sent exactly as the
     * caller formats them.
     */
    @FormUrlEncoded
    @POST("payment-intents")
    suspend fun callCreatePaymentIntent(
        @Field("restaurant_id") restaurant_id: String,
        @Field("customer_id") customer_id: String,
        @Field("stripe_token_id") stripe_token_id: String,
        @Field("stripe_customer_id") stripe_customer_id: String,
        @Field("service_type") service_type: String,
        @Field("amount") amount: String
    ): Response<PaymentIntentResponce>

    /**
     * JSON-body variant of the same endpoint; it returns raw JSON instead of
     * PaymentIntentResponce.
     */
    @POST("payment-intents")
    suspend fun callCreatePaymentIntentMap(@Body param: HashMap<String, String>): Response<JsonObject>

    /**
     * Same form request as callCreatePaymentIntent.
     */
    @FormUrlEncoded
    @POST("payment-intents")
    suspend fun callCreatePaymentIntentResponse(
        @Field("restaurant_id") restaurant_id: String,
        @Field("customer_id") customer_id: String,
        @Field("stripe_token_id") stripe_token_id: String,
        @Field("stripe_customer_id") stripe_customer_id: String,
        @Field("service_type") service_type: String,
        @Field("amount") amount: String
    ): Response<PaymentIntentResponce>

    /**
     * Wallet entries of one customer at one restaurant, returned as a bare array.
     */
    @GET("wallet-history")
    suspend fun callGetWalletHistory(
        @Query("customer_id") customer_id: String,
        @Query("restaurant_id") restaurant_id: String,
        @Query("nopaginate") nopaginate: String
    ): Response<ArrayList<WalletHistory>>

    /**
     * A POST to the same wallet-history path adds an entry; purpose, transaction_type and
     * transaction_details describe it, and amount is sent as given.
     */
    @FormUrlEncoded
    @POST("wallet-history")
    suspend fun callAddFund(
        @Field("customer_id") customer_id: String,
        @Field("restaurant_id") restaurant_id: String,
        @Field("purpose") purpose: String,
        @Field("transaction_type") transation_type: String,
        @Field("transaction_details") transation_detail: String,
        @Field("amount") amount: String
    ): Response<JsonObject>

    // Addresses

    @GET("addresses")
    suspend fun callGetAddressList(
        @Query("customer_id") customerId: String,
        @Query("restaurant_id") restaurantId: String,
        @Query("status") status: String
    ): Response<ArrayList<Address>>

    /**
     * Creates an address from a caller-built map; the reply is parsed as Address.
     */
    @POST("addresses")
    suspend fun callSaveAddress(@Body value: HashMap<String, String>): Response<Address>

    /**
     * Updates an address with a JSON body; the address id comes from the path, not from the map.
     */
    @PUT("addresses/{address_id}")
    suspend fun callUpdateAddress(
        @Path("address_id") addressId: String,
        @Body value: HashMap<String, String>
    ): Response<Address>

    /**
     * Deletes one address by id; the reply is raw JSON.
     */
    @DELETE("addresses/{address_id}")
    suspend fun callDeleteAddress(@Path("address_id") id: String): Response<JsonObject>

    // Chat, help and feedback

    @GET("support-messages")
    suspend fun callGetAllChat(@QueryMap params: HashMap<String, String>): Response<ArrayList<Message>>

    /**
     * Each named RequestBody becomes a form-data part with that name; a null message or attach is
     * skipped, so an attachment-only message has no message part.
     */
    @Multipart
    @POST("support-messages")
    suspend fun callSendMessageToAlrovik(
        @Part("user_id") user_id: RequestBody,
        @Part("admin") admin: RequestBody,
        @Part("message") message: RequestBody?,
        @Part("is_attach") is_attach: RequestBody,
        @Part("status") status: RequestBody,
        @Part attach: MultipartBody.Part?
    ): Response<Message>

    /**
     * Retrofit flattens the map into query parameters and throws on a null key or value; the
     * parameters follow the HashMap's iteration order.
     */
    @GET("messages")
    suspend fun callGetAllMessages(@QueryMap params: HashMap<String, String>): Response<ArrayList<Message>>

    /**
     * Order chat: like the support message call, but it adds customer_id, order_id and
     * restaurant_id parts; a null message or attach is skipped.
     */
    @Multipart
    @POST("messages")
    suspend fun callSendMessage(
        @Part("customer_id") customer_id: RequestBody,
        @Part("order_id") order_id: RequestBody,
        @Part("restaurant_id") restaurant_id: RequestBody,
        @Part("admin") admin: RequestBody,
        @Part("message") message: RequestBody?,
        @Part("is_attach") is_attach: RequestBody,
        @Part("status") status: RequestBody,
        @Part attach: MultipartBody.Part?
    ): Response<Message>

    /**
     * General chat questions, chosen by id and paged by page.
     */
    @GET("chat-questions")
    suspend fun callGetGenralQuestion(
        @Query("page") page: String,
        @Query("id") id: String
    ): Response<ArrayList<ChatMainQuestion>>

    /**
     * Questions for an order chat, chosen by id; nopaginate is passed as given.
     */
    @GET("order-questions")
    suspend fun callGetOrderQuestionMessages(
        @Query("id") id: String,
        @Query("nopaginate") nopaginate: String
    ): Response<ArrayList<ChatMainQuestion>>

    /**
     * Chat count for one customer at one restaurant.
     */
    @GET("chat-count")
    suspend fun callGetAllChatCount(
        @Query("customer_id") customer_id: String,
        @Query("restaurant_id") restaurantId: String
    ): Response<ChatCountRespoce>

    /**
     * Help categories as a bare array; takes no parameters.
     */
    @GET("faq-categories")
    suspend fun callGetHelpCategories(): Response<ArrayList<FAQCategory>>

    /**
     * Sends a subject and a message as form fields for the customer.
     */
    @FormUrlEncoded
    @POST("feedback")
    suspend fun callsendFeedback(
        @Field("customer_id") customer_id: String,
        @Field("subject") subject: String,
        @Field("message") message: String
    ): Response<JsonObject>

    // Dine-in (EPOS), for the business named in the "businessid" header

    @GET("epos/restaurant")
    suspend fun callDineinRestaurantsDetailsResponse(
        @Query("customer_id") customer_id: String,
        @Query("qr_code") qr_code: String,
        @Query("table_id") table_id: String?,
        @Header("businessid") businessid: String
    ): Response<BusinessRestaurant>

    /**
     * Dine-in site settings come back as an array, unlike the single SiteSettings object of
     * callGetSiteSettings.
     */
    @GET("epos/site-settings")
    suspend fun callDineinSiteSettingsResponse(
        @Query("nopaginate") nopaginate: String,
        @Header("businessid") businessid: String
    ): Response<ArrayList<DineinSiteSettings>>

    /**
     * Payment methods for the business named in the header, returned as an array.
     */
    @GET("epos/payment-methods")
    suspend fun callDineinPaymentMethodsResponse(
        @Query("nopaginate") nopaginate: String,
        @Header("businessid") businessid: String
    ): Response<ArrayList<DineinPaymentMethods>>

    /**
     * Table status definitions; a status id from here is the value the table PUT below sends as
     * table_status_id.
     */
    @GET("epos/table-statuses")
    suspend fun callDineinTableStatusResponse(
        @Query("nopaginate") nopaginate: String,
        @Header("businessid") businessid: String
    ): Response<ArrayList<TablesStatuses>>

    /**
     * UsersList entries for the business, returned as an array.
     */
    @GET("epos/users")
    suspend fun callGetDineinUserMiniResponse(
        @Query("nopaginate") nopaginate: String,
        @Header("businessid") businessid: String
    ): Response<ArrayList<UsersList>>

    /**
     * Tables of the business; a table id from here is the path value for the table status PUT
     * below.
     */
    @GET("epos/tables")
    suspend fun callDineinTableResponse(
        @Query("nopaginate") nopaginate: String,
        @Header("businessid") businessid: String
    ): Response<ArrayList<Tables>>

    /**
     * Categories; prefilled, disabled and nopaginate are passed as given.
     */
    @GET("epos/categories")
    suspend fun callGetDineInCategoryResponse(
        @Query("prefilled") prefilled: String,
        @Query("disabled") disabled: String,
        @Query("nopaginate") nopaginate: String,
        @Header("businessid") businessid: String
    ): Response<ArrayList<DineinCategories>>

    /**
     * A null category_id is left out of the query, so the request then carries no category filter.
     */
    @GET("epos/menus")
    suspend fun callGetDineInMenuResponse(
        @Query("category_id") category_id: String?,
        @Query("disabled") disabled: String,
        @Query("nopaginate") nopaginate: String,
        @Header("businessid") businessid: String
    ): Response<ArrayList<DineInMenu>>

    /**
     * Addons for one product; the product id is required.
     */
    @GET("epos/addons")
    suspend fun callGetDineInAddon(
        @Query("product_id") product_id: String,
        @Query("disabled") disabled: String,
        @Query("nopaginate") nopaginate: String,
        @Header("businessid") businessid: String
    ): Response<ArrayList<ProductAddons>>

    /**
     * Ingredients for one product; the query shape matches the addon call.
     */
    @GET("epos/ingredients")
    suspend fun callGetDineInIngredients(
        @Query("product_id") product_id: String,
        @Query("disabled") disabled: String,
        @Query("nopaginate") nopaginate: String,
        @Header("businessid") businessid: String
    ): Response<ArrayList<ProductIngredients>>

    /**
     * Reads a created order by id; CreatedOrder is also what the create-or-update call returns.
     */
    @GET("epos/orders/{order_id}")
    suspend fun callGetDineInCreatedOrderResponse(
        @Path("order_id") id: String,
        @Header("businessid") businessid: String
    ): Response<CreatedOrder>

    /**
     * The /view variant of the same order, parsed into the same CreatedOrder type.
     */
    @GET("epos/orders/{order_id}/view")
    suspend fun callGetDineInOrderViewResponse(
        @Path("order_id") id: String,
        @Header("businessid") businessid: String
    ): Response<CreatedOrder>

    /** [url] is "epos/orders/" to create an order or "epos/orders/{order_id}" to update one. */
    @POST
    suspend fun callCreateOrderResponse(
        @Url url: String,
        @Body value: HashMap<String, String>,
        @Header("businessid") businessid: String
    ): Response<CreatedOrder>

    /**
     * Sends order item changes as a JSON map; the reply stays raw JSON.
     */
    @POST("epos/order-items")
    suspend fun callUpdateOrderItemResponse(
        @Body value: HashMap<String, String>,
        @Header("businessid") businessid: String
    ): Response<JsonObject>

    /**
     * Pays a dine-in order from a caller-built map; the reply stays raw JSON.
     */
    @POST("epos/pay-order")
    suspend fun callPayOrderResponse(
        @Body value: HashMap<String, String>,
        @Header("businessid") businessid: String
    ): Response<JsonObject>

    /**
     * Form-encoded PUT that sets one table's status id; the businessid header goes on this call as
     * well as the form fields.
     */
    @FormUrlEncoded
    @PUT("epos/tables/{table_id}")
    suspend fun callChangeTableStatusForPayOrderResponse(
        @Path("table_id") tableId: String,
        @Field("table_status_id") tableStatusId: String,
        @Header("businessid") businessid: String
    ): Response<JsonObject>

    /**
     * Dine-in voucher apply under epos/; it takes the same fields as vouchers/apply plus the
     * businessid header.
     */
    @FormUrlEncoded
    @POST("epos/vouchers/apply")
    suspend fun applyDineinPromoCodeResponse(
        @Field("voucher_code") voucherCode: String,
        @Field("restaurant_id") restaurant_id: String,
        @Field("order_type") order_type: String,
        @Header("businessid") businessid: String
    ): Response<RestaurantVoucher>

    /**
     * Vouchers for a customer between from_date and to_date; both dates are strings in the
     * caller's format.
     */
    @GET("epos/vouchers")
    suspend fun getDineInVoucher(
        @Query("customer_id") customer_id: String,
        @Query("disabled") disabled: String,
        @Query("order_type") order_type: String,
        @Query("from_date") from_date: String,
        @Query("to_date") to_date: String,
        @Header("businessid") businessid: String
    ): Response<DineinVoucherListResponce>
}
