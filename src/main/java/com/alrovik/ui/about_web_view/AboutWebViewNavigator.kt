/*
 * Declares no members; it only gives AboutWebViewModel's navigator a type.
 */
package com.alrovik.ui.about_web_view

interface AboutWebViewNavigator
