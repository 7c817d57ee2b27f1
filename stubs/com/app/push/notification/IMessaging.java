// Stand-in for the push wrapper (com.app.push.notification, not served): what the push service calls in the app.
package com.app.push.notification;

public interface IMessaging {

    void onMessageReceived(boolean isSilent, String action);

    void onNewToken(String token);
}
