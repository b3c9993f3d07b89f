// Stand-in for the AdColony SDK: app options kept as JSON in field b.
package com.adcolony.sdk;

import org.json.JSONObject;

public class AdColonyAppOptions {
  public final JSONObject b = new JSONObject();
}
