package ucux.entity.content;

/**
 * 名片:Title为名称,Desc为说明,Url为二维码中的内容.
 */
public class VCardContent extends BaseContent {
}
