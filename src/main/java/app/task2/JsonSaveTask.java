/*
 * Runs a JSON object through a background step and, on completion, notifies the subscribers whose
 * key is in its id set. Type 0 always serializes the JSON and calls onLoaded. Any other type
 * compares the JSON with the one kept in the request holder, stores and serializes it only when
 * different, and calls onUpdated only for a non-empty result. ResultTask.deliver then runs in
 * every case.
 */
package app.task2;

import android.text.TextUtils;

import androidx.work.impl.model.c_2;
import app.json.JsonUtils;
import app.registry.SubscriberRegistry;
import app.subscriber.Subscriber;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public final class JsonSaveTask extends ResultTask {
    public final HashSet ids;
    public final JSONObject json;
    public final long timestampMs;
    public final int type;

    public JsonSaveTask(c_2 holder, HashSet ids, JSONObject json, long timestampMs, int type) {
        super(holder);
        this.type = type;
        // The ids are copied, so later changes to the caller's set do not change which subscribers
        // are notified.
        this.ids = new HashSet(ids);
        this.json = json;
        this.timestampMs = timestampMs;
    }

    @Override
    public final void deliver(String json) {
        switch (this.type) {
            case 0:
                SubscriberRegistry instance = SubscriberRegistry.instance;
                // With no registry instance, no subscriber is called, but the base delivery still
                // runs.
                if (instance != null) {
                    // Iterates an unmodifiable view of the registry's subscribers.
                    for (Object item : Collections.unmodifiableCollection(instance.subscribers)) {
                        Subscriber subscriber = (Subscriber) item;
                        if (this.ids.contains(subscriber.key)) {
                            subscriber.handler.onLoaded(json, this.timestampMs);
                        }
                    }
                }
                super.deliver(json);
                return;
            default:
                // An unchanged JSON gives a null result, and TextUtils.isEmpty treats null as
                // empty, so subscribers are skipped.
                if (!TextUtils.isEmpty(json)) {
                    SubscriberRegistry instance2 = SubscriberRegistry.instance;
                    if (instance2 != null) {
                        for (Object item2 : Collections.unmodifiableCollection(instance2.subscribers)) {
                            Subscriber subscriber2 = (Subscriber) item2;
                            if (this.ids.contains(subscriber2.key)) {
                                subscriber2.handler.onUpdated(json, this.timestampMs);
                            }
                        }
                    }
                }
                super.deliver(json);
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.type) {
            case 0:
                return this.json.toString();
            default:
                c_2 holder = this.request;
                JSONObject previous = (JSONObject) holder.b;
                JSONObject jsonObject = this.json;
                String result;
                // Nothing to save when the JSON has not changed
                if (JsonUtils.isSameJson(jsonObject, previous)) {
                    result = null;
                } else {
                    // The holder now keeps this JSON, so sending the same content again yields
                    // null.
                    holder.b = jsonObject;
                    result = jsonObject.toString();
                }
                return result;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.type) {
            case 0:
                deliver((String) result);
                return;
            default:
                deliver((String) result);
                return;
        }
    }
}
