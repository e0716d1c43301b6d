/*
 * Implements ApiHelper by delegation only: each method calls one ApiService method and returns its
 * Response, with no caching, retries or state beyond the injected service. Most calls keep the
 * name and argument order. callRestaurantMenuDetails and restaurantMenuDetailsResponse move
 * restaurantId to the front, the parts overload of callUpdateProfile reaches
 * callUpdateProfileImages, and the map overload of callCreatePaymentIntent reaches
 * callCreatePaymentIntentMap. The File overload of callUpdateProfile builds multipart parts
 * through imagePart first. Every method typed Response<JSONObject> ends in toJSONObject, which
 * rebuilds the body and keeps the raw OkHttp response.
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
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import retrofit2.Response

/**
 * Hands each call to [apiService]. Replies read as org.json.JSONObject arrive as a Gson JsonObject,
 * which Gson can fill, and are rebuilt as a JSONObject here.
 */
class ApiHelperImpl @Inject constructor(private val apiService: ApiService) : ApiHelper {

    // Account

    override suspend fun performUserLogin(email: String, password: String): Response<UserDetails> =
        apiService.performUserLogin(email, password)

    /**
     * Forwards the nullable last_name untouched; the service sees the same five arguments in
     * order.
     */
    override suspend fun performSocialLogin(
        first_name: String,
        last_name: String?,
        username: String,
        device_id: String,
        social_id: String
    ): Response<UserDetails> =
        apiService.performSocialLogin(first_name, last_name, username, device_id, social_id)

    /**
     * No validation happens here, so empty strings reach the service as they are.
     */
    override suspend fun performUserSignup(
        email: String,
        password: String,
        firstname: String,
        lastname: String,
        phonenumber: String,
        refferedby: String,
        deviceid: String
    ): Response<UserDetails> =
        apiService.performUserSignup(email, password, firstname, lastname, phonenumber, refferedby, deviceid)

    /**
     * Calls callForgotPassword on the service, not callForgetPassword; the two helper methods stay
     * on separate routes.
     */
    override suspend fun callForgotPassword(username: String): Response<UserDetails> =
        apiService.callForgotPassword(username)

    /**
     * Goes to the service's callForgetPassword, separate from the method above.
     */
    override suspend fun callForgetPassword(username: String): Response<UserDetails> =
        apiService.callForgetPassword(username)

    /**
     * Delegates directly with no arguments; getUserProfile below uses its own service method.
     */
    override suspend fun callGetUserProfile(): Response<UserDetails> =
        apiService.callGetUserProfile()

    /**
     * Has the same reply type as callGetUserProfile but calls a different service method.
     */
    override suspend fun getUserProfile(): Response<UserDetails> = apiService.getUserProfile()

    /**
     * phone_verify may be null and is passed through; the service's UserDetails response returns
     * as is.
     */
    override suspend fun callUpdateProfile(
        id: String,
        first_name: String,
        last_name: String,
        username: String,
        phone_number: String,
        phone_verify: String?
    ): Response<UserDetails> =
        apiService.callUpdateProfile(id, first_name, last_name, username, phone_number, phone_verify)

    override suspend fun callUpdateProfile(id: String, image: File, cover_image: File): Response<UserDetails> =
        callUpdateProfile(id, imagePart("image", image), imagePart("cover_image", cover_image))

    /**
     * The only route to the service's callUpdateProfileImages; id and either part may be null
     * here.
     */
    override suspend fun callUpdateProfile(
        id: String?,
        imagePart: MultipartBody.Part?,
        coverImagePart: MultipartBody.Part?
    ): Response<UserDetails> = apiService.callUpdateProfileImages(id, imagePart, coverImagePart)

    /**
     * The Gson reply is turned into Response<JSONObject> before returning.
     */
    override suspend fun callRemoveProfileImage(id: String): Response<JSONObject> =
        apiService.callRemoveProfileImage(id).toJSONObject()

    /**
     * Returns the service response without conversion, since its type is already UserDetails.
     */
    override suspend fun callVerifyPhone(id: String, phone_verify: String): Response<UserDetails> =
        apiService.callVerifyPhone(id, phone_verify)

