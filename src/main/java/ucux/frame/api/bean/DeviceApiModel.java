package ucux.frame.api.bean;

/**
 * 设备信息.
 */
public class DeviceApiModel {
    public String Brand;
    public String Model;
    public String OSVer;
}
