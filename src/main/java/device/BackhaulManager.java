package device;

import backhaul.AdBackhaul;
import user.UserManager;

/**
 * Reports the app's activation to the ad platform with the stored device ids.
 */
public class BackhaulManager {
    private static final BackhaulManager INSTANCE = new BackhaulManager();

    public static BackhaulManager getInstance() {
        return INSTANCE;
    }

    /**
     * type 1 is the activation at launch.
     */
    public void onBackHaul(int type) {
        AdBackhaul.report(String.valueOf(type), UserManager.getInstance().getImei(), UserManager.getInstance().getOaId());
    }
}
