/*
 * Both constants are assigned in the static block, so callers read them at run time.
 */
package app.photo;

public final class MenuIds {
	public static final int menu_ok;
	public static final int menu_pick;

	static {
		menu_ok = 2131558400;
		menu_pick = 2131558401;
	}
}
