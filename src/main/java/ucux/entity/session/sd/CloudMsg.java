/*
 * Holds a single nullable Long id with a getter and a setter.
 */
package ucux.entity.session.sd;

public class CloudMsg {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
