package ucux.frame.api.bean;

import android.os.Build;

/**
 * 接口参数模型的创建.
 */
public class ApiModelFactory {

    /** 当前设备的信息. */
    public static DeviceApiModel createDeviceApiModel() {
        DeviceApiModel model = new DeviceApiModel();
        model.Brand = Build.BRAND;
        model.Model = Build.MODEL;
        model.OSVer = Build.VERSION.RELEASE;
        return model;
    }
}
