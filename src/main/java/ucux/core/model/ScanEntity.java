/*
 * Serializable bundle of image viewer arguments: the ScanItem list, the index to open first, a
 * delete flag and long-press action labels. Both lists start empty. The setters copy the given
 * list into a new ArrayList, so later changes to the caller's list do not reach this object. The
 * getters hand out the live lists.
 */
package ucux.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Image viewer arguments: images, first position shown, deletable, and long-press actions.
 */
public class ScanEntity implements Serializable {
    private int firstPosition;
    private boolean canDel;
    private ArrayList<String> actions = new ArrayList<>();
    private ArrayList<ScanItem> items = new ArrayList<>();

    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    public List<String> getActions() {
        return actions;
    }

    public void setActions(List<String> actions) {
        this.actions = new ArrayList<>(actions);
    }

    public List<ScanItem> getItems() {
        return items;
    }

    public void setItems(List<ScanItem> items) {
        this.items = new ArrayList<>(items);
    }
}
