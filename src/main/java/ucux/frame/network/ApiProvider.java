/*
 * Caches one Retrofit service per interface and rebuilds it when ApiClient returns a different
 * Retrofit instance.
 */
package ucux.frame.network;

import retrofit2.Retrofit;
import ucux.core.content.net.client.ApiClient;

/**
 * Provides the API service: created from the current {@link ApiClient#getRetrofit()}, and again after Retrofit is rebuilt (environment or token change);
 * set to null to recreate it on next use.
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
        // The Retrofit instances are compared by identity. A new instance makes the next call
        // create a fresh service, and setService(null) forces the same.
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
