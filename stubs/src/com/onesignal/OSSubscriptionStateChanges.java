// Stand-in for the OneSignal push SDK (not served by the registry): the device's subscription
// before and after a change.
package com.onesignal;

public final class OSSubscriptionStateChanges {
  private final OSSubscriptionState from;
  private final OSSubscriptionState to;

  public OSSubscriptionStateChanges(OSSubscriptionState from, OSSubscriptionState to) {
    this.from = from;
    this.to = to;
  }

  public OSSubscriptionState getFrom() {
    return from;
  }

  public OSSubscriptionState getTo() {
    return to;
  }
}
