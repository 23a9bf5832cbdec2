// Stand-in for the OneSignal push SDK (not served by the registry): the device's push user id.
package com.onesignal;

public final class OSSubscriptionState {
  private final String userId;

  public OSSubscriptionState(String userId) {
    this.userId = userId;
  }

  public String getUserId() {
    return userId;
  }
}
