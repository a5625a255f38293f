/*
 * Keeps one Long id with plain accessors, and it starts null.
 */
package ucux.entity.relation.user;

public class UserAppSetting {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
