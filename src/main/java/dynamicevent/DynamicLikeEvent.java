package dynamicevent;

/**
 * Posted when a dynamic is liked or unliked.
 */
public class DynamicLikeEvent {
    private final String dynamicId;
    private final String likes;
    private final int isLike;

    public DynamicLikeEvent(String dynamicId, String likes, int isLike) {
        this.dynamicId = dynamicId;
        this.likes = likes;
        this.isLike = isLike;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getLikes() {
        return likes;
    }

    /**
     * 1 when the user likes it now.
     */
    public int getIsLike() {
        return isLike;
    }
}
