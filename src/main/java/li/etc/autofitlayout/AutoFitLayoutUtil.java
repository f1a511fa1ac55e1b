/*
 * Empty final class with no members.
 */
package li.etc.autofitlayout;

public final class AutoFitLayoutUtil {
}
