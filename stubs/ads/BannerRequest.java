// Stand-in for the ads SDK's ad request: it only carries the callback holder it was built with.
package ads;

import task.CallbackHolder;

public final class BannerRequest {
    public final CallbackHolder holder;

    public BannerRequest(CallbackHolder holder) {
        this.holder = holder;
    }
}
