/*
 * Contract for menu rows: each item supplies the name and icon to show.
 */
package ucux.impl;

/**
 * An item of a menu list: the title and icon a row shows.
 */
public interface MenuDisplay {
    String getName();

    String getIcon();
}
