/*
 * Menu entry that gives MenuDisplay its Name and Icon fields. The public capitalised fields hold
 * the entry's data, while id is a private boxed Long behind accessors and may be null.
 */
package ucux.entity.base;

import ucux.impl.MenuDisplay;

/**
 * A menu entry of the user's app menus. Type is the menu group that the list is queried by
 * (1 is the settings list); ActType and Url tell MenuActProcessor what a tap does.
 */
public class AppMenu implements MenuDisplay {
    private Long id;
    public int Type;
    public int ActType;
    public String Url;
    public String Name;
    public String Icon;

    public AppMenu() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return Name;
    }

    @Override
    public String getIcon() {
        return Icon;
    }
}
