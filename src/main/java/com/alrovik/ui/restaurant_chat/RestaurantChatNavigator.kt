/*
 * Declares no members; an implementer takes on no callbacks from it.
 */
package com.alrovik.ui.restaurant_chat

interface RestaurantChatNavigator
