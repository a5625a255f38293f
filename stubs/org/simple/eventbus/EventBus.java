// Stand-in for AndroidEventBus (org.simple:androideventbus, not served): delivers posted events to the registered @Subscriber methods whose tag and parameter type match, on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    private static final class Target {
        final Object subscriber;
        final Method method;
        final String tag;
        final Class<?> type;

        Target(Object subscriber, Method method, String tag, Class<?> type) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.type = type;
        }

        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Log.e("EventBus", "subscriber " + method + " failed", e.getCause());
            } catch (IllegalAccessException e) {
                Log.e("EventBus", "cannot call " + method, e);
            }
        }
    }

    private final List<Target> mTargets = new CopyOnWriteArrayList<>();

    public void register(Object subscriber) {
        for (Target t : mTargets) if (t.subscriber == subscriber) return;
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber a = m.getAnnotation(Subscriber.class);
                if (a == null || m.getParameterTypes().length != 1) continue;
                Class<?> type = m.getParameterTypes()[0];
                // An overridden subscriber method is called once, in its most derived form.
                if (!seen.add(m.getName() + type.getName() + a.tag())) continue;
                if (type.isPrimitive()) type = Array.get(Array.newInstance(type, 1), 0).getClass();
                m.setAccessible(true);
                mTargets.add(new Target(subscriber, m, a.tag(), type));
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Target t : mTargets) if (t.subscriber == subscriber) mTargets.remove(t);
    }

    public void post(Object event, String tag) {
        for (Target t : mTargets) {
            if (!t.tag.equals(tag) || !t.type.isInstance(event)) continue;
            // Each match runs on the main thread: at once when posting from it, otherwise through
            // a Handler. AndroidEventBus instead honours the mode a @Subscriber sets, such as
            // ThreadMode.POST or ThreadMode.ASYNC.
            if (Looper.myLooper() == Looper.getMainLooper()) t.invoke(event);
            else new Handler(Looper.getMainLooper()).post(() -> t.invoke(event));
        }
    }
}