    /**
     * Forwards three strings in order; no conversion is needed.
     */
    override suspend fun callVerifyEmailOtp(id: String, verify_type: String, email_otp: String): Response<UserDetails> =
        apiService.callVerifyEmailOtp(id, verify_type, email_otp)

    /**
     * Converts the reply through toJSONObject, like every JSONObject-typed call.
     */
    override suspend fun callSendOtp(): Response<JSONObject> =
        apiService.callSendOtp().toJSONObject()

    /**
     * id, type and otp keep their order; the reply is converted.
     */
    override suspend fun callVerifyOtp(id: String, type: String, otp: String): Response<JSONObject> =
        apiService.callVerifyOtp(id, type, otp).toJSONObject()

    /**
     * userId and password are forwarded unchanged; the reply is converted.
     */
    override suspend fun callChangePassword(userId: String, password: String): Response<JSONObject> =
        apiService.callChangePassword(userId, password).toJSONObject()

    /**
     * Forwards id and device_id; UserDetails comes back unconverted.
     */
    override suspend fun callUpdateToken(id: String, device_id: String): Response<UserDetails> =
        apiService.callUpdateToken(id, device_id)

    /**
     * The service receives the eight strings in this exact order, id first, so swapping two
     * arguments here would swap those two settings.
     */
    override suspend fun callUpdateNotificationSetting(
        id: String,
        orderPlace: String,
        orderAccept: String,
        orderReject: String,
        orderDelivered: String,
        bookTable: String,
        bookStatus: String,
        importantUpdate: String
    ): Response<UserDetails> =
        apiService.callUpdateNotificationSetting(
            id,
            orderPlace,
            orderAccept,
            orderReject,
            orderDelivered,
            bookTable,
            bookStatus,
            importantUpdate
        )

    /**
     * The account deletion reply is converted to JSONObject.
     */
    override suspend fun callDeleteAccount(id: String): Response<JSONObject> =
        apiService.callDeleteAccount(id).toJSONObject()

    /**
     * Delegates to callGetReferrals; callGetReferals next goes to the differently spelt service
     * method.
     */
    override suspend fun callGetReferrals(): Response<Referral> = apiService.callGetReferrals()

    override suspend fun callGetReferals(): Response<Referral> = apiService.callGetReferals()

    /**
     * nopaginate is forwarded as the string it arrives as.
     */
    override suspend fun callGetReferralsHistory(nopaginate: String): Response<ArrayList<ReferredList>> =
        apiService.callGetReferralsHistory(nopaginate)

    /**
     * Uses the service's callGetRewards; getRewardsResponse below uses the service's
     * getRewardsResponse.
     */
    override suspend fun callGetRewards(): Response<Rewards> = apiService.callGetRewards()

    override suspend fun getRewardsResponse(): Response<Rewards> = apiService.getRewardsResponse()

    // Site and restaurant

    override suspend fun callGetSiteSettings(): Response<SiteSettings> =
        apiService.callGetSiteSettings()

    /**
     * Forwards the single restaurant id as is.
     */
    override suspend fun callRestaurantsDetails(restaurantsId: String): Response<BusinessRestaurant> =
        apiService.callRestaurantsDetails(restaurantsId)

    /**
     * Forwards restaurantId then postcode, the same order the service receives.
     */
    override suspend fun callRestaurantDetails(restaurantId: String, postcode: String): Response<BusinessRestaurant> =
        apiService.callRestaurantDetails(restaurantId, postcode)

    /**
     * Takes the same arguments as callRestaurantDetails and sends them to
     * restaurantDetailsResponse on the service.
     */
    override suspend fun restaurantDetailsResponse(restaurantId: String, postcode: String): Response<BusinessRestaurant> =
        apiService.restaurantDetailsResponse(restaurantId, postcode)

    /**
     * The service receives restaurantId first and prefilled second, the reverse of this method's
     * first two parameters. Any change to either signature must keep the two lined up, or the
     * restaurant id would travel as prefilled.
     */
    override suspend fun callRestaurantMenuDetails(
        prefilled: String,
        restaurantId: String,
        nopaginate: String
    ): Response<ArrayList<MenuItemNew>> =
        apiService.callRestaurantMenuDetails(restaurantId, prefilled, nopaginate)

