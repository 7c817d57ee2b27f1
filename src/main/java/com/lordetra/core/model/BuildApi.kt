package com.lordetra.core.model

/**
 * App and device values sent with API calls. BtcApp sets them once at start-up.
 */
object BuildApi {
    var VERSION_NAME = ""
    var ENVIRONMENT = ""
    var DEVICE_ID = ""
    var DEVICE_MODEL = ""
    var DEVICE_TYPE = ""
    var ANDROID_VERSION = ""

    fun setBasicParams(
        appVersion: String,
        environment: String,
        uuid: String,
        deviceName: String,
        deviceType: String,
        osVersion: String
    ) {
        VERSION_NAME = appVersion
        ENVIRONMENT = environment
        DEVICE_ID = uuid
        DEVICE_MODEL = deviceName
        DEVICE_TYPE = deviceType
        ANDROID_VERSION = osVersion
    }
}
