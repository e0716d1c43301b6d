package com.alrovik.common

/**
 * Broadcast actions and request codes shared across screens. Request codes stay below 65536 so
 * fragments may use them with startActivityForResult and requestPermissions.
 */
class Constants {
    companion object {
        /** Local broadcast asking MainActivity to refresh the cart badge. */
        const val CART_UPDATE = "cart_update"

        /** Local broadcast asking MainActivity to refresh the chat badge. */
        const val CHAT_COUNT_UPDATE = "chat_count_update"

        /** Local broadcast asking MainActivity to show a toast message. */
        const val TOAST_UPDATE = "toast_update"

        /** Returning from the no-internet screen; the same code is also written as a literal 404. */
        const val CODE_NO_INTERNET = 404

        /** Used both as a request code and as a result code, so it must differ from RESULT_OK/RESULT_CANCELED. */
        const val CODE_REFRESH = 101
        const val CODE_PAYPAL = 102
        const val CODE_GOOGLE_LOGIN = 103
        const val CODE_MESSAGE = 104
        const val CODE_IMAGE_PICKER = 105
        const val CODE_CAMERA_PICKER = 106
        const val PERMISSION_CODE_LOCATION = 107
        const val PERMISSION_CODE_STORAGE = 108
    }
}
