/*
 * Empty final class; it declares no constants, fields or methods.
 */
package li.etc.skywidget;

public final class TabHostConstants {}
