/*
 * Builds the request bodies for the app's network calls as string-keyed maps, with one builder per
 * request and each returning a new mutable HashMap that uses the server's key names. Most builders
 * start from baseParams, which gives an empty map, while a few create a HashMap directly with the
 * same result. Some builders reuse another: deleteNotificationParams and upgradeSubscriptionParams
 * return exactly what markNotificationAsReadParams and registerSubscriptionParams build, so a key
 * change in the latter reaches both requests. Device identity fields come from BuildApi constants,
 * not from arguments.
 */
package com.lordetra.core.model

import java.util.Locale

object ApiParams {
    /**
     * Returns a new empty map on each call, so builders that fill it never share entries with one
     * another.
     */
    private fun baseParams(): HashMap<String, Any> = hashMapOf()

    fun refreshTokenParams(refreshToken: String, realm: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("refresh_token", refreshToken)
            put("realm", realm)
        }
    }

    /**
     * The return type is inferred from baseParams as HashMap<String, Any>, matching the builders
     * that declare it.
     */
    fun loginParams(username: String, password: String) = baseParams().apply {
        put("username", username)
        put("password", password)
    }

    /**
     * Sends the keys username, uuid and notification_id, and deleteNotificationParams below reuses
     * this exact shape.
     */
    fun markNotificationAsReadParams(username: String, uuid: String, notificationId: String): HashMap<String, Any> {
        return baseParams().also { params ->
            params["username"] = username
            params["uuid"] = uuid
            params["notification_id"] = notificationId
        }
    }

    fun deleteNotificationParams(username: String, uuid: String, notificationId: String): HashMap<String, Any> {
        // Produces the identical map, so the delete body cannot differ from the read body while
        // this line delegates.
        return markNotificationAsReadParams(username, uuid, notificationId)
    }

    fun getAccountInfoParams(uuid: String, username: String): HashMap<String, Any> {
        return baseParams().also { params ->
            params["uuid"] = uuid
            params["username"] = username
        }
    }

    fun zendeskApiParams(uuid: String, type: String, message: String): HashMap<String, Any> {
        return baseParams().also { params ->
            params["uuid"] = uuid
            params["type"] = type
            params["message"] = message
        }
    }


    fun createTicketApiParams(
        message: String,
        clientId: String,
        subject: String,
        username: String,
        email: String,
        androidVersion: String,
        appVersion: String,
        deviceType: String,
        deviceModel: String
    ): HashMap<String, Any> {
        return baseParams().also { params ->
            params["message"] = message
            params["client_id"] = clientId
            params["subject"] = subject
            params["username"] = username
            params["email"] = email
            params["os_version"] = androidVersion
            params["app_version"] = appVersion
            params["device_type"] = deviceType
            params["device_model"] = deviceModel
            // Stores the default Locale object itself, not a String, so the map's consumer decides
            // how it is written. It is read at call time, so it follows locale changes.
            params["locale"] = Locale.getDefault()
        }
    }

    fun registerPushTokenParams(pushToken: String, username: String, uuid: String): HashMap<String, Any> {
        return baseParams().also { params ->
            params["device_token"] = pushToken
            params["push_service"] = "firebase"
            params["username"] = username
            params["uuid"] = uuid
        }
    }

    fun createFcmTokenParams(fcmToken: String, customerId: String): HashMap<String, Any> {
        return baseParams().also { params ->
            params["device_token"] = fcmToken
            // device_id and device_type come from BuildApi, so callers cannot name another device.
            // deleteFcmTokenParams sends the same two values plus customer_id, so both requests
            // refer to the same device.
            params["device_id"] = BuildApi.DEVICE_ID
            params["device_type"] = BuildApi.DEVICE_TYPE
            params["customer_id"] = customerId
        }
    }

    fun deleteFcmTokenParams(customerId: String): HashMap<String, Any> {
        return baseParams().also { params ->
            params["device_id"] = BuildApi.DEVICE_ID
            params["device_type"] = BuildApi.DEVICE_TYPE
            params["customer_id"] = customerId
        }
    }

    fun signUpParams(username: String, password: String) = baseParams().apply {
        // The username argument is sent under the email key, unlike loginParams, which sends it as
        // username.
        put("email", username)
        put("password", password)
    }

    fun paramsWithUserNameAndUUID(uuid: String, username: String): HashMap<String, Any>
    {
        return baseParams()
    }

    fun recoveryEmailParams(email: String, appName: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("email", email)
        }
    }

    fun getStorePlansParams(isTrial: Int): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("version", BuildApi.VERSION_NAME)
            put("device_type", BuildApi.DEVICE_TYPE)
        }
    }


    fun registerSubscriptionParams(
        deviceType: String,
        purchaseToken: String,
        skuId: String,
        packageName: String,
        productId: String,
        customerId: String,
        billingCycle: String,
        paymentMethod: String,
        transactionId: String,
        receipt: String,
        username: String,
        trialDays: Int
    ): HashMap<String, Any> {
        return baseParams().also { params ->
            params["device_type"] = deviceType
            params["purchase_token"] = purchaseToken
            params["sku_id"] = skuId
            params["package_name"] = packageName
            params["product_id"] = productId
            params["customer_id"] = customerId
            params["billing_cycle"] = billingCycle
            params["payment_method"] = paymentMethod
            params["transaction_id"] = transactionId
            params["receipt"] = receipt
            // sandbox is always 0 here, and no parameter can change it.
            params["sandbox"] = 0
            params["username"] = username
            // trial_days is sent only when it is nonzero. For example, trialDays = 7 adds
            // trial_days = 7, while 0 leaves the key out rather than sending 0.
            if (trialDays != 0) {
                params["trial_days"] = trialDays
            }
        }
    }

    fun upgradeSubscriptionParams(
        deviceType: String,
        purchaseToken: String,
        skuId: String,
        packageName: String,
        productId: String,
        customerId: String,
        billingCycle: String,
        paymentMethod: String,
        transactionId: String,
        receipt: String,
        username: String,
        trialDays: Int
    ): HashMap<String, Any> {
        // Passes every argument through in the same order, so an upgrade body matches a register
        // body key for key.
        return registerSubscriptionParams(
            deviceType,
            purchaseToken,
            skuId,
            packageName,
            productId,
            customerId,
            billingCycle,
            paymentMethod,
            transactionId,
            receipt,
            username,
            trialDays
        )
    }

    fun getOtherDevicesParams(): HashMap<String, Any> {
        return baseParams()
    }

    fun desiredOutComeParams(username: String, uuid: String): HashMap<String, Any> {
        return baseParams().also { params ->
            params["username"] = username
            params["uuid"] = uuid
        }
    }

    /**
     * This four-argument overload adds grant_type. The three-argument overload below sends only
     * email, realm and password.
     */
    fun getAccessTokenApiParams(email: String, password: String, grantType: String, realm: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("email", email)
            put("realm", realm)
            put("password", password)
            put("grant_type", grantType)
        }
    }

    fun getAuthApiParams(email: String, password: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("email", email)
            put("password", password)
        }
    }

    fun getAccessTokenApiParams(email: String, password: String, realm: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("email", email)
            put("realm", realm)
            put("password", password)
        }
    }

    fun invitationParams(code: String): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            // The key is camelCase referralCode, unlike the snake_case keys used elsewhere in this
            // object.
            put("referralCode", code)
        }
    }
}
