/*
 * Routes keyed callbacks through the default EventBus. Subscriptions are stored under a random
 * origin key, and each origin holds one event key and its callback. Posting wraps the key and data
 * in an EventMessage, which onEventMain receives on the main thread and hands to every callback
 * registered for that key. A message flagged consumed is delivered once and then its subscriptions
 * are dropped; deliverOnMain and runOnMain use this to run one callback on the main thread.
 * Posting a key that has no subscriber sends nothing.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import framework.core.AppContext;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventCenter {
    private static EventCenter instance;
    // origin key -> (event key -> callback)
    private Map<String, Map<String, EventCallback>> subscribers;

    /**
     * The first call creates the instance, gives it an empty map and registers it with EventBus,
     * so that onEventMain starts receiving EventMessage posts.
     */
    public static EventCenter getInstance() {
        if (instance == null) {
            instance = new EventCenter();
            if (instance.subscribers == null) {
                instance.subscribers = new HashMap<String, Map<String, EventCallback>>();
            }
            instance.register();
        }
        return instance;
    }


    private synchronized boolean containsSubscriber(String key) {
        if (subscribers == null) {
            return true;
        }
        // Every origin has to be scanned because the map is keyed by origin, not by event key, so
        // the cost grows with the number of subscriptions.
        Iterator<String> iterator = subscribers.keySet().iterator();
        while (iterator.hasNext()) {
            String origin = iterator.next();
            if (subscribers.get(origin) != null && subscribers.get(origin).containsKey(key)) {
                return true;
            }
        }
        return false;
    }

    private synchronized void removeSubscriberKey(String key) {
        if (subscribers == null) {
            return;
        }

        Iterator<String> iterator = subscribers.keySet().iterator();
        List<String> toRemove = new ArrayList<String>();
        while (iterator.hasNext()) {
            String origin = iterator.next();
            if (subscribers.get(origin) != null && subscribers.get(origin).containsKey(key)) {
                subscribers.get(origin).remove(key);
                // Each origin map holds only the single key that addSubscriber put there, so once
                // that key is gone the whole origin entry can be dropped.
                toRemove.add(origin);
            }
        }
        // Removal waits for a second loop because removing from the map while iterating its keySet
        // would throw ConcurrentModificationException.
        Iterator<String> removeIterator = toRemove.iterator();
        while (removeIterator.hasNext()) {
            String originToRemove = removeIterator.next();
            subscribers.remove(originToRemove);
        }
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    public void deliverOnMain(Object data, EventCallback callback) {
        // A random key such as THREAD_MAIN_0.4182 makes each call its own one-shot subscription
        // that no other caller shares.
        String key = "THREAD_MAIN_" + Math.random();
        resubscribe(key, callback);

        // once=true marks the message consumed, so onEventMain drops this subscription right after
        // calling back.
        postEvent(key, data, true);
    }

    public void postEmpty(String key) {
        postEvent(key, null, false);
    }

    public void runOnMain(EventCallback callback) {
        deliverOnMain(null, callback);
    }

    public synchronized void addSubscriber(String key, EventCallback callback) {
        // The origin is new on every call, so repeated addSubscriber calls for the same key stack
        // several callbacks, and a post invokes all of them; resubscribe keeps only one.
        String origin = AppContext.getInstance().getEncoder().encode(UUID.randomUUID().toString().replaceAll("-", "") + new Random().nextLong())
                + AppContext.getInstance().getIdGenerator().nextId();


        HashMap<String, EventCallback> map = new HashMap<String, EventCallback>();
        map.put(key, callback);
        subscribers.put(origin, map);
    }

    public void post(String key, Object data) {
        postEvent(key, data, false);
    }

    public void postEvent(String key, Object data, boolean once) {
        // Nothing is posted when no callback holds the key, so an event posted before anyone
        // subscribes is lost rather than queued.
        if (containsSubscriber(key)) {
            EventMessage event = new EventMessage(key, data);
            // once only marks the message consumed; it is still posted as a normal EventBus
            // event.
            event.setConsumed(once);
            EventBus.getDefault().post(event);
        }
    }

    public void unsubscribe(String key) {
        if (containsSubscriber(key)) {
            removeSubscriberKey(key);
        }
    }

    public void resubscribe(String key, EventCallback callback) {
        if (containsSubscriber(key)) {
            removeSubscriberKey(key);
        }
        addSubscriber(key, callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventMain(EventMessage message) {
        // Origins to drop are collected here and removed after the loop, for the same iteration
        // reason as in removeSubscriberKey.
        List<String> toRemove = new ArrayList<String>();
        if (subscribers != null) {
            Iterator<String> iterator = subscribers.keySet().iterator();
            while (iterator.hasNext()) {
                String origin = iterator.next();
                String key = message.getKey();
                if (subscribers.get(origin) != null && subscribers.get(origin).containsKey(key)) {
                    EventCallback event = subscribers.get(origin).get(key);
                    if (event != null) {
                        event.onEvent(message);
                    }

                    // consumed events are delivered once, then their subscription is dropped
                    if (message.isConsumed()) {
                        subscribers.get(origin).remove(message.getKey());
                        toRemove.add(origin);
                    }
                }
            }
        }

        Iterator<String> removeIterator = toRemove.iterator();
        while (removeIterator.hasNext()) {
            String originToRemove = removeIterator.next();
            subscribers.remove(originToRemove);
        }
    }


    public static class EventMessage {
        String key;
        Object data;
        /**
         * Stays false unless setConsumed is called; postEvent sets it from its once argument.
         */
        boolean consumed = false;

        EventMessage(String key, Object data) {
            this.key = key;
            this.data = data;
        }

        public String getKey() {
            return key;
        }

        public Object getData() {
            return data;
        }

        public void setConsumed(boolean consumed) {
            this.consumed = consumed;
        }

        public boolean isConsumed() {
            return consumed;
        }
    }

    public interface EventCallback {
        void onEvent(EventMessage event);
    }


}
