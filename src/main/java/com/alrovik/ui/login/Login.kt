/*
 * Runs the login screen: email and password sign-in, plus Google and Facebook sign-in that both
 * end in performSocialLogin. The view model exposes four LiveData streams, and the observers chain
 * them. A successful password or social sign-in saves the user to myPreferences and calls
 * fetchProfile. A successful profile may route to profile edit or phone verification, or else
 * calls fetchCartItems. The cart result copies items into the local database, then
 * checkPostCodeAndOpenMainActivity opens the postcode or home screen. Google results come back
 * through onActivityResult, which hands all other request codes to the Facebook callback manager.
 */
package com.alrovik.ui.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.FetchCartItems
import com.alrovik.databinding.FragmentLoginBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.noInternet
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONException

/**
 * The generated Hilt_Login base is typed with the binding and view model, and LoginNavigator lets
 * the view model call the click handlers below.
 */
@AndroidEntryPoint(BaseFragment::class)
class Login : Hilt_Login<FragmentLoginBinding, LoginViewModel>(),

    LoginNavigator {

    /**
     * Passed with !! to registerCallback in setListerners, so it must exist before that call;
     * onActivityResult forwards non-Google results to it.
     */
    private var fbCallbackManager: CallbackManager? = null
    /**
     * Set by initGoogleSignIn; onGoogleButtonClicked and handleSignInResult dereference it with
     * !!, so setupUI must run first.
     */
    var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Read permissions assigned to the Facebook login button in setupUI.
     */
    var fbPermissions: List<String> = listOf("email", "public_profile")

    private val loginViewModel: LoginViewModel by viewModels()
    /**
     * Attaches this fragment as navigator each time the view model is handed out, so navigator
     * calls from the view model reach the overrides here.
     */
    override fun getViewModel(): LoginViewModel {
        loginViewModel.setNavigator(this)
        return loginViewModel
    }

    /**
     * Binding variable id the base uses to bind the view model into the layout.
     */
    override fun getBindingVariable(): Int = 24
    override fun getLayoutId(): Int = R.layout.fragment_login

    override fun setupUI() {

        initGoogleSignIn()

        //Facebook permissions
        viewDataBinding!!.btnFacebook.permissions = fbPermissions
        // Created before setListerners, which registers the Facebook callback against this
        // manager.
        fbCallbackManager = CallbackManager.Factory.create()

        setListerners()

        // The Google button shows only when a current restaurant detail exists and its
        // google_login equals "y" ignoring case; a null detail or any other value hides it.
        if (myPreferences!!.currentRestaurantDetail != null) if (myPreferences!!.currentRestaurantDetail!!.google_login.equals(
                "y",
                true
            )
        ) {
            viewDataBinding!!.gplusButton.visibility = View.VISIBLE
            initGoogleSignIn()
        } else viewDataBinding!!.gplusButton.visibility = View.GONE else viewDataBinding!!.gplusButton.visibility =
            View.GONE

        // Same rule for the Facebook button, driven by facebook_login.
        if (myPreferences!!.currentRestaurantDetail != null) if (myPreferences!!.currentRestaurantDetail!!.facebook_login.equals(
                "y",
                true
            )
        ) {
            viewDataBinding!!.fbButton.visibility = View.VISIBLE
        } else {
            viewDataBinding!!.fbButton.visibility = View.GONE
        } else {
            viewDataBinding!!.fbButton.visibility = View.GONE
        }

        // The "or" divider becomes INVISIBLE, keeping its space, only when both buttons are GONE;
        // if either is visible it shows, e.g. Google GONE and Facebook VISIBLE gives VISIBLE.
        if (viewDataBinding!!.gplusButton.visibility == View.GONE) if (viewDataBinding!!.fbButton.visibility == View.GONE) viewDataBinding!!.tvOr.visibility = View.INVISIBLE else viewDataBinding!!.tvOr.visibility =
            View.VISIBLE else viewDataBinding!!.tvOr.visibility = View.VISIBLE
    }

    /**
     * Registers on the Facebook login button that onFbButtonClicked clicks; a successful login
     * starts a Graph "me" request whose callback passes name, email and id to performSocialLogin.
     */
    private fun setListerners() {
        viewDataBinding!!.btnFacebook.registerCallback(
            fbCallbackManager!!,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    //Get user email, first name and last name here
                    val accessToken: AccessToken = loginResult.accessToken
                    // The lambda runs when the asynchronous request completes, after onSuccess has
                    // already returned.
                    val request = GraphRequest.newMeRequest(
                        accessToken
                    ) { jsonObject, response ->
                        Log.e(":::FB RESPONSE:::", Gson().toJson(jsonObject))
                        // getString throws JSONException when a key is absent, for example when
                        // email permission was declined, and the catch turns that into a toast
                        // instead of a login.
                        try {
                            val fbEmail = jsonObject!!.getString("email")
                            val fbFirstName = jsonObject!!.getString("first_name")
                            val fbLastName = jsonObject!!.getString("last_name")
                            val fbId = jsonObject!!.getString("id")

                            performSocialLogin(fbFirstName, fbLastName, fbEmail, fbId)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Log.e("Please allow required", " permissions")
                            com.alrovik.utils.showToast(
                                "Please allow required permissions",
                                requireActivity()
                            )
                        }


                        // Clears the Facebook SDK session after every Graph response, whether
                        // parsing succeeded or failed.
                        LoginManager.getInstance().logOut()
                    }
                    // Restricts the Graph response to the fields read in the callback above.
                    val parameters = Bundle()
                    parameters.putString("fields", "first_name,last_name,email")
                    request.parameters = parameters
                    request.executeAsync()
                }

                // Cancel and error are ignored: no toast, no dialog change.
                override fun onCancel() {
                }

                override fun onError(error: FacebookException) {
                }
            })
    }

    private fun initGoogleSignIn() {
        // Requests email on top of the default sign-in, since handleSignInResult passes
        // account.email into the social login.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
    }

    /**
     * Every observer uses this fragment as lifecycle owner; LOADING shows progressDialog and
     * completion dismisses it.
     */
    override fun setupObserver() {
        loginViewModel.lvUserSignIN.observe(this) { response ->
            when (response.status) {
                Status.LOADING -> {
                    progressDialog.show()
                }
                Status.SUCCESS -> {
                    CommonFunctions.hideKeyboard(
                        requireActivity(),
                        viewDataBinding!!.etEmail
                    )
                    CommonFunctions.hideKeyboard(
                        requireActivity(),
                        viewDataBinding!!.etPassword
                    )
                    progressDialog.dismiss()

                    Log.e("Saved Responcee:::::", Gson().toJson(response.data))
                    // Only a deleted_status equal to "N", ignoring case, saves the user and
                    // fetches the profile; any other value leaves nothing saved and shows the
                    // blocked message.
                    if (response.data!!.deleted_status.equals("N", true)) {
                        myPreferences.saveLoggedInUserDetails(response.data)
                        fetchProfile()
                    } else com.alrovik.utils.showToast(
                        "Sorry, this account is blocked, Please login with another account",
                        requireActivity()
                    )
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    com.alrovik.utils.showToast(response.message, requireActivity())
                }
            }
        }

        loginViewModel.lvUserProfile.observe(this) { response ->
            when (response.status) {
                Status.LOADING -> {
                    progressDialog.show()
                }
                Status.SUCCESS -> try {
                    progressDialog.dismiss()
                    // The profile response replaces the user saved from the sign-in step.
                    myPreferences.saveLoggedInUserDetails(response.data)

                    // A missing first or last name opens profile edit; execution then continues to
                    // the verification check and cart fetch below.
                    if (Validators.isNullOrEmpty(myPreferences.loggedInUserDetails!!.first_name) || Validators.isNullOrEmpty(
                            myPreferences.loggedInUserDetails!!.last_name
                        )
                    ) {
                        findNavController().navigate(
                            LoginDirections.actionLoginToProfileEdit(
                                true
                            )
                        )
                    }
                    // When the site setting signup_verify is "1" and phone_verify is "false"
                    // ignoring case, this opens phone verification and returns from the observer,
                    // so the cart is not fetched; a null in any !! field throws into the catch
                    // below, which also skips the cart.
                    if (myPreferences.siteSettings?.signup_verify == "1") {
                        if (myPreferences.loggedInUserDetails?.phone_verify.equals(
                                "false",
                                true
                            )
                        ) {
                            findNavController().navigate(
                                LoginDirections.actionLoginToPhoneEmailVerify(
                                    myPreferences.loggedInUserDetails?.id!!,
                                    myPreferences.loggedInUserDetails?.first_name!!,
                                    myPreferences.loggedInUserDetails?.last_name!!,
                                    myPreferences.loggedInUserDetails?.username!!,
                                    myPreferences.loggedInUserDetails?.phone_number!!,
                                    "phone",
                                    true
                                )
                            )
                            return@observe
                        }

                    }
                    fetchCartItems()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                else -> {
                    progressDialog.dismiss()
                    com.alrovik.utils.showToast(response.message, requireActivity())
                }
            }
        }

        // This try only guards registering the observer; exceptions inside the lambda are caught
        // by the inner try.
        try {
            loginViewModel.lvSocialSignin.observe(this) { response ->
                when (response.status) {
                    Status.LOADING -> {
                        progressDialog.show()
                    }
                    Status.SUCCESS -> {
                        try {
                            progressDialog.dismiss()
                            // Social sign-in has no deleted_status check; the user is saved and
                            // the profile fetched directly.
                            myPreferences.saveLoggedInUserDetails(response.data)
                            fetchProfile()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    Status.ERROR -> {
                        progressDialog.dismiss()
                        com.alrovik.utils.showToast(response.message, requireActivity())
                        // The no-internet notice is shown in addition to the server message when
                        // the device is offline.
                        if (!CommonFunctions.isConnected(requireActivity())) {
                            noInternet(requireActivity())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // LOADING falls into the empty else, so the cart request shows no progress dialog of its
        // own.
        loginViewModel.lvGetCartItems.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    progressDialog.dismiss()

                    // Copy the server cart into the local database off the main thread
                    val dbThread = Thread {
                        // Each server row becomes one CartItem with empty size and type and an
                        // addon price of zero.
                        var cartArrayList = ArrayList<FetchCartItems>()
                        cartArrayList.addAll(response.data!!)
                        for (onlineCartItem in cartArrayList) {
                            val offlineCartItem = CartItem()
                            offlineCartItem.quantity = onlineCartItem.quantity
                            offlineCartItem.menu_price = onlineCartItem.menu_price
                            offlineCartItem.menu_id = onlineCartItem.menu_id
                            offlineCartItem.id = onlineCartItem.id
                            offlineCartItem.menu_name = onlineCartItem.menu_name
                            offlineCartItem.menu_size = ""
                            offlineCartItem.res_id = onlineCartItem.restaurant_id
                            offlineCartItem.menu_type = ""
                            offlineCartItem.addon_name = onlineCartItem.subaddons_name
                            offlineCartItem.addon_price = 0.0F

                            // With addon_price fixed at 0, total is quantity times menu_price,
                            // e.g. quantity 2 and menu_price 4.5 give 9.0.
                            offlineCartItem.total =
                                offlineCartItem.quantity * (offlineCartItem.menu_price + offlineCartItem.addon_price)
                            // Rows are inserted one at a time on dbThread, not on the main thread.
                            Application.appDatabase!!.cartDao()!!.insertAll(offlineCartItem)
                        }
                    }
                    // start returns at once, so navigation below runs while the insert loop may
                    // still be going.
                    dbThread.start()
                    checkPostCodeAndOpenMainActivity()
                }
                // A failed cart fetch still leaves the screen, since the user was already saved by
                // the earlier steps.
                Status.ERROR -> {
                    checkPostCodeAndOpenMainActivity()
                    progressDialog.dismiss()
                    if (!CommonFunctions.isConnected(requireActivity())) {
                        noInternet(requireActivity())
                    }
                }
                else -> {
                }
            }
        }
    }


    private fun fetchCartItems() {
        // The cart result is delivered to the lvGetCartItems observer.
        loginViewModel.executeGetCartItems("1")
    }


    private fun fetchProfile() {
        // The profile result is delivered to the lvUserProfile observer.
        loginViewModel.executeGetUSerProfile()
    }

    /**
     * Records that login was skipped and leaves without saving any user details.
     */
    override fun onSkipTextClicked() {
        myPreferences.login_skipped(true)
        checkPostCodeAndOpenMainActivity()
    }

    /**
     * A null currentPostcode opens the postcode screen, any saved postcode opens home; exceptions
     * from navigate are swallowed, leaving the user on this screen.
     */
    private fun checkPostCodeAndOpenMainActivity() {
        try {
            if (myPreferences.currentPostcode == null) {
                findNavController().navigate(LoginDirections.actionLoginToPostcode())
            } else {
                findNavController().navigate(LoginDirections.actionLoginToHome())
            }
        } catch (e: Exception) {
        }
    }

    override fun onFbButtonClicked() {
        // Clicking the Facebook login button starts the SDK login, whose outcome reaches the
        // callback registered in setListerners.
        viewDataBinding!!.btnFacebook.performClick()
    }

    override fun onGoogleButtonClicked() {
        val signInIntent = mGoogleSignInClient!!.signInIntent
        // The result returns through onActivityResult under Constants.CODE_GOOGLE_LOGIN.
        startActivityForResult(signInIntent, Constants.CODE_GOOGLE_LOGIN)
    }

    override fun onSignInClicked() {
        // Nothing is sent unless every field check passes.
        if (isValid()) performUserLogin()
    }


    private fun performUserLogin() {
        val email = viewDataBinding!!.etEmail.text.toString()
        val password = viewDataBinding!!.etPassword.text.toString()
        // The outcome arrives through the lvUserSignIN observer.
        loginViewModel.executeUserSingIn(email, password)
    }

    override fun onSignUpClicked() {
        try {
            findNavController().navigate(LoginDirections.actionLoginToSignup())
        } catch (e: Exception) {
        }
    }

    override fun onForgotPasswordClick() {
        try {
            // Opens the verification bottom sheet in email mode.
            findNavController().navigate(
                LoginDirections.loginToVerifyEmailOtpBottomsheet(
                    "email",
                    true
                )
            )
        } catch (e: Exception) {
        }
    }


    /**
     * Old errors are cleared first so a corrected field drops its message; checks run email empty,
     * email format, password empty, stopping at the first failure and focusing that field.
     */
    private fun isValid(): Boolean {
        viewDataBinding!!.etEmail.error = null
        viewDataBinding!!.etPassword.error = null
        if (Validators.isNullOrEmpty(viewDataBinding!!.etEmail.text.toString())) {
            viewDataBinding!!.etEmail.error = "Please enter email"
            viewDataBinding!!.etEmail.requestFocus()
            return false
        }
        if (!Validators.isEmail(viewDataBinding!!.etEmail.text.toString())) {
            viewDataBinding!!.etEmail.error = "Please enter valid email"
            viewDataBinding!!.etEmail.requestFocus()
            return false
        }
        if (Validators.isNullOrEmpty(viewDataBinding!!.etPassword.text.toString())) {
            viewDataBinding!!.etPassword.error = "Please enter password"
            viewDataBinding!!.etPassword.requestFocus()
            return false
        }
        return true
    }

    /**
     * getResult throws ApiException when Google sign-in failed or was cancelled; the display name
     * is sent as first name with an empty last name, and the client is signed out on both paths.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account =
                completedTask.getResult(
                    ApiException::class.java
                )
            performSocialLogin(
                account.displayName ?: "",
                "",
                account.email!!,
                account.id!!
            )
            mGoogleSignInClient!!.signOut()
        } catch (e: ApiException) {
            mGoogleSignInClient!!.signOut()
            e.printStackTrace()
        }
    }

    /**
     * Shared by the Facebook and Google paths, adding the stored device id; if deviceId() returns
     * null the !! throws, the catch only prints, and no request is sent.
     */
    private fun performSocialLogin(
        firstName: String,
        lastName: String,
        email: String,
        socialId: String
    ) {
        try {
            val deviceId: String = myPreferences.deviceId()!!
            loginViewModel.executeSocialSignIn(
                firstName,
                lastName,
                email,
                deviceId,
                socialId
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Results with null data are dropped for both providers; the Google request code goes to
     * handleSignInResult and any other code to the Facebook callback manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (requestCode == Constants.CODE_GOOGLE_LOGIN) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)
            } else {
                fbCallbackManager?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
