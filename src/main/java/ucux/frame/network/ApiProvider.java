package ucux.frame.network;

import retrofit2.Retrofit;
import ucux.core.content.net.client.ApiClient;

/**
 * 提供接口服务 service:由当前的 {@link ApiClient#getRetrofit()} 创建,Retrofit 重建(环境或 token 变更)后随之重建;
 * 设为 null 时下次使用重新创建.
 */
public class ApiProvider<S> {

    private final Class<S> clazz;
    private S service;
    private Retrofit retrofit;

    public ApiProvider(Class<S> clazz) {
        this.clazz = clazz;
    }

    public S getService() {
        Retrofit current = ApiClient.getRetrofit();
        if (service == null || current != retrofit) {
            retrofit = current;
            service = current.create(clazz);
        }
        return service;
    }

    public void setService(S service) {
        this.service = service;
    }
}
