package location;

import com.qualerel.common.utils.locetion.LocationModelBean;

/**
 * Result of one location request.
 */
public interface LocationListener {
    void locationSuccessful(LocationModelBean bean);

    void locationFailure(String failure);
}
