// Stand-in for Google Mobile Ads' reward item (not served by any registry here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
