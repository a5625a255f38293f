/*
 * Stores only a nullable Long id behind a getter and a setter.
 */
package ucux.entity.session;

public class Comment {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
