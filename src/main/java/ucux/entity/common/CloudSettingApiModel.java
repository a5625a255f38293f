/*
 * The public Key and Val fields are read and written directly and start null. The private Long id
 * is reached only through getId and setId.
 */
package ucux.entity.common;

/**
 * A cloud setting of the server: a Key and its value text (Val, often JSON).
 */
public class CloudSettingApiModel {
    private Long id;
    public String Key;
    public String Val;

    public CloudSettingApiModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
