package ucux.entity.content;

import java.io.Serializable;

/**
 * 信息中的内容(图片、语音、链接等附件)的基类.
 */
public class BaseContent implements Serializable {
    /** 内容类型. */
    public int Type;
    public String Title;
    public String Desc;
    public String Url;
}
