/*
 * Callback contract with separate hooks for a task's start, finish and failure.
 */
package unnamed;

public interface CallbackHandler {

    void onError(Exception e);

    void onStart();

    void onFinish();

}