    /**
     * Applies the same swap as callRestaurantMenuDetails before calling
     * restaurantMenuDetailsResponse.
     */
    override suspend fun restaurantMenuDetailsResponse(
        prefilled: String,
        restaurantId: String,
        nopaginate: String
    ): Response<ArrayList<MenuItemNew>> =
        apiService.restaurantMenuDetailsResponse(restaurantId, prefilled, nopaginate)

    /**
     * Forwards the menu detail id unchanged.
     */
    override suspend fun callMenuItemDetails(menudetailId: String): Response<Menu> =
        apiService.callMenuItemDetails(menudetailId)

    override suspend fun callGetGalleryVideo(restaurantsId: String): Response<BusinessGallery> =
        apiService.callGetGalleryVideo(restaurantsId)

    /**
     * Forwards restaurantId and nopaginate in order; the review list returns unconverted.
     */
    override suspend fun callGetReviews(restaurantId: String, nopaginate: String): Response<ArrayList<Review>> =
        apiService.callGetReviews(restaurantId, nopaginate)

    /**
     * Each method of the offers pair uses its own service method.
     */
    override suspend fun callGetAllOffers(restaurantId: String): Response<AllOffers> =
        apiService.callGetAllOffers(restaurantId)

    override suspend fun getAllOffersResponse(restaurantId: String): Response<AllOffers> =
        apiService.getAllOffersResponse(restaurantId)

    /**
     * Forwards restaurantId then date, in order.
     */
    override suspend fun callGetTimeSlots(restaurantId: String, date: String): Response<TimeSlotResponce> =
        apiService.callGetTimeSlots(restaurantId, date)

    override suspend fun getTimeSlotResponse(restaurantId: String, date: String): Response<TimeSlotResponce> =
        apiService.getTimeSlotResponse(restaurantId, date)

    /**
     * Booking slots reuse TimeSlotResponce but go to a service method other than callGetTimeSlots.
     */
    override suspend fun callGetBookingTimeSlots(restaurantId: String, date: String): Response<TimeSlotResponce> =
        apiService.callGetBookingTimeSlots(restaurantId, date)

    /**
     * Forwards three strings in order; the instruction list returns unconverted.
     */
    override suspend fun callGetCheckoutList(
        restaurantId: String,
        orderType: String,
        status: String
    ): Response<ArrayList<DefaultInstructions>> =
        apiService.callGetCheckoutList(restaurantId, orderType, status)

    override suspend fun getCheckoutListResponse(
        restaurantId: String,
        orderType: String,
        status: String
    ): Response<ArrayList<DefaultInstructions>> =
        apiService.getCheckoutListResponse(restaurantId, orderType, status)

    override suspend fun callSearchPostcode(postcode: String): Response<Postcode> =
        apiService.callSearchPostcode(postcode)

    /**
     * voucherCode, restaurantId and orderType keep their order for the service.
     */
    override suspend fun callApplyPromoCode(
        voucherCode: String,
        restaurantId: String,
        orderType: String
    ): Response<RestaurantVoucher> =
        apiService.callApplyPromoCode(voucherCode, restaurantId, orderType)

    override suspend fun applyVoucherCodeResponse(
        voucherCode: String,
        restaurantId: String,
        orderType: String
    ): Response<RestaurantVoucher> =
        apiService.applyVoucherCodeResponse(voucherCode, restaurantId, orderType)

    /**
     * Forwards a non-null map; offerCheckResponse below allows a null one.
     */
    override suspend fun callOfferCheck(value: HashMap<String, String>): Response<OfferCheckOrder> =
        apiService.callOfferCheck(value)

    /**
     * A null map reaches the service unchanged; nothing here replaces it with an empty map.
     */
    override suspend fun offerCheckResponse(value: HashMap<String, String>?): Response<OfferCheckOrder> =
        apiService.offerCheckResponse(value)

    // Cart

    override suspend fun callGetCartItems(nopaginate: String): Response<ArrayList<FetchCartItems>> =
        apiService.callGetCartItems(nopaginate)

    /**
     * customerId and the carts string pass straight through.
     */
    override suspend fun callUpdateCartOnline(customerId: String, carts: String): Response<ArrayList<UploadCartItems>> =
        apiService.callUpdateCartOnline(customerId, carts)

