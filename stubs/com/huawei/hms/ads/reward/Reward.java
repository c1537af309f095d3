// Stand-in for the Huawei HMS ads SDK's reward of a rewarded ad.
package com.huawei.hms.ads.reward;

public class Reward {
}
