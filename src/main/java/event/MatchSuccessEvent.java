package event;

/**
 * Posted on the app's EventBus when a video or voice match changes state.
 */
public class MatchSuccessEvent {
}
