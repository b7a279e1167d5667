/*
 * One instance, created when the class loads, holds the user id and client id from the latest bind
 * call, and each bind replaces both together.
 */
package app.platform.base.session;

/**
 * The platform's session: the user id and client id it is bound to.
 */
public class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    private long userId;
    private String clientId;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public void bind(long userId, String clientId) {
        this.userId = userId;
        this.clientId = clientId;
    }
}
