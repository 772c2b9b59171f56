// Stand-in for the ads SDK's load task: it names the AdView whose listener hears the outcome.
package adapi;

import com.google.android.gms.ads.AdView;

public final class AdLoadTask {
    public final AdView loader;

    public AdLoadTask(AdView loader) {
        this.loader = loader;
    }
}
