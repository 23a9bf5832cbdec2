// Stand-in for the OneSignal push SDK (not served by the registry).
package com.onesignal;

public interface OSSubscriptionObserver {
  void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
