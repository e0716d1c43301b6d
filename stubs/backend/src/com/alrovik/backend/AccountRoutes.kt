// Stand-in for the restaurant's REST backend, for tests and local runs only; it is not the real
// service. This file: accounts (login, signup, social login, profile, OTP, password, device,
// notification settings, deletion), referrals and rewards.
package com.alrovik.backend

import com.google.gson.JsonObject

/**
 * Verification codes are deterministic and only valid once sent: a phone code is the last 4
 * digits of the phone number; an e-mail code is [emailCode] of the address.
 */
object Otp {
    fun phoneCode(phone: String): String = phone.filter { it.isDigit() }.takeLast(4).padStart(4, '0')

    /** The sum of the lower-cased address's character codes times 7, mod 10000, as 4 digits. */
    fun emailCode(email: String): String =
        ((email.trim().lowercase().sumOf { it.code } * 7) % 10000).toString().padStart(4, '0')
}

private val emailRegex = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

internal fun Router.accountRoutes(s: Store) {

    fun findByEmail(email: String): JsonObject? =
        s.list("users").map { it.asJsonObject }.firstOrNull { it.str("username").equals(email.trim(), true) }

    fun withTokens(user: JsonObject) = Res(200, Store.public(user), s.issueTokens(user.int("id")!!))

    /** The user named in the path, who must be the token user. */
    fun self(r: Req): JsonObject {
        val me = s.user(r)
        if (me.str("id") != r.need("user_id")) throw ApiError(403, "You can only change your own account.")
        return me
    }

    fun newUser(email: String, first: String?, last: String?, phone: String?): JsonObject {
        val u = JsonObject()
        u.put("first_name", first ?: "").put("last_name", last ?: "")
            .put("username", email.trim()).put("email", email.trim())
            .put("phone_number", phone ?: "").put("phone_verify", "false").put("email_verify", "false")
            .put("deleted_status", "N").put("status", "1").put("wallet_amount", 0.0).put("total_earn_point", 0)
            .put("image_url", null).put("cover_image", null).put("first_user", "yes").put("referred_by", "")
            .put("device_id", "")
        for (k in listOf("order_place", "order_accept", "order_reject", "order_delivered", "book_table", "book_status", "important_update")) u.put(k, "1")
        s.insert("users", u)
        val letters = (first ?: email).filter { it.isLetter() }.uppercase().take(5).ifEmpty { "USER" }
        u.put("referral_code", "$letters${u.int("id")}")
        return u
    }

    post("login") { r ->
        val email = r.need("username")
        val password = r.need("password")
        val u = findByEmail(email)
        if (u == null || u.str("_password") != password) throw ApiError(422, "Invalid email or password.")
        withTokens(u)
    }

    post("signup") { r ->
        val email = r.need("username").trim()
        val password = r.need("password")
        val first = r.need("first_name")
        val last = r.opt("last_name")
        val phone = r.opt("phone_number")
        if (!emailRegex.matches(email)) throw ApiError(422, "Please enter a valid email address.")
        if (password.length < 6) throw ApiError(422, "The password must be at least 6 characters.")
        if (phone != null && phone.filter { it.isDigit() }.length !in 8..13) throw ApiError(422, "Please enter a valid phone number.")
        if (findByEmail(email) != null) throw ApiError(422, "This email is already registered.")
        val referrer = r.opt("referred_by")?.let { code ->
            s.list("users").map { it.asJsonObject }.firstOrNull { it.str("referral_code").equals(code.trim(), true) }
                ?: throw ApiError(422, "Invalid referral code.")
        }
        val u = newUser(email, first, last, phone)
        u.put("_password", password).put("device_id", r.opt("device_id") ?: "")
        if (referrer != null) {
            u.put("referred_by", referrer.str("referral_code"))
            s.insert("referrals", JsonObject().put("user_id", referrer.int("id")).put("referred_id", u.int("id")))
        }
        withTokens(u)
    }

    post("social-login") { r ->
        val email = r.need("username").trim()
        val socialId = r.need("social_id")
        val u = s.list("users").map { it.asJsonObject }.firstOrNull { it.str("_social_id") == socialId }
            ?: findByEmail(email)
            ?: newUser(email, r.opt("first_name"), r.opt("last_name"), null)
        u.put("_social_id", socialId)
        r.opt("device_id")?.let { u.put("device_id", it) }
        withTokens(u)
    }

    post("forgot-password") { r ->
        val email = r.need("username")
        val u = findByEmail(email) ?: throw ApiError(404, "No account found with this email.")
        s.sentCodes["${u.str("id")}:email"] = Otp.emailCode(u.str("username")!!)
        Store.ok(Store.public(u))
    }

    get("profile") { r -> Store.ok(Store.public(s.user(r))) }

    put("users/{user_id}") { r ->
        val u = self(r)
        val email = r.opt("username")?.trim()
        if (email != null && !email.equals(u.str("username"), true)) {
            if (!emailRegex.matches(email)) throw ApiError(422, "Please enter a valid email address.")
            if (findByEmail(email) != null) throw ApiError(422, "This email is already registered.")
            u.put("username", email).put("email", email).put("email_verify", "false")
        }
        r.opt("first_name")?.let { u.put("first_name", it) }
        r.opt("last_name")?.let { u.put("last_name", it) }
        r.opt("phone_number")?.let { phone ->
            if (phone.filter { it.isDigit() }.length !in 8..13) throw ApiError(422, "Please enter a valid phone number.")
            if (phone != u.str("phone_number")) u.put("phone_verify", "false")
            u.put("phone_number", phone)
        }
        r.opt("phone_verify")?.let { u.put("phone_verify", if (it == "1" || it.equals("true", true)) "true" else "false") }
        u.put("modified", Store.now())
        Store.ok(Store.public(u))
    }

    post("users/{user_id}/images") { r ->
        val u = self(r)
        if (r.files.isEmpty()) throw ApiError(422, "No image was uploaded.")
        (r.files["image"] ?: r.files.entries.firstOrNull { it.key != "cover_image" }?.value)
            ?.let { u.put("image_url", "uploads/users/${u.str("id")}/$it") }
        r.files["cover_image"]?.let { u.put("cover_image", "uploads/users/${u.str("id")}/$it") }
        Store.ok(Store.public(u))
    }

    delete("users/{user_id}/image") { r ->
        val u = self(r)
        u.put("image_url", null)
        Store.message("Profile image removed.")
    }

    put("users/{user_id}/phone-verify") { r ->
        val u = self(r)
        val v = r.need("phone_verify")
        u.put("phone_verify", if (v == "1" || v.equals("true", true)) "true" else "false")
        Store.ok(Store.public(u))
    }

    post("send-otp") { r ->
        val u = s.user(r)
        val id = u.str("id")
        val sent = ArrayList<String>()
        u.str("phone_number")?.takeIf { it.isNotBlank() }?.let {
            s.sentCodes["$id:phone"] = Otp.phoneCode(it); sent.add("phone number")
        }
        u.str("username")?.takeIf { it.isNotBlank() }?.let {
            s.sentCodes["$id:email"] = Otp.emailCode(it); sent.add("email")
        }
        if (sent.isEmpty()) throw ApiError(422, "No phone number or email to send a code to.")
        Store.message("A verification code has been sent to your ${sent.joinToString(" and ")}.")
    }

    fun checkCode(userId: String, kind: String, code: String) {
        val expected = s.sentCodes["$userId:$kind"] ?: throw ApiError(422, "Please request a verification code first.")
        if (expected != code.trim()) throw ApiError(422, "Invalid verification code.")
        s.sentCodes.remove("$userId:$kind")
    }

    post("users/{user_id}/verify-otp") { r ->
        val u = s.userById(r.need("user_id"))
        val type = r.need("type").lowercase()
        if (type != "phone" && type != "email") throw ApiError(422, "Unknown verification type.")
        checkCode(u.str("id")!!, type, r.need("otp"))
        u.put("${type}_verify", "true")
        Store.message(if (type == "phone") "Phone number verified." else "Email verified.")
    }

    post("users/{user_id}/verify-email") { r ->
        val u = s.userById(r.need("user_id"))
        checkCode(u.str("id")!!, "email", r.need("email_otp"))
        u.put("email_verify", "true")
        // A verified e-mail code lets the owner set a new password without a token once.
        u.put("_reset_allowed", true)
        Store.ok(Store.public(u))
    }

    put("users/{user_id}/password") { r ->
        val u = s.userById(r.need("user_id"))
        val me = s.userOrNull(r)
        if (me?.str("id") != u.str("id") && !u.bool("_reset_allowed")) {
            if (me == null) throw ApiError(401, "Unauthenticated.")
            throw ApiError(403, "You can only change your own password.")
        }
        val password = r.need("password")
        if (password.length < 6) throw ApiError(422, "The password must be at least 6 characters.")
        u.put("_password", password)
        u.remove("_reset_allowed")
        Store.message("Password changed successfully.")
    }

    put("users/{user_id}/device") { r ->
        val u = self(r)
        u.put("device_id", r.need("device_id"))
        Store.ok(Store.public(u))
    }

    put("users/{user_id}/notification-settings") { r ->
        val u = self(r)
        for (k in listOf("order_place", "order_accept", "order_reject", "order_delivered", "book_table", "book_status", "important_update")) {
            r.opt(k)?.let { u.put(k, if (it == "1" || it.equals("true", true)) "1" else "0") }
        }
        Store.ok(Store.public(u))
    }

    delete("users/{user_id}") { r ->
        val u = self(r)
        val id = u.str("id")
        s.remove("users", u)
        s.tokens.entries.removeIf { it.value.toString() == id }
        for (key in listOf("addresses", "carts", "cards")) {
            s.removeWhere(key) { it.str("customer_id") == id || it.str("user_id") == id }
        }
        Store.message("Your account has been deleted.")
    }

    get("referrals") { r ->
        val u = s.optionalUser(r)
        val out = s.obj("referral_settings").deepCopy()
        if (u != null) {
            out.put("referral_code", u.str("referral_code"))
            out.put("total_referred", s.where("referrals", "user_id" to u.str("id")).size)
        }
        Store.ok(Store.public(out))
    }

    get("referrals/history") { r ->
        val u = s.user(r)
        val items = s.where("referrals", "user_id" to u.str("id")).mapNotNull { ref ->
            val friend = s.find("users", ref.str("referred_id")) ?: return@mapNotNull null
            JsonObject().put("id", ref.int("id")).put("user_id", u.int("id")).put("referred_id", friend.int("id"))
                .put("first_name", friend.str("first_name")).put("last_name", friend.str("last_name"))
                .put("username", friend.str("username"))
                .put("status", if (friend.str("first_user") == "no") "Ordered" else "Joined")
                .put("reward_point", if (friend.str("first_user") == "no") s.obj("referral_settings").num("invite_amount") else 0)
                .put("created", ref.str("created"))
        }
        Store.ok(Store.array(items))
    }

    get("rewards") { r ->
        val u = s.optionalUser(r)
        val out = s.obj("rewards").deepCopy()
        if (u != null) out.put("total_earn_point", u.int("total_earn_point") ?: 0)
        Store.ok(Store.public(out))
    }
}
