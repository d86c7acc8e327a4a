/*
 * Receives the token when authorization succeeds, or notice that it was cancelled.
 */
package unnamed;

public interface LoginListener {
    void onAuthorized(String token);
    void onCancelled();
}
