package com.stripe.android.model;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Stripe Android library (com.stripe.android): only the members this app calls.
// Billing is not rebuilt here: the customer has no card and every new card is declined.
// A customer with its payment sources and the id of its default one.
public class Customer {
    private final String id;
    private final String defaultSource;
    private final List<CustomerSource> sources;

    public Customer(@Nullable String id, @Nullable String defaultSource, List<CustomerSource> sources) {
        this.id = id;
        this.defaultSource = defaultSource;
        this.sources = sources;
    }

    /**
     * The customer in Stripe's JSON, e.g. {"id":"cus_1","default_source":"src_1",
     * "sources":{"data":[...sources...]}}; null if unparsable.
     */
    @Nullable
    public static Customer fromString(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            List<CustomerSource> sources = new ArrayList<>();
            JSONObject list = json.optJSONObject("sources");
            JSONArray data = list == null ? null : list.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                CustomerSource source = CustomerSource.fromJson(data.optJSONObject(i));
                if (source != null) {
                    sources.add(source);
                }
            }
            return new Customer(json.isNull("id") ? null : json.optString("id"),
                    json.isNull("default_source") ? null : json.optString("default_source"), sources);
        } catch (JSONException e) {
            return null;
        }
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getDefaultSource() {
        return defaultSource;
    }

    public List<CustomerSource> getSources() {
        return sources;
    }

    @Nullable
    public CustomerSource getSourceById(String sourceId) {
        for (CustomerSource source : sources) {
            if (sourceId.equals(source.getId())) {
                return source;
            }
        }
        return null;
    }
}
