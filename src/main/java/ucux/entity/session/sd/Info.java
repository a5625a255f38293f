/*
 * Carries only a Long id, which is null until setId runs.
 */
package ucux.entity.session.sd;

public class Info {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
