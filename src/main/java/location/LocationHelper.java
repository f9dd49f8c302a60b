package location;

import com.qualerel.common.CommonAppContext;
import com.qualerel.common.utils.locetion.LocationModelBean;

/**
 * Runs one location request with a strategy and tells the listener the result on the caller's
 * thread. destroyLocation drops the listener.
 */
public class LocationHelper {

    private final LocationStrategy strategy;
    private LocationListener listener;

    public LocationHelper(LocationStrategy strategy, LocationListener listener) {
        this.strategy = strategy;
        this.listener = listener;
    }

    public void startLocation() {
        LocationModelBean bean;
        try {
            bean = strategy.locate(CommonAppContext.sInstance);
        } catch (SecurityException e) {
            bean = null;
        }
        if (listener == null) {
            return;
        }
        if (bean != null) {
            listener.locationSuccessful(bean);
        } else {
            listener.locationFailure("no location");
        }
    }

    public void destroyLocation() {
        listener = null;
    }
}
