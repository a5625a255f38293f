/*
 * Holds only a nullable Long id with a plain getter and setter.
 */
package ucux.entity.relation;

public class UserFriendReqeust {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
