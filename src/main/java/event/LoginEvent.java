package event;

/**
 * Posted on EventBus once a user has logged in and the login info is stored.
 */
public class LoginEvent {
}
