/*
 * Declares the backend calls as suspend functions, grouped into account, site and restaurant,
 * cart, orders, reservations, payments, addresses, chat and dine-in sections. Most arguments are
 * plain strings, even ids, counts, pages and amounts, and every call in the dine-in section takes
 * businessid last. Several calls exist twice under different names, such as callGetRewards and
 * getRewardsResponse, and ApiHelperImpl sends each name to its own ApiService method.
 * ApiHelperImpl rebuilds replies typed JSONObject from Gson JSON, so their failure path is the
 * plain Retrofit error response.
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
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Response

/**
 * Every backend call the repos make, each returning the raw Retrofit [Response].
 */
interface ApiHelper {

    // Account

    suspend fun performUserLogin(email: String, password: String): Response<UserDetails>

    /**
     * last_name is the only nullable argument; ApiHelperImpl forwards all five in this order.
     */
    suspend fun performSocialLogin(
        first_name: String,
        last_name: String?,
        username: String,
        device_id: String,
        social_id: String
    ): Response<UserDetails>

    /**
     * All seven values are required strings and reach ApiService in the same order, with no checks
     * on the way.
     */
    suspend fun performUserSignup(
        email: String,
        password: String,
        firstname: String,
        lastname: String,
        phonenumber: String,
        refferedby: String,
        deviceid: String
    ): Response<UserDetails>

    /**
     * Not an alias of callForgetPassword: each goes to its own ApiService method, though both take
     * a username and return UserDetails.
     */
    suspend fun callForgotPassword(username: String): Response<UserDetails>

    /**
     * Second name beside callForgotPassword, with the same argument and reply types.
     */
    suspend fun callForgetPassword(username: String): Response<UserDetails>

    /**
     * Reads the profile without an id argument, as does getUserProfile below; the two reach
     * separate ApiService methods.
     */
    suspend fun callGetUserProfile(): Response<UserDetails>

    suspend fun getUserProfile(): Response<UserDetails>

    /**
     * Text-field update; phone_verify may be null and is forwarded as it is.
     */
    suspend fun callUpdateProfile(
        id: String,
        first_name: String,
        last_name: String,
        username: String,
        phone_number: String,
        phone_verify: String?
    ): Response<UserDetails>

    suspend fun callUpdateProfile(id: String, image: File, cover_image: File): Response<UserDetails>

    /** A null part is left out of the upload. */
    suspend fun callUpdateProfile(
        id: String?,
        imagePart: MultipartBody.Part?,
        coverImagePart: MultipartBody.Part?
    ): Response<UserDetails>

    /**
     * For this and every other Response<JSONObject> call, a successful reply holds a JSONObject
     * rebuilt by ApiHelperImpl, while a failed one has a null body and the server's reply in
     * errorBody().
     */
    suspend fun callRemoveProfileImage(id: String): Response<JSONObject>

    /**
     * phone_verify is a required string here, unlike the nullable one in the text-field
     * callUpdateProfile.
     */
    suspend fun callVerifyPhone(id: String, phone_verify: String): Response<UserDetails>

    suspend fun callVerifyEmailOtp(id: String, verify_type: String, email_otp: String): Response<UserDetails>

    /**
     * Takes no arguments, while callVerifyOtp needs the id, type and code.
     */
    suspend fun callSendOtp(): Response<JSONObject>

    /**
     * The reply is a converted JSONObject, not UserDetails as in callVerifyEmailOtp.
     */
    suspend fun callVerifyOtp(id: String, type: String, otp: String): Response<JSONObject>

    suspend fun callChangePassword(userId: String, password: String): Response<JSONObject>

    suspend fun callUpdateToken(id: String, device_id: String): Response<UserDetails>

    /**
     * Each of the seven switches is its own string argument after id; UserDetails documents them
     * as "1" for on and "0" for off, and the signature requires all seven on each call.
     */
    suspend fun callUpdateNotificationSetting(
        id: String,
        orderPlace: String,
        orderAccept: String,
        orderReject: String,
        orderDelivered: String,
        bookTable: String,
        bookStatus: String,
        importantUpdate: String
    ): Response<UserDetails>

