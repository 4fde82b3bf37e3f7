/*
 * Callback interface with one method, onFinished, that takes no arguments and returns nothing.
 */
package app.ui.listeners;

public interface ActionCallback {
    void onFinished();
}
