/*
 * PublicApi.getSceneAndPlugins returns lists of this type, and it keeps only a Long id with
 * accessors.
 */
package ucux.entity.common;

public class PlugScense {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
