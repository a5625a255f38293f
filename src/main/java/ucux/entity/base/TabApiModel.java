/*
 * Tab record with a nullable Long id and an int ActType behind accessors; ActType reads 0 until it
 * is set.
 */
package ucux.entity.base;

/**
 * A home tab as the server sends it. ActType picks the tab's fragment.
 */
public class TabApiModel {
    private Long id;
    private int ActType;

    public TabApiModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getActType() {
        return ActType;
    }

    public void setActType(int ActType) {
        this.ActType = ActType;
    }
}
