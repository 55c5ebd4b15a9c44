/*
 * Declares two no-argument methods, kaishi and jiesu, for implementers.
 */
package money;

public interface jiekou {
	public void kaishi();
	public void jiesu();
}