    override suspend fun updateCartOnlineResponse(customer_id: String, carts: String): Response<ArrayList<UploadCartItems>> =
        apiService.updateCartOnlineResponse(customer_id, carts)

    /**
     * Takes no arguments; the reply is converted through toJSONObject.
     */
    override suspend fun callDeleteCartOnline(): Response<JSONObject> =
        apiService.callDeleteCartOnline().toJSONObject()

    /**
     * Applies the same conversion as callDeleteCartOnline, against a different service method.
     */
    override suspend fun callDeleteCartOnlineResponse(): Response<JSONObject> =
        apiService.callDeleteCartOnlineResponse().toJSONObject()

    // Orders

    override suspend fun callPlaceOrder(value: HashMap<String, String?>): Response<PlaceOrderResponce> =
        apiService.callPlaceOrder(value)

    /**
     * The url argument is passed untouched; no base URL is joined here.
     */
    override suspend fun callFetchOrders(url: String): Response<OrderDetail> =
        apiService.callFetchOrders(url)

    override suspend fun callFetchOrderDetails(orderId: String): Response<OrderDetail> =
        apiService.callFetchOrderDetails(orderId)

    /**
     * Forwards five strings in order; callFetchPreviousOrders mirrors it.
     */
    override suspend fun callFetchUpComingOrders(
        customer_id: String,
        restaurant_id: String,
        previous_status: String,
        per_page: String,
        page: String
    ): Response<OrderHistoryResponce> =
        apiService.callFetchUpComingOrders(customer_id, restaurant_id, previous_status, per_page, page)

    override suspend fun callFetchPreviousOrders(
        customer_id: String,
        restaurant_id: String,
        previous_status: String,
        per_page: String,
        page: String
    ): Response<OrderHistoryResponce> =
        apiService.callFetchPreviousOrders(customer_id, restaurant_id, previous_status, per_page, page)

    /**
     * user_id, customer_id and business_id reach the service in that order.
     */
    override suspend fun callFetchDineInHistory(
        user_id: String,
        customer_id: String,
        business_id: String
    ): Response<DineInHistoryResponce> =
        apiService.callFetchDineInHistory(user_id, customer_id, business_id)

    /**
     * nopaginate comes first here, before the ids.
     */
    override suspend fun callGetLastOrderDetail(
        nopaginate: String,
        restaurant_id: String,
        customer_id: String
    ): Response<ArrayList<OrderHistory>> =
        apiService.callGetLastOrderDetail(nopaginate, restaurant_id, customer_id)

    /**
     * Keeps the customer_Id spelling of the interface and forwards the paging strings.
     */
    override suspend fun callGetMiniOrders(customer_Id: String, per_page: String, page: String): Response<MiniOrderResponce> =
        apiService.callGetMiniOrders(customer_Id, per_page, page)

    /**
     * rating stays an Int all the way; the reply is converted after the service call returns.
     */
    override suspend fun callSendRatings(
        order_id: String,
        restaurant_id: String,
        customer_id: String,
        order_type: String,
        rating: Int,
        message: String,
        responce: String
    ): Response<JSONObject> =
        apiService.callSendRatings(
            order_id,
            restaurant_id,
            customer_id,
            order_type,
            rating,
            message,
            responce).toJSONObject(
        )

    /**
     * Uses the same seven arguments and conversion, against callSendRatingsResponse on the
     * service.
     */
    override suspend fun callSendRatingsResponse(
        order_id: String,
        restaurant_id: String,
        customer_id: String,
        order_type: String,
        rating: Int,
        message: String,
        responce: String
    ): Response<JSONObject> =
        apiService.callSendRatingsResponse(
            order_id,
            restaurant_id,
            customer_id,
            order_type,
            rating,
            message,
            responce).toJSONObject(
        )

    // Reservations

    override suspend fun callBookTable(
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
    ): Response<Reservation> =
        apiService.callBookTable(
            customer_id,
            restaurant_id,
            booking_id,
            customer_name,
            guest_count,
            booking_email,
            booking_phone,
            booking_instruction,
            booking_date,
            booking_time,
            type,
            status
        )

