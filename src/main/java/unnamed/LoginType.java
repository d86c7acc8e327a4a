package unnamed;

/**
 * How a user signs in: user name and password, CAS, or another service's token (OAuth).
 */
public enum LoginType {
	USERNAME, CAS, OTHER
}
