package dynamicevent;

/**
 * Posted when the comment count of a dynamic changes.
 */
public class DynamicCommentEvent {
    private final String dynamicId;
    private final String comments;

    public DynamicCommentEvent(String dynamicId, String comments) {
        this.dynamicId = dynamicId;
        this.comments = comments;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getComments() {
        return comments;
    }
}