    /**
     * Looks up a single id and returns the Reservation unconverted.
     */
    override suspend fun callFetchReservation(reservationId: String): Response<Reservation> =
        apiService.callFetchReservation(reservationId)

    /**
     * status is the last argument, after the paging strings.
     */
    override suspend fun callFetchUpcmoingReservation(
        customer_name: String,
        restaurantId: String,
        per_page: String,
        page: String,
        status: String
    ): Response<ReservationHistoryResponce> =
        apiService.callFetchUpcmoingReservation(customer_name, restaurantId, per_page, page, status)

    /**
     * Has the same shape as the upcoming call, with previous_status last.
     */
    override suspend fun callFetchPreviousReservation(
        customer_name: String,
        restaurantId: String,
        per_page: String,
        page: String,
        previous_status: String
    ): Response<ReservationHistoryResponce> =
        apiService.callFetchPreviousReservation(customer_name, restaurantId, per_page, page, previous_status)

    /**
     * Forwards fourteen arguments by position; cancel_reason is last and may be null, and it must
     * stay last to match the service call.
     */
    override suspend fun callCancelReservation(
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
    ): Response<Reservation> =
        apiService.callCancelReservation(
            id,
            customer_id,
            restaurant_id,
            booking_id,
            customer_name,
            guest_count,
            booking_email,
            booking_phone,
            booking_insturction,
            booking_date,
            booking_time,
            type,
            status,
            cancel_reason
        )

    // Cards, payments and wallet

    override suspend fun callGetCards(customer_id: String, nopaginate: String): Response<ArrayList<SavedCard>> =
        apiService.callGetCards(customer_id, nopaginate)

    /**
     * The card map goes to the service unchanged.
     */
    override suspend fun callSaveCards(param: HashMap<String, String>): Response<SavedCard> =
        apiService.callSaveCards(param)

    /**
     * The card deletion reply is converted to JSONObject.
     */
    override suspend fun callDeleteCard(cardId: String): Response<JSONObject> =
        apiService.callDeleteCard(cardId).toJSONObject()

    /**
     * Forwards six strings in order; PaymentIntentResponce returns without conversion.
     */
    override suspend fun callCreatePaymentIntent(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String
    ): Response<PaymentIntentResponce> =
        apiService.callCreatePaymentIntent(
            restaurant_id,
            customer_id,
            stripe_token_id,
            stripe_customer_id,
            service_type,
            amount
        )

    /**
     * Calls callCreatePaymentIntentMap on the service, then converts the Gson reply.
     */
    override suspend fun callCreatePaymentIntent(param: HashMap<String, String>): Response<JSONObject> =
        apiService.callCreatePaymentIntentMap(param).toJSONObject()

    /**
     * Takes the same six arguments as the typed callCreatePaymentIntent and sends them to its own
     * service method.
     */
    override suspend fun callCreatePaymentIntentResponse(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String
    ): Response<PaymentIntentResponce> =
        apiService.callCreatePaymentIntentResponse(
            restaurant_id,
            customer_id,
            stripe_token_id,
            stripe_customer_id,
            service_type,
            amount
        )

    /**
     * Forwards the customer, restaurant and nopaginate strings.
     */
    override suspend fun callGetWalletHistory(
        customer_id: String,
        restaurant_id: String,
        nopaginate: String
    ): Response<ArrayList<WalletHistory>> =
        apiService.callGetWalletHistory(customer_id, restaurant_id, nopaginate)

    /**
     * amount stays a string; the reply is converted.
     */
    override suspend fun callAddFund(
        customer_id: String,
        restaurant_id: String,
        purpose: String,
        transation_type: String,
        transation_detail: String,
        amount: String
    ): Response<JSONObject> =
        apiService.callAddFund(
            customer_id,
            restaurant_id,
            purpose,
            transation_type,
            transation_detail,
            amount).toJSONObject(
        )

    // Addresses

    override suspend fun callGetAddressList(
        customerId: String,
        restaurantId: String,
        status: String
    ): Response<ArrayList<Address>> =
        apiService.callGetAddressList(customerId, restaurantId, status)

    /**
     * The address map is forwarded as is.
     */
    override suspend fun callSaveAddress(value: HashMap<String, String>): Response<Address> =
        apiService.callSaveAddress(value)

