// Stand-in for the AdColony SDK: JSON helpers that put a value; they return false if it cannot be put.
package d.b.a;

import org.json.JSONException;
import org.json.JSONObject;

public class a1 {
  public static boolean o(JSONObject json, String key, boolean value) {
    try {
      json.put(key, value);
      return true;
    } catch (JSONException e) {
      return false;
    }
  }

  public static boolean j(JSONObject json, String key, String value) {
    try {
      json.put(key, value);
      return true;
    } catch (JSONException e) {
      return false;
    }
  }
}
