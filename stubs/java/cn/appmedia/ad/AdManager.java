// Stand-in for the AppMedia SDK's AdManager: keeps the app id (aid) the banners ask with.
package cn.appmedia.ad;

public class AdManager {
	static String aid;

	public static void setAid(String id) {
		aid = id;
	}
}
