/*
 * The two-argument constructor sets only Title and Url, leaving Type at 0 and Desc null.
 */
package ucux.entity.content;

/**
 * Web page content.
 */
public class WebPageContent extends BaseContent {

    public WebPageContent() {
    }

    public WebPageContent(String title, String url) {
        Title = title;
        Url = url;
    }
}
