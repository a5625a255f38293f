/*
 * OtherApi.getHomeWebPage fetches this and saves it to UserCache under the current uid, and Url
 * starts null.
 */
package ucux.entity.common;

/**
 * The user's home web page.
 */
public class HomeWebPage {
    public String Url;
}
