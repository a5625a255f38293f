package ucux.entity.common;

/**
 * 用户的首页网页.
 */
public class HomeWebPage {
    public String Url;
}