    /**
     * addressId goes ahead of the map, matching the interface.
     */
    override suspend fun callUpdateAddress(addressId: String, value: HashMap<String, String>): Response<Address> =
        apiService.callUpdateAddress(addressId, value)

    /**
     * The address deletion reply is converted.
     */
    override suspend fun callDeleteAddress(id: String): Response<JSONObject> =
        apiService.callDeleteAddress(id).toJSONObject()

    // Chat, help and feedback

    override suspend fun callGetAllChat(params: HashMap<String, String>): Response<ArrayList<Message>> =
        apiService.callGetAllChat(params)

    /**
     * The caller builds every RequestBody and the optional attachment part; nothing is wrapped
     * here, unlike imagePart for profile pictures.
     */
    override suspend fun callSendMessageToAlrovik(
        user_id: RequestBody,
        admin: RequestBody,
        message: RequestBody?,
        is_attach: RequestBody,
        status: RequestBody,
        attach: MultipartBody.Part?
    ): Response<Message> =
        apiService.callSendMessageToAlrovik(user_id, admin, message, is_attach, status, attach)

    /**
     * Forwards the query map unchanged.
     */
    override suspend fun callGetAllMessages(params: HashMap<String, String>): Response<ArrayList<Message>> =
        apiService.callGetAllMessages(params)

    /**
     * Forwards eight parts in order; message and attach may be null.
     */
    override suspend fun callSendMessage(
        customer_id: RequestBody,
        order_id: RequestBody,
        restaurant_id: RequestBody,
        admin: RequestBody,
        message: RequestBody?,
        is_attach: RequestBody,
        status: RequestBody,
        attach: MultipartBody.Part?
    ): Response<Message> =
        apiService.callSendMessage(
            customer_id,
            order_id,
            restaurant_id,
            admin,
            message,
            is_attach,
            status,
            attach
        )

    /**
     * Sends page first, then id.
     */
    override suspend fun callGetGenralQuestion(page: String, id: String): Response<ArrayList<ChatMainQuestion>> =
        apiService.callGetGenralQuestion(page, id)

    /**
     * Sends id then nopaginate, unconverted.
     */
    override suspend fun callGetOrderQuestionMessages(id: String, nopaginate: String): Response<ArrayList<ChatMainQuestion>> =
        apiService.callGetOrderQuestionMessages(id, nopaginate)

    override suspend fun callGetAllChatCount(customer_id: String, restaurantId: String): Response<ChatCountRespoce> =
        apiService.callGetAllChatCount(customer_id, restaurantId)

    override suspend fun callGetHelpCategories(): Response<ArrayList<FAQCategory>> =
        apiService.callGetHelpCategories()

    /**
     * The feedback reply is converted to JSONObject.
     */
    override suspend fun callsendFeedback(customer_id: String, subject: String, message: String): Response<JSONObject> =
        apiService.callsendFeedback(customer_id, subject, message).toJSONObject()

    // Dine-in (EPOS)

    override suspend fun callDineinRestaurantsDetailsResponse(
        customer_id: String,
        qr_code: String,
        table_id: String?,
        businessid: String
    ): Response<BusinessRestaurant> =
        apiService.callDineinRestaurantsDetailsResponse(customer_id, qr_code, table_id, businessid)

