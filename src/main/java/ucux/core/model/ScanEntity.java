package ucux.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览的参数:图片、首先显示的位置、可否删除与长按的操作.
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
