package com.alrovik.ui.restaurant_close_dialog

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Holds the restaurant-closed dialog's navigator, which gets its confirm click. */
@HiltViewModel
class RestaurantClosedViewModel @Inject constructor() : BaseViewModel<RestaurantClosedNavigation>()
