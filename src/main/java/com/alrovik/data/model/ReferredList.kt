package com.alrovik.data.model

/**
 * An entry of the user's referral history. No field of it is read yet.
 */
class ReferredList
