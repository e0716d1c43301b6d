package com.alrovik.ui.update_app

import com.alrovik.ui.base.BaseViewModel
import com.alrovik.ui.welcome.WelcomeNavigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Holds the update screen's navigator; the layout's update text calls its onTextClicked. */
@HiltViewModel
class UpdateAppViewModel @Inject constructor() : BaseViewModel<WelcomeNavigator>()
