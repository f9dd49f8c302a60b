package dynamicevent;

/**
 * Posted when one's own dynamics changed (e.g. one was published), so the list reloads.
 */
public class DynamicRefreshEvent {
}