    suspend fun callDeleteAccount(id: String): Response<JSONObject>

    /**
     * Kept beside callGetReferals, which differs in spelling only and reaches its own ApiService
     * method.
     */
    suspend fun callGetReferrals(): Response<Referral>

    suspend fun callGetReferals(): Response<Referral>

    /**
     * nopaginate is passed as a string, as in the other list calls.
     */
    suspend fun callGetReferralsHistory(nopaginate: String): Response<ArrayList<ReferredList>>

    /**
     * Paired with getRewardsResponse; both return Rewards from separate ApiService methods.
     */
    suspend fun callGetRewards(): Response<Rewards>

    suspend fun getRewardsResponse(): Response<Rewards>

    // Site and restaurant

    suspend fun callGetSiteSettings(): Response<SiteSettings>

    /**
     * Takes only the restaurant id, unlike the two postcode-taking calls that follow.
     */
    suspend fun callRestaurantsDetails(restaurantsId: String): Response<BusinessRestaurant>

    /**
     * Paired with restaurantDetailsResponse, with the same arguments and reply type.
     */
    suspend fun callRestaurantDetails(restaurantId: String, postcode: String): Response<BusinessRestaurant>

    suspend fun restaurantDetailsResponse(restaurantId: String, postcode: String): Response<BusinessRestaurant>

    /**
     * Parameter order is prefilled, restaurantId, nopaginate; ApiHelperImpl hands restaurantId to
     * ApiService first.
     */
    suspend fun callRestaurantMenuDetails(
        prefilled: String,
        restaurantId: String,
        nopaginate: String
    ): Response<ArrayList<MenuItemNew>>

    /**
     * Gets the same reordering as callRestaurantMenuDetails.
     */
    suspend fun restaurantMenuDetailsResponse(
        prefilled: String,
        restaurantId: String,
        nopaginate: String
    ): Response<ArrayList<MenuItemNew>>

    suspend fun callMenuItemDetails(menudetailId: String): Response<Menu>

    suspend fun callGetGalleryVideo(restaurantsId: String): Response<BusinessGallery>

    suspend fun callGetReviews(restaurantId: String, nopaginate: String): Response<ArrayList<Review>>

    /**
     * Paired with getAllOffersResponse.
     */
    suspend fun callGetAllOffers(restaurantId: String): Response<AllOffers>

    suspend fun getAllOffersResponse(restaurantId: String): Response<AllOffers>

    /**
     * Three calls share TimeSlotResponce: this one, getTimeSlotResponse and
     * callGetBookingTimeSlots; date is a string passed unchanged.
     */
    suspend fun callGetTimeSlots(restaurantId: String, date: String): Response<TimeSlotResponce>

    suspend fun getTimeSlotResponse(restaurantId: String, date: String): Response<TimeSlotResponce>

    /**
     * Returns the same TimeSlotResponce type, whose booking field is a comma-separated list of
     * times.
     */
    suspend fun callGetBookingTimeSlots(restaurantId: String, date: String): Response<TimeSlotResponce>

    /**
     * status and orderType are plain strings with no checks.
     */
    suspend fun callGetCheckoutList(
        restaurantId: String,
        orderType: String,
        status: String
    ): Response<ArrayList<DefaultInstructions>>

    suspend fun getCheckoutListResponse(
        restaurantId: String,
        orderType: String,
        status: String
    ): Response<ArrayList<DefaultInstructions>>

    suspend fun callSearchPostcode(postcode: String): Response<Postcode>

    /**
     * Paired with applyVoucherCodeResponse; the RestaurantVoucher reply carries offer_mode and
     * minimum_value.
     */
    suspend fun callApplyPromoCode(
        voucherCode: String,
        restaurantId: String,
        orderType: String
    ): Response<RestaurantVoucher>

