package unnamed;

/**
 * What a login page signs in with: a name (a role id, or none for a token), its password or token,
 * and the kind of login.
 */
public class LoginInfo {

	private String name;
	private String value;
	private LoginType type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public LoginType getType() {
		return type;
	}

	public void setType(LoginType type) {
		this.type = type;
	}
}
