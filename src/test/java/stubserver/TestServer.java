package stubserver;

import android.content.Context;

import com.altanex.view.ConstantUrl;
import com.facebook.Request;
import com.fenririx.Engine.AppConstants;
import com.fenririx.Engine.EngineConfigSharedData;
import com.fenririx.Engine.Engine_SharedPreference;

import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;
import mig.app.photomagix.mainmenu.picasa.fragments.AlbumListFragment;
import mig.app.photomagix.server.JsonDownloadTask;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.text.location.GooglePlaces;

// starts the replacement server once and points the app's URL settings at it
public class TestServer {

	private static ReplacementServer server;

	public static synchronized ReplacementServer start() {
		if (server == null)
			server = ReplacementServer.start();
		String base = server.base();
		JsonDownloadTask.CATALOGUE_URL = base + "content/PhotomagixCategories/index/2";
		ServerDataHandler.BASEURL = base + "content/img/photoapp/";
		ConstantUrl.MAINPAGELINK1 = base + "catalog/Services/shop/android.php";
		ConstantUrl.UNIQUE_VERSION_LINK = base + "catalog/Services/shop/checkpackid.php";
		ConstantUrl.SERVICE_UNIQUE_LINK = base + "catalog/Services/shop/android.php?view=uniqueid";
		AppConstants.REGISTRATION_LINK = AppConstants.PRIMARY_REGISTRATION_LINK = base + "primary/V6/masterdetail/appregistration.php?";
		AppConstants.FEEDBACK_URL = base + "feedback/WriteFeedBack.php?";
		InternetSectionFragment.FLICKR_PHOTOS_URL = base + "flickr/services/rest/?method=flickr.people.getPublicPhotos&api_key=";
		AlbumListFragment.PICASA_FEED_URL = base + "picasa/data/feed/api/user/";
		GooglePlaces.PLACES_SEARCH_URL = base + "maps/maps/api/place/search/json?";
		Request.GRAPH_URL = base + "graph/";
		return server;
	}

	// the engine's update link is kept in its preferences
	public static void pointUpdateLink(Context context) {
		String apk = start().base() + "primary/update/PhotoMagix.apk";
		new Engine_SharedPreference(context).setUpdateUrl(apk);
		new EngineConfigSharedData(context).setAppUpdateLink(apk);
	}
}