    suspend fun applyVoucherCodeResponse(
        voucherCode: String,
        restaurantId: String,
        orderType: String
    ): Response<RestaurantVoucher>

    /**
     * The map must be non-null here, while offerCheckResponse accepts null.
     */
    suspend fun callOfferCheck(value: HashMap<String, String>): Response<OfferCheckOrder>

    /**
     * A null map is forwarded unchanged to ApiService.
     */
    suspend fun offerCheckResponse(value: HashMap<String, String>?): Response<OfferCheckOrder>

    // Cart

    suspend fun callGetCartItems(nopaginate: String): Response<ArrayList<FetchCartItems>>

    /**
     * carts is one string rather than a list; the reply is a list of UploadCartItems.
     */
    suspend fun callUpdateCartOnline(customerId: String, carts: String): Response<ArrayList<UploadCartItems>>

    suspend fun updateCartOnlineResponse(customer_id: String, carts: String): Response<ArrayList<UploadCartItems>>

    /**
     * Takes no customer id; the reply is a converted JSONObject, as for
     * callDeleteCartOnlineResponse.
     */
    suspend fun callDeleteCartOnline(): Response<JSONObject>

    suspend fun callDeleteCartOnlineResponse(): Response<JSONObject>

    // Orders

    suspend fun callPlaceOrder(value: HashMap<String, String?>): Response<PlaceOrderResponce>

    /**
     * The url string is forwarded unchanged, unlike callFetchOrderDetails, which takes an order
     * id.
     */
    suspend fun callFetchOrders(url: String): Response<OrderDetail>

    suspend fun callFetchOrderDetails(orderId: String): Response<OrderDetail>

    /**
     * Paging is by per_page and page strings; callFetchPreviousOrders takes the same five
     * arguments.
     */
    suspend fun callFetchUpComingOrders(
        customer_id: String,
        restaurant_id: String,
        previous_status: String,
        per_page: String,
        page: String
    ): Response<OrderHistoryResponce>

    suspend fun callFetchPreviousOrders(
        customer_id: String,
        restaurant_id: String,
        previous_status: String,
        per_page: String,
        page: String
    ): Response<OrderHistoryResponce>

    /**
     * Takes user_id and customer_id separately, plus business_id.
     */
    suspend fun callFetchDineInHistory(
        user_id: String,
        customer_id: String,
        business_id: String
    ): Response<DineInHistoryResponce>

    /**
     * Returns a plain list of OrderHistory rather than a paged OrderHistoryResponce.
     */
    suspend fun callGetLastOrderDetail(
        nopaginate: String,
        restaurant_id: String,
        customer_id: String
    ): Response<ArrayList<OrderHistory>>

    /**
     * Paged like the order history calls, with the id parameter spelt customer_Id.
     */
    suspend fun callGetMiniOrders(customer_Id: String, per_page: String, page: String): Response<MiniOrderResponce>

    /**
     * rating here and in callSendRatingsResponse are the only Int arguments in the interface.
     */
    suspend fun callSendRatings(
        order_id: String,
        restaurant_id: String,
        customer_id: String,
        order_type: String,
        rating: Int,
        message: String,
        responce: String
    ): Response<JSONObject>

    /**
     * Takes the same seven arguments as callSendRatings and is sent to its own ApiService method.
     */
    suspend fun callSendRatingsResponse(
        order_id: String,
        restaurant_id: String,
        customer_id: String,
        order_type: String,
        rating: Int,
        message: String,
        responce: String
    ): Response<JSONObject>

    // Reservations

    suspend fun callBookTable(
        customer_id: String,
        restaurant_id: String,
        booking_id: String,
        customer_name: String,
        guest_count: String,
        booking_email: String,
        booking_phone: String,
        booking_instruction: String,
        booking_date: String,
        booking_time: String,
        type: String,
        status: String
    ): Response<Reservation>

    /**
     * Looks up one booking by its id string.
     */
    suspend fun callFetchReservation(reservationId: String): Response<Reservation>

