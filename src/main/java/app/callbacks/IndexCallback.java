/*
 * Single-method listener that receives one int index from its caller.
 */
package app.callbacks;

public interface IndexCallback {
    public void onIndex(int index);
}
