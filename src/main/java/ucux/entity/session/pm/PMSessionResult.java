/*
 * Wraps only a Long id, exposed through getId and setId.
 */
package ucux.entity.session.pm;

public class PMSessionResult {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
