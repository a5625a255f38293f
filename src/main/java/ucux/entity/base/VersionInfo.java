/*
 * Serializable bean describing a published app build. It holds file and package names, icon, url,
 * size and date as strings, current and minimum version strings each with their words, and the
 * imgList strings. Every field starts null. The versions are plain strings, so any comparison with
 * the installed version happens in the caller.
 */
package ucux.entity.base;

import java.io.Serializable;
import java.util.List;

/**
 * App version info: below minAppVer forces an update, below curAppVer suggests one.
 */
public class VersionInfo implements Serializable {
    private String apkName;
    private String packageName;
    private String icon;
    private String url;
    private String size;
    private String date;
    private String curAppVer;
    private String curVerWords;
    /**
     * Holds text such as "3.2.0". Compared as a String it orders lexically, so "3.10.0" sorts
     * before "3.9.0"; split it into numbers before ranking versions.
     */
    private String minAppVer;
    private String minVerWords;
    private List<String> imgList;

    public String getApkName() { return apkName; }
    public void setApkName(String apkName) { this.apkName = apkName; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getCurAppVer() { return curAppVer; }
    public void setCurAppVer(String curAppVer) { this.curAppVer = curAppVer; }
    public String getCurVerWords() { return curVerWords; }
    public void setCurVerWords(String curVerWords) { this.curVerWords = curVerWords; }
    public String getMinAppVer() { return minAppVer; }
    public void setMinAppVer(String minAppVer) { this.minAppVer = minAppVer; }
    public String getMinVerWords() { return minVerWords; }
    public void setMinVerWords(String minVerWords) { this.minVerWords = minVerWords; }
    public List<String> getImgList() { return imgList; }
    public void setImgList(List<String> imgList) { this.imgList = imgList; }
}
