// Stand-in for the push wrapper (com.app.push.notification, not served): keeps the IMessaging the app registers, which the push service (the host) calls.
package com.app.push.notification;

public final class AppPushNotification {

    private static IMessaging messaging;

    private AppPushNotification() {
    }

    public static void initialize(IMessaging messaging) {
        AppPushNotification.messaging = messaging;
    }

    /** The registered receiver, or null before initialize; the push service delivers through it. */
    public static IMessaging getMessaging() {
        return messaging;
    }
}
