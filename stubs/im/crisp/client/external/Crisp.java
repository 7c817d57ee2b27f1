// Stand-in for the Crisp chat SDK (im.crisp.client.external, not served; no chat server): keeps the website id it is configured with.
package im.crisp.client.external;

import android.content.Context;

public final class Crisp {

    private static String websiteId;

    private Crisp() {
    }

    public static void configure(Context context, String websiteId) {
        Crisp.websiteId = websiteId;
    }

    static String getWebsiteId() {
        return websiteId;
    }
}
