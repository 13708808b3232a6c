/*
 * Immutable entry of the drawer: an id, a title and an icon resource, fixed at construction and
 * read through getters.
 */
package com.syrotra.hotbit;

/**
 * An entry of the navigation drawer. The id tells a click apart, since the adapter's item id is
 * only the row.
 */
public class MenuDrawerItem {
    /**
     * Two entries built with the same id cannot be told apart on a click.
     */
    private final int id;
    private final String title;
    private final int iconResource;

    public MenuDrawerItem(int id, String title, int iconResource) {
        this.id = id;
        this.title = title;
        this.iconResource = iconResource;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResource() {
        return iconResource;
    }
}
