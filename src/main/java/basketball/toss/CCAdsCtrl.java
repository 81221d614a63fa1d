/*
 * Callbacks through which the ad classes report that a banner or interstitial was shown, with an
 * event name, or that one failed to arrive.
 */
package basketball.toss;

/**
 * What the ad classes report to. MyActivity implements it and answers each interstitial report
 * with a new request.
 */
public interface CCAdsCtrl
{
	void onSuccessReceiveBannerAd(String event);

	void onFailedToReceiveBannerAd();

	void onSuccessReceiveInterstitialAd(String event);

	void onFailedToReceiveInterstitialAd();
}
