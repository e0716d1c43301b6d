/*
 * Click callbacks for the addon and ingredient views, with no arguments and no return values.
 */
package com.alrovik.ui.addon_ingrediants

interface AddonIngredientsNavigator {
    fun llIngredientClick()
    fun llAddonClick()
    fun btnConfirmInstructionsClick()
    fun btnRemoveInstructionsClick()
    fun cvAddSpecialInstructionClick()
    fun ivPlusModifyClick()
    fun ivMinusModifyClick()
    fun btnConfirmClick()
    fun btnCancelClick()
}
