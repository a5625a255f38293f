/*
 * Holds a single nullable Long id through getId and setId.
 */
package ucux.entity.session.blog;

public class Tag {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
