package event;

/**
 * Posted when the remark name of a user changes, so every list showing that user can update it.
 */
public class RemarksEvent {
    private String touid;
    private String remarks;

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
