/*
 * Stand-in for the realtime database client's query: see FirebaseDatabase. read() fetches the
 * location's children and orders them as the database does for orderByChild.
 */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final String path;
    private final String orderByKey;

    Query(FirebaseDatabase database, String path, String orderByKey) {
        this.database = database;
        this.path = path;
        this.orderByKey = orderByKey;
    }

    /**
     * Calling this again just replaces the order key, and the key is not checked, unlike the real
     * client, which throws on a second orderBy call or an invalid path.
     */
    public Query orderByChild(String key) {
        return new Query(database, path, key);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    /**
     * Reads the object children of this location, each with its key: those lacking the order key
     * first, then by its value (false, true, numbers, text), ties by key. Blocks: call it off the
     * main thread.
     */
    public List<Map.Entry<String, JSONObject>> read() throws IOException, JSONException {
        URL url = new URL(database.url + "/" + path + ".json");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        Object value = new JSONTokener(body.toString("UTF-8")).nextValue();
        List<Map.Entry<String, JSONObject>> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object child = object.get(key);
                // Children that are not objects are dropped here, whereas the real client's
                // queries also deliver children with plain values.
                if (child instanceof JSONObject) {
                    children.add(new AbstractMap.SimpleEntry<>(key, (JSONObject) child));
                }
            }
        }
        Collections.sort(children, new Comparator<Map.Entry<String, JSONObject>>() {
            @Override
            public int compare(Map.Entry<String, JSONObject> a, Map.Entry<String, JSONObject> b) {
                int byValue = orderByKey == null ? 0
                        : compareValues(a.getValue().opt(orderByKey), b.getValue().opt(orderByKey));
                return byValue != 0 ? byValue : a.getKey().compareTo(b.getKey());
            }
        });
        return children;
    }

    private static int compareValues(Object a, Object b) {
        int byRank = Integer.compare(rank(a), rank(b));
        if (byRank != 0) {
            return byRank;
        } else if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        } else if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return 0;
        } else if (value instanceof Boolean) {
            return 1;
        } else if (value instanceof Number) {
            return 2;
        } else if (value instanceof String) {
            return 3;
        }
        return 4;
    }
}
