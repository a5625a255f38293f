/*
 * A plain device descriptor whose public fields ApiModelFactory fills from Build values.
 */
package ucux.frame.api.bean;

/**
 * Device info.
 */
public class DeviceApiModel {
    public String Brand;
    public String Model;
    public String OSVer;
}
