package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.EvlafenApi;

import rx.Subscription;

// Shared base of the request models: holds the API service and the subscription of the running request.
public class BaseApiModel {

    /**
     * Created once per model from the shared ApiClient instance.
     */
    protected ApiClient apiClient;
    protected EvlafenApi apiService;
    /**
     * Set by each subclass constructor. Callers can use it to unsubscribe from the running
     * request.
     */
    protected Subscription subscription;

    public BaseApiModel(){
        apiClient = ApiClient.getInstance();
        apiService = apiClient.getApiService();
    }

    /**
     * Returns null only if a subclass constructor did not assign a subscription.
     */
    public Subscription getSubscription() {
        return subscription;
    }
}
