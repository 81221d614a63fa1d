// Stand-in for the ad SDK (an ad service): only what the game calls.
package com.google.ads;

import java.util.Set;

public class AdRequest
{
	public enum ErrorCode { INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR }

	// Keywords only target real ads.
	public void setKeywords(Set<String> keywords)
	{
	}
}
