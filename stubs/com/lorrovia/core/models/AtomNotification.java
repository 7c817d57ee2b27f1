// Stand-in for the VPN SDK's notification settings (device-level SDK, not rebuilt).
package com.lorrovia.core.models;

public class AtomNotification {
    private final int notificationId;
    private final String title;
    private final String message;
    private final int icon;
    private final int color;

    private AtomNotification(Builder builder) {
        notificationId = builder.notificationId;
        title = builder.title;
        message = builder.message;
        icon = builder.icon;
        color = builder.color;
    }

    public int getNotificationId() { return notificationId; }
    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public int getIcon() { return icon; }
    public int getColor() { return color; }

    public static class Builder {
        private final int notificationId;
        private final String title;
        private final String message;
        private final int icon;
        private final int color;

        public Builder(int notificationId, String title, String message, int icon, int color) {
            this.notificationId = notificationId;
            this.title = title;
            this.message = message;
            this.icon = icon;
            this.color = color;
        }

        public AtomNotification build() { return new AtomNotification(this); }
    }
}
