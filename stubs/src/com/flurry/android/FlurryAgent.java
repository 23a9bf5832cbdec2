// Stand-in for the Flurry analytics SDK (not served by the registry): building the agent records
// the key it was started with and sends nothing.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
  private static String apiKey;

  private FlurryAgent() {}

  public static String getApiKey() {
    return apiKey;
  }

  public static final class Builder {
    public void build(Context context, String key) {
      apiKey = key;
    }
  }
}
