// Stand-in for the OneSignal push SDK (not served by the registry). No push server is reached:
// a push arrives through receiveNotification, which hands it to the foreground handler as the SDK
// would, and openNotification stands for the user tapping it in the system tray.
package com.onesignal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class OneSignal {
  private static Context appContext;
  private static String appId;
  private static String userId;
  private static OSNotificationWillShowInForegroundHandler foregroundHandler;
  private static OSNotificationOpenedHandler openedHandler;
  private static final List<OSSubscriptionObserver> subscriptionObservers = new ArrayList<>();

  private OneSignal() {}

  public interface OSNotificationWillShowInForegroundHandler {
    void notificationWillShowInForeground(OSNotification notification);
  }

  public interface OSNotificationOpenedHandler {
    void notificationOpened(OSNotification notification);
  }

  public static void initWithContext(Context context) {
    appContext = context.getApplicationContext();
  }

  /** Setting the app id subscribes this device: the observers get its new user id. */
  public static void setAppId(String id) {
    appId = id;
    OSSubscriptionState from = new OSSubscriptionState(userId);
    userId = UUID.randomUUID().toString();
    OSSubscriptionStateChanges changes = new OSSubscriptionStateChanges(from, new OSSubscriptionState(userId));
    for (OSSubscriptionObserver observer : new ArrayList<>(subscriptionObservers)) {
      observer.onOSSubscriptionChanged(changes);
    }
  }

  public static String getAppId() {
    return appId;
  }

  public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
    subscriptionObservers.add(observer);
    if (userId != null) {
      observer.onOSSubscriptionChanged(new OSSubscriptionStateChanges(new OSSubscriptionState(null), new OSSubscriptionState(userId)));
    }
  }

  public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
    foregroundHandler = handler;
  }

  public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
    openedHandler = handler;
  }

  public static void receiveNotification(OSNotification notification) {
    if (foregroundHandler != null) {
      foregroundHandler.notificationWillShowInForeground(notification);
    }
  }

  public static void openNotification(OSNotification notification) {
    if (openedHandler != null) {
      openedHandler.notificationOpened(notification);
    }
  }
}
