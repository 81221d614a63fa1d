// Stand-in for the ad SDK (an ad service): only what the game calls.
package com.google.ads;

public interface Ad
{
}
