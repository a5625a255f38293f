/*
 * Keeps one Long id, exposed through getId and setId.
 */
package ucux.entity.sws.meta;

public class MetaCoursePublishRecord {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
