// Stand-in for the AppLovin MAX SDK: a loaded ad (none ever is).
package com.applovin.mediation;

public interface MaxAd {
}
