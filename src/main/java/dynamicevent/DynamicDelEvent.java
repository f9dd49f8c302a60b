package dynamicevent;

/**
 * Posted when a dynamic is deleted.
 */
public class DynamicDelEvent {
    private final String dynamicId;

    public DynamicDelEvent(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicId() {
        return dynamicId;
    }
}
