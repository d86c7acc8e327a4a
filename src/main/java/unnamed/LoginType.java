/*
 * The kinds of login that a LoginInfo carries and that each AuthPage reports.
 */
package unnamed;

public enum LoginType {
	USERNAME, CAS, OTHER
}