    /**
     * Filters by customer_name rather than an id, and by status; the previous-reservation call
     * takes previous_status instead.
     */
    suspend fun callFetchUpcmoingReservation(
        customer_name: String,
        restaurantId: String,
        per_page: String,
        page: String,
        status: String
    ): Response<ReservationHistoryResponce>

    suspend fun callFetchPreviousReservation(
        customer_name: String,
        restaurantId: String,
        per_page: String,
        page: String,
        previous_status: String
    ): Response<ReservationHistoryResponce>

    /**
     * A cancel sends every booking field again with id first; only cancel_reason may be null.
     */
    suspend fun callCancelReservation(
        id: String,
        customer_id: String,
        restaurant_id: String,
        booking_id: String,
        customer_name: String,
        guest_count: String,
        booking_email: String,
        booking_phone: String,
        booking_insturction: String,
        booking_date: String,
        booking_time: String,
        type: String,
        status: String,
        cancel_reason: String?
    ): Response<Reservation>

    // Cards, payments and wallet

    suspend fun callGetCards(customer_id: String, nopaginate: String): Response<ArrayList<SavedCard>>

    /**
     * Card fields go as one map and the saved card comes back.
     */
    suspend fun callSaveCards(param: HashMap<String, String>): Response<SavedCard>

    suspend fun callDeleteCard(cardId: String): Response<JSONObject>

    /**
     * There are three ways to create a payment intent: this typed call, the map overload below and
     * callCreatePaymentIntentResponse. amount is a string.
     */
    suspend fun callCreatePaymentIntent(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String
    ): Response<PaymentIntentResponce>

    /**
     * The map form returns a converted JSONObject instead of PaymentIntentResponce.
     */
    suspend fun callCreatePaymentIntent(param: HashMap<String, String>): Response<JSONObject>

    suspend fun callCreatePaymentIntentResponse(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String
    ): Response<PaymentIntentResponce>

    suspend fun callGetWalletHistory(
        customer_id: String,
        restaurant_id: String,
        nopaginate: String
    ): Response<ArrayList<WalletHistory>>

    /**
     * amount is a string; purpose and the transaction fields go through unchanged.
     */
    suspend fun callAddFund(
        customer_id: String,
        restaurant_id: String,
        purpose: String,
        transation_type: String,
        transation_detail: String,
        amount: String
    ): Response<JSONObject>

    // Addresses

    suspend fun callGetAddressList(
        customerId: String,
        restaurantId: String,
        status: String
    ): Response<ArrayList<Address>>

    /**
     * Save and update both send the address as a map; update adds the address id first.
     */
    suspend fun callSaveAddress(value: HashMap<String, String>): Response<Address>

    suspend fun callUpdateAddress(addressId: String, value: HashMap<String, String>): Response<Address>

    /**
     * Deletes by id and answers with a converted JSONObject.
     */
    suspend fun callDeleteAddress(id: String): Response<JSONObject>

    // Chat, help and feedback

    suspend fun callGetAllChat(params: HashMap<String, String>): Response<ArrayList<Message>>

    /**
     * Multipart send: the caller builds every field as a RequestBody; message and attach may be
     * null.
     */
    suspend fun callSendMessageToAlrovik(
        user_id: RequestBody,
        admin: RequestBody,
        message: RequestBody?,
        is_attach: RequestBody,
        status: RequestBody,
        attach: MultipartBody.Part?
    ): Response<Message>

    /**
     * Reads messages from a parameter map, like callGetAllChat.
     */
    suspend fun callGetAllMessages(params: HashMap<String, String>): Response<ArrayList<Message>>

    /**
     * Order chat adds customer, order and restaurant ids to the fields of
     * callSendMessageToAlrovik.
     */
    suspend fun callSendMessage(
        customer_id: RequestBody,
        order_id: RequestBody,
        restaurant_id: RequestBody,
        admin: RequestBody,
        message: RequestBody?,
        is_attach: RequestBody,
        status: RequestBody,
        attach: MultipartBody.Part?
    ): Response<Message>

