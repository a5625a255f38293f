package ucux.entity.content;

/**
 * 网页内容.
 */
public class WebPageContent extends BaseContent {

    public WebPageContent() {
    }

    public WebPageContent(String title, String url) {
        Title = title;
        Url = url;
    }
}
