/*
 * Callback that receives a login outcome code together with the user name and user id.
 */
package voice.session;

public abstract interface LoginCallback {
    public abstract void onResult(int result, String userName,
            long userId);
}
