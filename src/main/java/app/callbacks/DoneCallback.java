/*
 * ConsentManager and ConsentFormHandler call onDone when the consent handling finishes.
 */
package app.callbacks;

public interface DoneCallback {
    public void onDone();
}
