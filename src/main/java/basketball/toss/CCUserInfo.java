/*
 * Static holder for the one ad ctrl: null until it is set, and the last call to the setter wins.
 */
package basketball.toss;

/**
 * Keeps the CCAdsCtrl that the ad classes report to.
 */
public class CCUserInfo
{
	private static CCAdsCtrl cAdsCtrl = null;

	public static void setcAdsCtrlInterface(CCAdsCtrl adsCtrl)
	{
		cAdsCtrl = adsCtrl;
	}

	public static CCAdsCtrl getcAdsCtrlInterface()
	{
		return cAdsCtrl;
	}
}
