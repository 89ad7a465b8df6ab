/*
 * Stand-in for the database UI library's list adapter, which no reachable registry serves.
 * startListening reads the query off the main thread, makes each child a model object through its
 * empty constructor, each field set from the child's key of the same name, and hands the list to
 * the adapter on the main thread; stopListening stops delivery. A failed read is logged and leaves
 * the list as it was.
 */
package com.firebase.ui.database;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.firebase.database.DatabaseReference;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private static final String TAG = "FirebaseRecyclerAdapter";

    private final FirebaseRecyclerOptions<T> options;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<String> keys = Collections.emptyList();
    private List<T> models = Collections.emptyList();
    /** The running listen; a read hands on its list only while it is still the current one. */
    private Object listening;

    public FirebaseRecyclerAdapter(@NonNull FirebaseRecyclerOptions<T> options) {
        this.options = options;
    }

    /**
     * Reads the query once; the library instead keeps listening and updates the list on every
     * later change.
     */
    public void startListening() {
        if (listening != null) {
            return;
        }
        final Object listen = new Object();
        listening = listen;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> readKeys = new ArrayList<>();
                final List<T> readModels = new ArrayList<>();
                try {
                    for (Map.Entry<String, JSONObject> child : options.query.read()) {
                        readKeys.add(child.getKey());
                        readModels.add(toModel(child.getValue()));
                    }
                } catch (Exception e) {
                    Log.w(TAG, "Reading the database failed", e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listening == listen) {
                            keys = readKeys;
                            models = readModels;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }, TAG).start();
    }

    public void stopListening() {
        listening = null;
    }

    private T toModel(JSONObject child) throws Exception {
        Constructor<T> constructor = options.modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T model = constructor.newInstance();
        for (Field field : options.modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && child.has(field.getName())) {
                field.setAccessible(true);
                // Sets the raw JSON value straight into the field, so a type mismatch fails the
                // whole read; the library converts values.
                field.set(model, child.get(field.getName()));
            }
        }
        return model;
    }

    public DatabaseReference getRef(int position) {
        return options.query.getRef().child(keys.get(position));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, models.get(position));
    }

    protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull T model);
}
