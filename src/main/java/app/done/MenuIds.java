/*
 * Holds the fixed integer identifier used to look up the home menu.
 */
package app.done;

public final class MenuIds {

    public static final int home_menu = 2131689472;
}
