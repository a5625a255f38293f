/*
 * Carries a single Long id, which is null until it is assigned.
 */
package ucux.entity.session.mp;

public class MPMsg {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
