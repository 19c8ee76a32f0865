// Stand-in for the RongCloud push notification message (not served): the app reads none of its fields.
package io.rong.push.notification;

public class PushNotificationMessage {
}