    /**
     * Every dine-in call from here on passes businessid last, exactly as received.
     */
    override suspend fun callDineinSiteSettingsResponse(
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<DineinSiteSettings>> =
        apiService.callDineinSiteSettingsResponse(nopaginate, businessid)

    override suspend fun callDineinPaymentMethodsResponse(
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<DineinPaymentMethods>> =
        apiService.callDineinPaymentMethodsResponse(nopaginate, businessid)

    override suspend fun callDineinTableStatusResponse(
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<TablesStatuses>> =
        apiService.callDineinTableStatusResponse(nopaginate, businessid)

    override suspend fun callGetDineinUserMiniResponse(nopaginate: String, businessid: String): Response<ArrayList<UsersList>> =
        apiService.callGetDineinUserMiniResponse(nopaginate, businessid)

    override suspend fun callDineinTableResponse(nopaginate: String, businessid: String): Response<ArrayList<Tables>> =
        apiService.callDineinTableResponse(nopaginate, businessid)

    override suspend fun callGetDineInCategoryResponse(
        prefilled: String,
        disabled: String,
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<DineinCategories>> =
        apiService.callGetDineInCategoryResponse(prefilled, disabled, nopaginate, businessid)

    /**
     * A null category_id is forwarded without a default.
     */
    override suspend fun callGetDineInMenuResponse(
        category_id: String?,
        disabled: String,
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<DineInMenu>> =
        apiService.callGetDineInMenuResponse(category_id, disabled, nopaginate, businessid)

    /**
     * Add-ons and ingredients send the same four strings to different service methods.
     */
    override suspend fun callGetDineInAddon(
        product_id: String,
        disabled: String,
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<ProductAddons>> =
        apiService.callGetDineInAddon(product_id, disabled, nopaginate, businessid)

    override suspend fun callGetDineInIngredients(
        product_id: String,
        disabled: String,
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<ProductIngredients>> =
        apiService.callGetDineInIngredients(product_id, disabled, nopaginate, businessid)

    /**
     * Both CreatedOrder lookups take the order id, then businessid.
     */
    override suspend fun callGetDineInCreatedOrderResponse(id: String, businessid: String): Response<CreatedOrder> =
        apiService.callGetDineInCreatedOrderResponse(id, businessid)

    override suspend fun callGetDineInOrderViewResponse(id: String, businessid: String): Response<CreatedOrder> =
        apiService.callGetDineInOrderViewResponse(id, businessid)

    /**
     * Forwards url, the field map and businessid in order.
     */
    override suspend fun callCreateOrderResponse(
        url: String,
        value: HashMap<String, String>,
        businessid: String
    ): Response<CreatedOrder> = apiService.callCreateOrderResponse(url, value, businessid)

    /**
     * Converted through toJSONObject, as are the pay and table status calls below.
     */
    override suspend fun callUpdateOrderItemResponse(value: HashMap<String, String>, businessid: String): Response<JSONObject> =
        apiService.callUpdateOrderItemResponse(value, businessid).toJSONObject()

    override suspend fun callPayOrderResponse(value: HashMap<String, String>, businessid: String): Response<JSONObject> =
        apiService.callPayOrderResponse(value, businessid).toJSONObject()

    /**
     * Sends the table id, then the status id, then businessid; the reply is converted.
     */
    override suspend fun callChangeTableStatusForPayOrderResponse(
        tableId: String,
        tableStatusId: String,
        businessid: String
    ): Response<JSONObject> =
        apiService.callChangeTableStatusForPayOrderResponse(tableId, tableStatusId, businessid).toJSONObject()

    /**
     * Forwards four strings in order; the voucher returns unconverted.
     */
    override suspend fun applyDineinPromoCodeResponse(
        voucherCode: String,
        restaurant_id: String,
        order_type: String,
        businessid: String
    ): Response<RestaurantVoucher> =
        apiService.applyDineinPromoCodeResponse(voucherCode, restaurant_id, order_type, businessid)

    /**
     * from_date and to_date keep their order; swapping them would reverse the range sent.
     */
    override suspend fun getDineInVoucher(
        customer_id: String,
        disabled: String,
        order_type: String,
        from_date: String,
        to_date: String,
        businessid: String
    ): Response<DineinVoucherListResponce> =
        apiService.getDineInVoucher(customer_id, disabled, order_type, from_date, to_date, businessid)

    private fun imagePart(name: String, file: File): MultipartBody.Part =
        MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("image/*".toMediaType()))

    /**
     * Converts a Gson-typed Retrofit response into one typed JSONObject while keeping the same raw
     * OkHttp response, so the status code and headers stay as received.
     */
    private fun Response<JsonObject>.toJSONObject(): Response<JSONObject> =
        if (isSuccessful) {
            // A null success body stays null; otherwise the Gson object's JSON text is parsed
            // again into a JSONObject, so {"ok":true} comes back as a JSONObject with key ok.
            Response.success<JSONObject>(body()?.let { JSONObject(it.toString()) }, raw())
        } else {
            // The error body is reused as is; !! asserts it is present, since Response.error needs
            // a non-null body, and a null would throw NullPointerException here.
            Response.error<JSONObject>(errorBody()!!, raw())
        }
}
