package com.alrovik.ui.webview

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The checkout page screen loads its page itself; the view model only carries the navigator. */
@HiltViewModel
class WebViewModel @Inject constructor() : BaseViewModel<WebViewNavigator>()
