package app.ads.util;

import app.ads.model.GatewayServer;

/**
 * Where the bundled config lies and which gateway serves the API.
 */
public class ConfigResourceKeys {

    /**
     * Asset names: the plain config, or the one encrypted with the package-derived key.
     */
    public static String getConfigKey(boolean plain) {
        return plain ? "htgm.json" : "htgm.dat";
    }

    /**
     * The gateway host of the company code; the channel does not change it.
     */
    public static String resolveHost(Integer companyCode, String channel) {
        return GatewayServer.hostForCode(companyCode);
    }
}
