// Stand-in for the AdMob SDK's Ad: whatever an ad was served into.
package com.google.ads;

public interface Ad {
}
