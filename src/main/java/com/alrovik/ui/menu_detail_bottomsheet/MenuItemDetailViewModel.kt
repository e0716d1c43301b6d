/*
 * Stores a menu id and then a trigger tag. Setting the tag makes switchMap ask MenuDetailRepo for
 * that item's details, returned as a LiveData of Resource<Menu>.
 */
package com.alrovik.ui.menu_detail_bottomsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Menu
import com.alrovik.data.network.repo.MenuDetailRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Loads one menu item with its variants and addons for the menu item sheet. */
@HiltViewModel
class MenuItemDetailViewModel @Inject constructor(private val menuDetailRepo: MenuDetailRepo) :
    BaseViewModel<MenuItemDetailNavigator>() {

    private val _menuId: MutableLiveData<String> = MutableLiveData()
    private val _tagGetMenuItemDetail: MutableLiveData<Boolean> = MutableLiveData()

    val lvGetMenuItemDetail: LiveData<Resource<Menu>> =
        _tagGetMenuItemDetail.switchMap { menuDetailRepo.callGetMenuItemDetails(_menuId.value!!) }

    /**
     * Writes the id before the tag, so the !! on _menuId inside switchMap succeeds. It must run on
     * the main thread because it uses setValue.
     */
    fun executeMenuItemDetail(menuId: String) {
        _menuId.value = menuId
        _tagGetMenuItemDetail.value = true
    }
}
