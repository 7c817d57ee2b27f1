/*
 * Shared string values for notification origin, category and type fields.
 */
package com.lordetra.core.model

const val NOTIFICATION_ORIGIN_LOCAL = "local"
const val NOTIFICATION_CATEGORY_FIRESTORE = "firestore"
const val NOTIFICATION_CATEGORY_PUSH = "push"
const val NOTIFICATION_TYPE_BANNER = "banner"
