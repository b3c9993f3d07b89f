// Stand-in for the Google consent SDK: the stored ad consent.
package com.google.ads.consent;

public enum ConsentStatus {
  UNKNOWN,
  NON_PERSONALIZED,
  PERSONALIZED
}
