/*
 * Reuses the identity login page unchanged, except that every submitted login carries the CAS
 * login type.
 */
package unnamed;

public class CasLoginPage extends IdentityLoginPage {

    public CasLoginPage(AccountHelper accountHelper, int resourceId) {
        super(accountHelper, resourceId);
        loginType = LoginType.CAS;
    }
}
