package ucux.entity.content;

import java.io.Serializable;

/**
 * 动态、消息等中的内容(附件)基类.
 */
public class BaseContent implements Serializable {
    public String Title;
    public String Desc;
    public String Url;
}
