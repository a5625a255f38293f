/*
 * Ad record behind accessors: a nullable Long id, the int ADType slot, and the Pic and Url
 * strings. ADType reads 0 until set, a value outside the 1 and 2 that the ADType annotation
 * allows.
 */
package ucux.entity.common;

/**
 * An ad. ADType is the slot that the ad lists are queried by; Pic is the image shown and Url the
 * target of a tap.
 */
public class AD {
    private Long id;
    private int ADType;
    private String Pic;
    private String Url;

    public AD() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getADType() {
        return ADType;
    }

    public void setADType(int ADType) {
        this.ADType = ADType;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String Pic) {
        this.Pic = Pic;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
