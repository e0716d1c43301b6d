/*
 * Recomputes the cart's subtotal, service fee and discount from the stored carts on a new
 * background thread, then updates the checkout view on the main thread and prunes this
 * restaurant's stored payment methods and offer products. The three totals are fields of the
 * enclosing screen. They are reset and written from the worker thread before the main-thread block
 * reads the screen's state. A negative subtotal empties the carts and leaves the screen, skipping
 * every later step.
 */
package com.alrovik.ui.cart

// Out of the build (not in app/pom.xml includes): a member of CartCheckout as one of its pieces gave it,
// written against local tables this app does not have (carts with applied offers, offer products,
// payment methods, purchase offers). Its callers in CartCheckout use refreshCartAndAmount().
// Kept verbatim here so it is not lost.

    private fun updateCartAdapterAndAmount() {
        // Only a failure to create or start the thread reaches this catch; the body runs
        // afterwards on the new thread.
        try {
            Thread {
                // Zeroed first so each call sums from scratch rather than adding to the totals of
                // a previous run.
                cartSubtotal = 0f
                cartServiceFee = 0f
                cartDiscount = 0f
                val allCarts = Application.appDatabase!!.cartDao()!!.allCarts
                // With no carts the totals stay at zero, which is not negative, so the code
                // carries on to the later steps.
                if (allCarts != null && allCarts.isNotEmpty()) {
                    var isOfferApplied = false
                    for (cart in allCarts) {
                        if (cart.appliedOffer != null) {
                            isOfferApplied = true
                            break
                        }
                    }
                    for (cart in allCarts) {
                        if (cart.appliedOffer != null && isOfferApplied) {
                            cart.isSelected = 1
                            cart.saveInDb()
                            // This cart's old offer products are deleted before the new ones are
                            // inserted, so repeated runs leave one set per cart.
                            Application.appDatabase!!.offerProductsDao().deleteProductsByCartItemId(cart.cartMenuId)
                            val offerProducts = ArrayList<OfferProduct>()
                            for (offerProduct in cart.appliedOffer!!.products!!) {
                                val productCopy = OfferProduct(offerProduct)
                                // Each product is tagged with the cart's menu id, which is the key
                                // the delete above uses.
                                productCopy.cartMenuId = cart.cartMenuId
                                offerProducts.add(productCopy)
                            }
                            Application.appDatabase!!.offerProductsDao().insertAll(offerProducts)
                        }
                        // A cart with an offer adds its subtotal to both subtotal and discount,
                        // e.g. 4.50 to each, while a cart without one adds only to subtotal.
                        if (cart.appliedOffer != null) {
                            if (isOfferApplied) {
                                cartSubtotal += cart.subtotal
                                // The fee is computed per cart from that cart's subtotal and is
                                // counted only when its text is non-empty.
                                val serviceFee =
                                    CommonFunctions.getServiceFee(
                                        restaurant!!,
                                        myPreferences.siteSettings!!,
                                        cart.subtotal,
                                        this@CartCheckout
                                    )
                                if (!Validators.isNullOrEmpty(serviceFee.serviceFeeText)) {
                                    cartServiceFee += serviceFee.choosenServiceFeeApplied.toFloat()
                                }
                                cartDiscount += cart.subtotal
                            }
                        } else {
                            cartSubtotal += cart.subtotal
                            val serviceFee = CommonFunctions.getServiceFee(
                                restaurant!!, myPreferences.siteSettings!!,
                                cart.subtotal, this@CartCheckout
                            )
                            if (!Validators.isNullOrEmpty(serviceFee.serviceFeeText)) {
                                cartServiceFee += serviceFee.choosenServiceFeeApplied.toFloat()
                            }
                        }
                    }
                }

                //to handle negative subtotal
                if (cartSubtotal < 0) {
                    // All carts are deleted, then the screen is finished on the main thread; the
                    // return skips suggestions, the view update and the cleanup below.
                    Application.appDatabase!!.cartDao()!!.deleteCart()
                    requireActivity().runOnUiThread {
                        finish()
                        if (!isSuggestionInProgress) {
                            MainActivity.navController.navigateUp()
                        }
                    }
                    return@Thread
                }

                //adds suggestion items
                if (!isSuggestionInProgress) {
                    showSuggestions()
                }


                // Runs on the worker thread, after the totals and suggestions and before the
                // main-thread view update.
                refreshFeed()

                requireActivity().runOnUiThread {
                    viewDataBinding!!.cotentLoading.visibility = View.GONE
                    val response = CommonFunctions.checkResStatusCharges(
                        restaurant!!,
                        myPreferences.siteSettings!!, this
                    )
                    if (!Validators.isNullOrEmpty(response.first)) {
                        // A second value of zero hides the offers and shows the message with the
                        // closed dialog; any other value shows the message as a status line
                        // instead.
                        if (response.second == 0) {
                            viewDataBinding!!.llOffers.visibility = View.GONE
                            viewDataBinding!!.tvInfo.text = response.first!!.toDisplayMessage()
                            viewDataBinding!!.tvInfo.visibility = View.VISIBLE
                            showRestaurantIsClosed(response.first!!, false)
                        } else {
                            viewDataBinding!!.tvInfo.visibility = View.GONE
                            viewDataBinding!!.tvStatus.text = response.first
                            viewDataBinding!!.tvStatus.visibility = View.VISIBLE
                        }
                    } else {
                        viewDataBinding!!.tvInfo.visibility = View.GONE
                        viewDataBinding!!.tvStatus.visibility = View.GONE
                    }
                    if (!isSuggestionInProgress) {
                        showFreeOffer()
                    }
                    // The button is enabled only after the status views are set.
                    enableButton()
                }

                //to remove payment option if no items are available
                val paymentOptionList =
                    Application.appDatabase!!.paymentMethodDao().getAll(restaurant!!.restaurant_id)
                var isAvailable = false
                // Payment methods are kept only if at least one enabled method has a code other
                // than Wallet, with case ignored; e.g. a restaurant with only Wallet enabled loses
                // all its stored methods.
                if (paymentOptionList != null && paymentOptionList.isNotEmpty()) {
                    for (payment in paymentOptionList) {
                        if (payment.status && !payment.code.equals("Wallet", ignoreCase = true)) {
                            isAvailable = true
                            break
                        }
                    }
                }
                if (!isAvailable) {
                    Application.appDatabase!!.paymentMethodDao().deletePaymentMethodsByResId(restaurant!!.restaurant_id)
                }

                // clears stored offer products when an order offer exists for this restaurant
                val offerPurchageMethodDaoList =
                    Application.appDatabase!!.offerPurchageMethodDao().getAllOffers(restaurant!!.restaurant_id)
                var isOrderObject = false
                if (offerPurchageMethodDaoList != null && offerPurchageMethodDaoList.isNotEmpty()) {
                    for (orderModel in offerPurchageMethodDaoList) {
                        // The match is exact and case-sensitive, and the scan stops at the first
                        // order entry.
                        if (orderModel.type == "order") {
                            isOrderObject = true
                            break
                        }
                    }
                }
                if (isOrderObject) {
                    Application.appDatabase!!.offerPurchageMethodDao()
                        .deleteOfferProductsByOfferId(restaurant!!.restaurant_id)
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
