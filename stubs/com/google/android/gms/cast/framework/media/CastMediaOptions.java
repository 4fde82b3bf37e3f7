/*
 * Stand-in for the cast framework's CastMediaOptions (not served).
 */
package com.google.android.gms.cast.framework.media;

/**
 * Unlike the framework's class, this has no getters, so both builder values are stored but never
 * read.
 */
public class CastMediaOptions {
    private final String expandedControllerActivityClassName;
    private final NotificationOptions notificationOptions;

    CastMediaOptions(String expandedControllerActivityClassName, NotificationOptions notificationOptions) {
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
        this.notificationOptions = notificationOptions;
    }

    public static final class Builder {
        private String expandedControllerActivityClassName;
        private NotificationOptions notificationOptions;

        public Builder setExpandedControllerActivityClassName(String className) {
            this.expandedControllerActivityClassName = className;
            return this;
        }

        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            this.notificationOptions = notificationOptions;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(expandedControllerActivityClassName, notificationOptions);
        }
    }
}
