// Stand-in for Google Mobile Ads' load error (not served by any registry here).
package com.google.android.gms.ads;

public class LoadAdError {
}
