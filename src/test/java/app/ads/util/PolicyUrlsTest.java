/*
 * Checks that policy URLs follow the company code and channel, and that gateway host and key
 * lookups fall back to a default for unknown codes.
 */
package app.ads.util;

import static org.junit.Assert.assertEquals;

import com.ht.adsdk.core.config.AdConfig;

import org.junit.Test;

import app.ads.model.GatewayServer;

public class PolicyUrlsTest {

    @Test
    public void policyUrlsFollowCompanyKeyAndOppoChannel() {
        AdConfig.companyCode = 2;
        AdConfig.channel = "oppo_cn";
        assertEquals("https://y.policy-host.example/web/ztj/privacy-policy2.html", PolicyUrls.getPrivacyPolicyUrl());
        AdConfig.channel = "huawei";
        assertEquals("https://y.policy-host.example/web/ztj/user-protocol.html", PolicyUrls.getUserProtocolUrl());
    }

    @Test
    public void gatewayLookupsFallBackToHt() {
        // Code 5 has its own gateway, while unmapped code 9 gets the default host and the "ht"
        // key; resolveHost with company code 2 lands on the same host as code 5.
        assertEquals("gw.second-network.example", GatewayServer.hostForCode(5));
        assertEquals("gw.first-network.example", GatewayServer.hostForCode(9));
        assertEquals("ht", GatewayServer.keyForCode(9));
        assertEquals("gw.second-network.example", ConfigResourceKeys.resolveHost(2, "huawei"));
    }
}