    suspend fun callGetGenralQuestion(page: String, id: String): Response<ArrayList<ChatMainQuestion>>

    suspend fun callGetOrderQuestionMessages(id: String, nopaginate: String): Response<ArrayList<ChatMainQuestion>>

    suspend fun callGetAllChatCount(customer_id: String, restaurantId: String): Response<ChatCountRespoce>

    suspend fun callGetHelpCategories(): Response<ArrayList<FAQCategory>>

    /**
     * The name starts with a lowercase s; the reply is a converted JSONObject.
     */
    suspend fun callsendFeedback(customer_id: String, subject: String, message: String): Response<JSONObject>

    // Dine-in (EPOS)

    suspend fun callDineinRestaurantsDetailsResponse(
        customer_id: String,
        qr_code: String,
        table_id: String?,
        businessid: String
    ): Response<BusinessRestaurant>

    /**
     * Settings arrive as a list, not a single object.
     */
    suspend fun callDineinSiteSettingsResponse(
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<DineinSiteSettings>>

    suspend fun callDineinPaymentMethodsResponse(
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<DineinPaymentMethods>>

    suspend fun callDineinTableStatusResponse(
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<TablesStatuses>>

    /**
     * UsersList holds only an id; its comment records the first entry as the dine-in updater.
     */
    suspend fun callGetDineinUserMiniResponse(nopaginate: String, businessid: String): Response<ArrayList<UsersList>>

    suspend fun callDineinTableResponse(nopaginate: String, businessid: String): Response<ArrayList<Tables>>

    /**
     * prefilled and disabled are strings, like every other flag argument in this section.
     */
    suspend fun callGetDineInCategoryResponse(
        prefilled: String,
        disabled: String,
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<DineinCategories>>

    /**
     * category_id may be null and is forwarded as is.
     */
    suspend fun callGetDineInMenuResponse(
        category_id: String?,
        disabled: String,
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<DineInMenu>>

    /**
     * Add-ons and ingredients use the same four arguments, keyed by product_id.
     */
    suspend fun callGetDineInAddon(
        product_id: String,
        disabled: String,
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<ProductAddons>>

    suspend fun callGetDineInIngredients(
        product_id: String,
        disabled: String,
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<ProductIngredients>>

    /**
     * Paired with callGetDineInOrderViewResponse; both fetch a CreatedOrder by id.
     */
    suspend fun callGetDineInCreatedOrderResponse(id: String, businessid: String): Response<CreatedOrder>

    suspend fun callGetDineInOrderViewResponse(id: String, businessid: String): Response<CreatedOrder>

    /**
     * Takes a url as well as a field map, and passes both unchanged.
     */
    suspend fun callCreateOrderResponse(
        url: String,
        value: HashMap<String, String>,
        businessid: String
    ): Response<CreatedOrder>

    /**
     * Item updates, payment and table status changes all answer with a converted JSONObject.
     */
    suspend fun callUpdateOrderItemResponse(value: HashMap<String, String>, businessid: String): Response<JSONObject>

    suspend fun callPayOrderResponse(value: HashMap<String, String>, businessid: String): Response<JSONObject>

    suspend fun callChangeTableStatusForPayOrderResponse(
        tableId: String,
        tableStatusId: String,
        businessid: String
    ): Response<JSONObject>

    /**
     * The dine-in voucher check adds businessid to the arguments of callApplyPromoCode.
     */
    suspend fun applyDineinPromoCodeResponse(
        voucherCode: String,
        restaurant_id: String,
        order_type: String,
        businessid: String
    ): Response<RestaurantVoucher>

    /**
     * The date range is two strings, from_date then to_date; the reply wraps a voucher list.
     */
    suspend fun getDineInVoucher(
        customer_id: String,
        disabled: String,
        order_type: String,
        from_date: String,
        to_date: String,
        businessid: String
    ): Response<DineinVoucherListResponce>
}
