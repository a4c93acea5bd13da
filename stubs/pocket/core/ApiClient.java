// Stand-in for the pocket ad SDK's own internals, which no registry serves (the tree holds only its
// wrappers, com.zh.pocket.PocketSdk and com.zh.pocket.ads.*). There is no ad service here: every
// request to it fails, and no ad platform is ever made, so the wrappers take their no-ad paths.
package core;

import com.zh.pocket.api.RequestCallback;

public class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /** The ad service is not rebuilt: every request fails. */
    public <T> void request(String path, Object requestBean, RequestCallback<T> callback) {
        callback.onFailure(new IllegalStateException("no ad service for " + path));
    }
}
