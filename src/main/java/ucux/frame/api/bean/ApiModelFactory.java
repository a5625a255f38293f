/*
 * Fills a DeviceApiModel from android.os.Build with the brand, model and OS release string,
 * reading them fresh on every call.
 */
package ucux.frame.api.bean;

import android.os.Build;

/**
 * Creates API parameter models.
 */
public class ApiModelFactory {

    /** This device's info. */
    public static DeviceApiModel createDeviceApiModel() {
        DeviceApiModel model = new DeviceApiModel();
        model.Brand = Build.BRAND;
        model.Model = Build.MODEL;
        model.OSVer = Build.VERSION.RELEASE;
        return model;
    }
}
