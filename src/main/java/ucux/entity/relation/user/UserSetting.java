/*
 * UserApi.getUserSetting emits this type, which carries a Long id reached through getId and setId.
 */
package ucux.entity.relation.user;

public class UserSetting {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
