// Stands in for Tencent's TUICore event bus (com.tencent.qcloud.tuicore.TUICore): listeners registered
// per key and subKey; notifyEvent calls them (push routing tests fire pushes through it).
package com.tencent.qcloud.tuicore;

import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUICore {
    private static final Map<String, List<ITUINotification>> listeners = new HashMap<>();

    /**
     * The same listener object is registered once per key and subKey.
     */
    public static synchronized void registerEvent(String key, String subKey, ITUINotification notification) {
        if (key == null || subKey == null || notification == null) {
            return;
        }
        List<ITUINotification> list = listeners.get(key + "\n" + subKey);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key + "\n" + subKey, list);
        }
        if (!list.contains(notification)) {
            list.add(notification);
        }
    }

    /**
     * Calls every listener registered for key and subKey, on the caller's thread, in the order
     * they were registered.
     */
    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        List<ITUINotification> list;
        synchronized (TUICore.class) {
            List<ITUINotification> registered = listeners.get(key + "\n" + subKey);
            if (registered == null) {
                return;
            }
            list = new ArrayList<>(registered);
        }
        for (ITUINotification n : list) {
            n.onNotifyEvent(key, subKey, param);
        }
    }
}
