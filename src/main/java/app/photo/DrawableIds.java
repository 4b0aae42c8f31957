/*
 * Int constants for callers; failure_image gets its value in the static block, while the others
 * are compile-time constants inlined into users.
 */
package app.photo;

public final class DrawableIds {
	public static final int failure_image;
	public static final int gif_icon=2131624013;
	public static final int ic_launcher=2131624014;
	public static final int select_icon=2131624059;
	public static final int take_photo=2131624066;

	static {
		failure_image = 2131623941;
	}
}
