/*
 * Builds the privacy-policy and user-protocol page URLs. Each method turns the configured company
 * code into a path key through GatewayServer.keyForCode, then picks the second page variant when
 * the configured channel starts with a particular prefix.
 */
package app.ads.util;

import com.ht.adsdk.core.config.AdConfig;

import app.ads.model.GatewayServer;

/**
 * 隐私政策网址
 */

public class PolicyUrls {

	/**
	 * 获取隐私政策网址
	 *
	 */
	public static String getPrivacyPolicyUrl() {
		String thirdKey = GatewayServer.keyForCode(AdConfig.companyCode);
		if (AdConfig.channel.startsWith("oppo")) {
			return "https://y.policy-host.example/web/" + thirdKey + "/privacy-policy2.html";
		}
		return "https://y.policy-host.example/web/" + thirdKey + "/privacy-policy.html";
	}

	/**
	 * 获取服务协议网址
	 *
	 */
	public static String getUserProtocolUrl() {
		String thirdKey = GatewayServer.keyForCode(AdConfig.companyCode);
		if (AdConfig.channel.startsWith("oppo")) {
			return "https://y.policy-host.example/web/" + thirdKey + "/user-protocol2.html";
		}
		return "https://y.policy-host.example/web/" + thirdKey + "/user-protocol.html";
	}
}
