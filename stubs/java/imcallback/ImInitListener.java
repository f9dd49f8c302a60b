// Stands in for the IM SDK wrapper's init callback (imcallback.ImInitListener).
package imcallback;

public interface ImInitListener {
    void onInitSuccess();

    void onInitFailure(String msg);
}
