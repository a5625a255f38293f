/*
 * Carries only a nullable Long id, read and written through accessors.
 */
package ucux.entity.base;

public class SysMsg {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
