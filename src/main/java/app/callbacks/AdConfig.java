package app.callbacks;

/**
 * The ad settings a screen hands to AdHelper; the splash's SplashCallback is one.
 */
public interface AdConfig {
}
