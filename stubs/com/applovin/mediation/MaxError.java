// Stand-in for the AppLovin MAX SDK: the error handed to failure callbacks.
package com.applovin.mediation;

public interface MaxError {
}
