/*
 * Stores a single Long id behind a getter and setter, and it starts null.
 */
package ucux.entity.common.fileshare;

public class DownFileBlock {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
