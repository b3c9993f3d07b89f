/*
 * Listener with a start notice and a result carrying a status and message.
 */
package app.callbacks;

public interface ResultCallback {
    public void onStart();
    public void onResult(int status, String message);
}
