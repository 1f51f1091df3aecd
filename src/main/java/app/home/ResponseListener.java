package app.home;

import org.json.JSONObject;

/**
 * Receives a list page with the three filters that requested it.
 */
public interface ResponseListener {
    void onResponse(JSONObject responseObj, String filterA, String filterB, String filterC);
}
