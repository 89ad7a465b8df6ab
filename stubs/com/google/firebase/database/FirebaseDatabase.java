/*
 * Stand-in for the realtime database client, which no reachable registry serves: a small working
 * client of the database's REST form (GET <database url>/<path>.json). The database url is the
 * system property firebase.database.url, which the build points at the database server of stubs/.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    static final String URL_PROPERTY = "firebase.database.url";

    private static FirebaseDatabase instance;

    final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            // Url from a system property, not the app's config.
            instance = new FirebaseDatabase(System.getProperty(URL_PROPERTY));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
