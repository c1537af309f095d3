/*
 * Maps each gateway code from 1 to 5 to a short key and a host name; several codes share the same
 * host.
 */
package app.ads.model;

public enum GatewayServer {
    HT(1, "ht", "gw.first-network.example"),
    ZTJ(2, "ztj", "gw.second-network.example"),
    HJ(3, "hj", "gw.first-network.example"),
    SZHL(4, "szhl", "gw.first-network.example"),
    GZHL(5, "gzhl", "gw.second-network.example");

    private int code;
    private String key;
    private String host;

    GatewayServer(int code, String key, String host) {
        this.code = code;
        this.key = key;
        this.host = host;
    }

    public int getCode() {
        return code;
    }

    public String getHost() {
        return host;
    }

    public String getKey() {
        return key;
    }

    public static GatewayServer[] allServers() {
        // Builds a new array on each call, in declaration order.
        return new GatewayServer[] {HT,ZTJ,HJ,SZHL,GZHL};
    }

    public static String hostForCode(int code) {
        // Linear scan over values(); an unknown code such as 0 or 9 falls back to HT's host.
        for (GatewayServer server : GatewayServer.values()) {
            if (server.getCode() == code) {
                return server.getHost();
            }
        }
        return HT.host;
    }

    public static String keyForCode(int code) {
        // Same scan as hostForCode, with an unknown code falling back to HT's key.
        for (GatewayServer server : GatewayServer.values()) {
            if (server.getCode() == code) {
                return server.getKey();
            }
        }
        return HT.key;
    }

}
