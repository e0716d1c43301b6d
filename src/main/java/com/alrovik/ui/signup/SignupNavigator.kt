/*
 * Declares no members, so implementing it adds no obligations.
 */
package com.alrovik.ui.signup

interface SignupNavigator
