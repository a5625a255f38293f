/*
 * Carries just a Long id, which starts null, with plain accessors.
 */
package ucux.entity.session.blog;

public class Follow {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
