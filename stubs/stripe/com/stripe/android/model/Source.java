package com.stripe.android.model;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// Stand-in for the Stripe Android library (com.stripe.android): only the members this app calls.
// Billing is not rebuilt here: the customer has no card and every new card is declined.
// A payment source as Stripe's JSON gives it, e.g.
// {"id":"src_1","object":"source","type":"card","card":{"brand":"Visa","last4":"4242"}}.
public class Source {
    public static final String CARD = "card";

    private final JSONObject json;

    private Source(JSONObject json) {
        this.json = json;
    }

    /** The source in the JSON, or null if it is missing, unparsable or not a source. */
    @Nullable
    public static Source fromString(@Nullable String jsonString) {
        if (jsonString == null) {
            return null;
        }
        try {
            return fromJson(new JSONObject(jsonString));
        } catch (JSONException e) {
            return null;
        }
    }

    @Nullable
    public static Source fromJson(@Nullable JSONObject jsonObject) {
        if (jsonObject == null || !"source".equals(jsonObject.optString("object"))) {
            return null;
        }
        return new Source(jsonObject);
    }

    @Nullable
    public String getId() {
        return json.isNull("id") ? null : json.optString("id");
    }

    /** For example "card". */
    public String getType() {
        return json.optString("type");
    }

    /** The fields under the source's type, e.g. a card's "brand" and "last4". */
    @Nullable
    public Map<String, Object> getSourceTypeData() {
        JSONObject data = json.optJSONObject(getType());
        if (data == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, data.opt(key));
        }
        return map;
    }

    public JSONObject toJson() {
        return json;
    }
}
