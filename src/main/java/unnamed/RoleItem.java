/*
 * A role's id and type, read through getters only; nothing here sets them.
 */
package unnamed;

public class RoleItem {

	private String role_id;
	private String role_type;

	public String getRole_id() {
		return role_id;
	}

	public String getRole_type() {
		return role_type;
	}
}
