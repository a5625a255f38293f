package ucux.entity.content;

/**
 * Business card: Title is the name, Desc the description, Url the QR code's content.
 */
public class VCardContent extends BaseContent {
}
