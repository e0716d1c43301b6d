package com.alrovik.ui.reservation

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Holds the change-reservation-detail dialog's navigator, which gets its save click. */
@HiltViewModel
class ChangeReservationDetailViewModel @Inject constructor() : BaseViewModel<ChangeReservationDetailNavigator>()
