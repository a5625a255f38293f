/*
 * Carries a single Long id, which is null until setId runs.
 */
package ucux.entity.relation;

public class UserRequest {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
