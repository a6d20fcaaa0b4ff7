package interfaces;

/**
 * Marks the app's content screens and list adapters.
 */
public interface ContentScreen {
}
