/*
 * Plain bean whose private profile fields are each reached through a get and set pair, such as
 * getUID and setTel. UserApi.getCurrentUser and SnsApi.registerUserByInitCodeAsync both emit it
 * once the ApiResult is unwrapped. UID is a primitive long that starts at 0, while id and the
 * strings start null. The no-argument constructor builds an empty User for the setters to fill.
 */
package ucux.entity.relation.user;

/**
 * The account's user profile.
 */
public class User {
    private Long id;
    private long UID;
    private String Tel;
    private String Code;
    private String Name;
    private String Pic;
    private String Desc;

    public User() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUID() {
        return UID;
    }

    public void setUID(long UID) {
        this.UID = UID;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String Pic) {
        this.Pic = Pic;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }
}
