package ucux.core.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图文资讯:标题、正文与图片地址.
 */
public class ScanEntity implements Serializable {
    public String Title;
    public String Content;
    public ArrayList<String> Images = new ArrayList<>();
}
