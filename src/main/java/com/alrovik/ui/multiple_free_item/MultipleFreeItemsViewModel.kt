package com.alrovik.ui.multiple_free_item

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Holds the free-item picker's navigator. */
@HiltViewModel
class MultipleFreeItemsViewModel @Inject constructor() : BaseViewModel<MultipleFreeItemsNavigator>()
