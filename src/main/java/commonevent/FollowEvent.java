package commonevent;

/**
 * Posted when the follow state towards a user changes, so every list showing that user can update.
 */
public class FollowEvent {
    private final String toUid;
    private final int isAttention;

    public FollowEvent(String toUid, int isAttention) {
        this.toUid = toUid;
        this.isAttention = isAttention;
    }

    public String getToUid() {
        return toUid;
    }

    /**
     * 0 not followed, 1 followed, 2 following each other.
     */
    public int getIsAttention() {
        return isAttention;
    }
}
