/*
 * Fetches a JSON catalogue of downloadable content on a background thread, then copies its
 * item-name lists into ServerListManager and records server details for each subcategory in the
 * database through DBManager. A caller gets the shared instance with getInstance, which also
 * stores the Context that parseJson later uses for resources and database access, and then calls
 * doJsonRequest with a ServiceParser. JsonDownloadTask reports back through the JsonDownload
 * callbacks, and success hands the text to parseJson. Both outcomes set the static downloadStatus
 * before notifying the ServiceParser, and a parse also replaces the static BASEURL with the value
 * found in the response.
 */
package mig.app.photomagix.server;

import android.content.Context;

import java.util.ArrayList;

import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.SubCatServerDetail;
import mig.app.photomagix.magixDB.model.SubCategory;
import mig.app.photomagix.slidingmenu.SubModules;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerDataHandler {

	/**
	 * Static and overwritten on every getInstance call, so parseJson uses whichever Context was
	 * passed most recently. It must hold a usable Context by the time a download succeeds, because
	 * parseJson reads string resources and opens DBManager with it.
	 */
	public static Context context;
	/**
	 * Starts as DOWNLOADING_FAILED, so code that reads it before any request has finished sees a
	 * failure. The doJsonRequest callbacks overwrite it with each result.
	 */
	public static JsonDownloadStatus downloadStatus = JsonDownloadStatus.DOWNLOADING_FAILED;

	/**
	 * Created on the first getInstance call and reused afterwards; the null check has no locking
	 * around it.
	 */
	private static ServerDataHandler handler;

	/**
	 * Default base location for content. parseJson overwrites it with the response's "url" value
	 * before reading anything else, so it holds the server's value only once a parse has got that
	 * far.
	 */
	public static String BASEURL = "http://content.example/img/photoapp/";

	/**
	 * Key names looked up in the response. Group objects such as clipart, effect and greeting sit
	 * under photoapp, and the subcategory array names sit inside each group's data object.
	 */
	public static final String PHOTO_APP = "photoapp";
	public static final String COLLAGE = "collage";
	public static final String COLLAGE_EXTENSION = ".jpg";
	public static final String COLLAGE_OTHER = "other";
	public static final String COLLAGE_BLANK = "blank";
	public static final String COLLAGE_FACEBOOK = "facebook";

	public static final String COLLAGE_G_PLUS = "gplus";

	public static final String CLIPART = "clipart";
	public static final String CLIPART_MUSIC = "music";
	public static final String CLIPART_SPORTS = "sports";
	public static final String CLIPART_MONESTER = "monster";
	public static final String CLIPART_FLAG = "flag";
	public static final String CLIPART_BABY = "baby";
	public static final String CLIPART_FUNNY = "funny";
	public static final String CLIPART_ACCESSORIES = "accessories";
	public static final String CLIPART_BIRTHDAY = "birthday";
	public static final String CLIPART_TRAVEL = "travel";
	public static final String CLIPART_NATURE = "nature";
	public static final String CLIPART_SHAPES = "shapes";
	public static final String CLIPART_EXTENSION = ".png";

	public static final String EFFECT = "effect";
	public static final String EFFECT_BORDER = "border";
	public static final String EFFECT_FUN = "fun";
	public static final String EFFECT_NATURE = "nature";
	public static final String EFFECT_GHOST = "ghost";
	public static final String EFFECT_PAPER = "paper";
	public static final String EFFECT_EXTENSION = ".png";

	public static final String GREETING = "greeting";
	/**
	 * Same text as CLIPART_BIRTHDAY, but the two never clash: one is read from the greeting data
	 * object and the other from the clipart data object.
	 */
	public static final String GREETING_BIRTHDAY = "birthday";
	public static final String GREETING_CARNIVAL = "carnival";
	public static final String GREETING_HALLOWEEN = "halloween";
	public static final String GREETING_LOVE = "love";
	public static final String GREETING_EXTENSION = ".jpg";
	public static final String GREETING_WEDDINGANNIVERSARY = "weddinganniversary";
	public static final String GREETING_WEDDING = "wedding";
	public static final String GREETING_CHRISTMAS = "christmas";
	public static final String GREETING_CONGRATULATION = "congratulation";
	public static final String GREETING_EID = "eid";
	public static final String GREETING_MARDIGRAS = "mardigras";
	public static final String GREETING_SORRY = "sorry";
	public static final String GREETING_ILPALIO = "ilpalio";
	public static final String GREETING_DIWALI = "diwali";
	public static final String GREETING_HOLI = "holi";
	public static final String GREETING_ONAMCARDS = "onamcards";
	public static final String GREETING_THANKYOU = "thankyou";
	public static final String GREETING_FRIENDSHIP = "friendship";
	public static final String GREETING_LATOMANIA = "latomatina";
	public static final String GREETING_GETWELL = "getwell";
	public static final String GREETING_INDEPENDENCE = "independence";

	/**
	 * Same text as EFFECT_BORDER, but it is read directly under photoapp rather than inside the
	 * effect group.
	 */
	public static final String BORDEDnFRAME = "border";
	public static final String BORDERnFRAME_EXTENSION = ".png";
	public static final String BORDERnFRAME_BORDER_1 = "border1";
	public static final String BORDERnFRAME_BORDER_2 = "border2";
	
	public static final String TEXT = "text";
	public static final String TEXT_CALLOUT = "callout";
	public static final String TEXT_EXTENSION = ".png";

	/**
	 * Key of the top-level string in the response that replaces BASEURL.
	 */
	public static String BASEURI = "url";

	/**
	 * Keys read in every group: "ext" holds one file extension shared by all of that group's
	 * subcategories, and "data" holds the object of named arrays.
	 */
	private final String EXT = "ext";
	private final String DATA = "data";

	/**
	 * Returns the shared handler and stores appContext in the static context field first, even
	 * when the instance already exists.
	 */
	public static ServerDataHandler getInstance(Context appContext) {
		context = appContext;
		if (handler == null) {
			handler = new ServerDataHandler();
		}
		return handler;
	}

	/**
	 * Starts an asynchronous fetch and reports the outcome to serviceParser. A download error
	 * leads to onParsingFailed. A successful download whose text fails to parse also ends in
	 * onParsingFailed instead of onParsingComplete.
	 */
	public void doJsonRequest(final ServiceParser serviceParser) {
		System.out.println("ServerDataHandler.doJsonRequest()");
		// The anonymous JsonDownload captures serviceParser, which is why the parameter is
		// declared final.
		JsonDownloadTask downloadTask = new JsonDownloadTask(
				new JsonDownload() {

					@Override
					public void success(String json) {
						try {
							System.out.println("ServerDataHandler json is "
									+ json);
							// If parseJson throws partway, the lists and database rows stored
							// before the failing key stay in place, and BASEURL may already have
							// changed. Only the status and the callback report the failure.
							parseJson(json);
							// The status is set before onParsingComplete, so the listener can read
							// DOWNLOADED_SUCCESSFULLY from inside its own callback.
							downloadStatus = JsonDownloadStatus.DOWNLOADED_SUCCESSFULLY;

							serviceParser.onParsingComplete();

						} catch (JSONException e) {
							// Any missing key or wrong value type in the response lands here,
							// because the org.json getters throw JSONException. The whole parse is
							// then reported as failed.
							downloadStatus = JsonDownloadStatus.DOWNLOADING_FAILED;

							serviceParser.onParsingFailed();

							e.printStackTrace();
						}
					}

					@Override
					public void error(String error) {
						// A download error never reaches parseJson, so BASEURL and the stored
						// lists keep their previous values.
						downloadStatus = JsonDownloadStatus.DOWNLOADING_FAILED;
						System.out.println("ServerDataHandler error =" + error);

						serviceParser.onParsingFailed();
					}
				});
		// Runs the task off the caller's thread; JsonDownloadTask is used as the thread's
		// Runnable.
		startDownloading(downloadTask);
	}

	/**
	 * Each call creates a fresh thread. Repeated doJsonRequest calls therefore run side by side,
	 * and each parse writes to the same static fields and ServerListManager lists.
	 */
	private void startDownloading(JsonDownloadTask downloadTask) {
		Thread t = new Thread(downloadTask);
		t.start();
	}

	// Stores the server item lists and records per-subcategory server details
	// (item count, downloaded count, extension) in the database.
	private void parseJson(String json) throws JSONException {
		// DBManager is obtained through the static context, so getInstance must already have run
		// with a usable Context.
		DBManager dbManager = DBManager.getDbmanager(context);
		JSONObject mainJsonObject = new JSONObject(json);

		// Read first, so a response without "url" fails before any list or database row is
		// touched.
		BASEURL = mainJsonObject.getString(BASEURI);

		// Every content group sits under the photoapp object. A missing group stops the parse at
		// that group, after the earlier groups have already been stored.
		JSONObject photoAppObject = mainJsonObject.getJSONObject(PHOTO_APP);

		JSONObject clipArtObject = photoAppObject.getJSONObject(CLIPART);
		// A group splits into "data", which holds one array of item names per subcategory, and
		// "ext", a single extension string for the whole group.
		JSONObject clipArtDataObject = clipArtObject.getJSONObject(DATA);
		// Every subcategory below follows the same three steps. First it stores the names in
		// ServerListManager, then it finds the SubCategory by its display name and the group's
		// number (2000 for clipart), and finally it saves a SubCatServerDetail.
		ServerListManager.getInstance().setAccessoriesClipArtList(
				convertJsonArrayToArrayList(clipArtDataObject
						.getJSONArray(CLIPART_ACCESSORIES)));

		// The name passed is the string resource text for the current locale, resolved from the
		// SubModules resource id.
		SubCategory subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.ACCESSORIES.NAMERESID),
						2000);
		// The arguments, in order: the subcategory id, the number of items the server lists (the
		// array length, so 12 names gives 12), the count that DBManager reports as already
		// downloaded for that id, and the clipart group's "ext" value.
		SubCatServerDetail catServerDetail = new SubCatServerDetail(
				subCategory.getSubcatID(), clipArtDataObject.getJSONArray(
						CLIPART_ACCESSORIES).length(), dbManager.getSubCatDownloaded(
								subCategory.getSubcatID()), clipArtObject.getString(EXT));

		// This is called again on every successful parse with fresh counts; what happens to an
		// earlier row for the same subcategory depends on DBManager.
		dbManager.addSubCatServerDetails(
				catServerDetail);

		// Same pattern as above. The array is fetched twice, once for the list and once for its
		// length, and both fetches read the same key.
		ServerListManager.getInstance().setBabyClipArtList(
				convertJsonArrayToArrayList(clipArtDataObject
						.getJSONArray(CLIPART_BABY)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources()
				.getString(SubModules.BABY.NAMERESID),
				2000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				clipArtDataObject.getJSONArray(CLIPART_BABY).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), clipArtObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);
		ServerListManager.getInstance().setBirthdayClipArtList(
				convertJsonArrayToArrayList(clipArtDataObject
						.getJSONArray(CLIPART_BIRTHDAY)));

		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.BIRTHDAY_CLIPART.NAMERESID),
						2000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				clipArtDataObject.getJSONArray(CLIPART_BIRTHDAY).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), clipArtObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);

		ServerListManager.getInstance().setFlagClipArtList(
				convertJsonArrayToArrayList(clipArtDataObject
						.getJSONArray(CLIPART_FLAG)));
		subCategory = dbManager
				.getSubCategoryByName(
						context.getResources().getString(
								SubModules.FLAG.NAMERESID),
								2000);

		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				clipArtDataObject.getJSONArray(CLIPART_FLAG).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), clipArtObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);

		ServerListManager.getInstance().setFunnyClipArtList(
				convertJsonArrayToArrayList(clipArtDataObject
						.getJSONArray(CLIPART_FUNNY)));

		subCategory = dbManager
				.getSubCategoryByName(
						context.getResources().getString(
								SubModules.FUNNY.NAMERESID),
								2000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				clipArtDataObject.getJSONArray(CLIPART_FUNNY).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), clipArtObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);

		ServerListManager.getInstance().setMonsterClipArtList(
				convertJsonArrayToArrayList(clipArtDataObject
						.getJSONArray(CLIPART_MONESTER)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.MONSTER.NAMERESID),
						2000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				clipArtDataObject.getJSONArray(CLIPART_MONESTER).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), clipArtObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);

		ServerListManager.getInstance().setMusicClipArtList(
				convertJsonArrayToArrayList(clipArtDataObject
						.getJSONArray(CLIPART_MUSIC)));

		subCategory = dbManager
				.getSubCategoryByName(
						context.getResources().getString(
								SubModules.MUSIC.NAMERESID),
								2000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				clipArtDataObject.getJSONArray(CLIPART_MUSIC).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), clipArtObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);

		ServerListManager.getInstance().setNatureClipArtList(
				convertJsonArrayToArrayList(clipArtDataObject
						.getJSONArray(CLIPART_NATURE)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.NATURE.NAMERESID),
						2000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				clipArtDataObject.getJSONArray(CLIPART_NATURE).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), clipArtObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);

		ServerListManager.getInstance().setShapesClipArtList(
				convertJsonArrayToArrayList(clipArtDataObject
						.getJSONArray(CLIPART_SHAPES)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.SHAPES.NAMERESID),
						2000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				clipArtDataObject.getJSONArray(CLIPART_SHAPES).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), clipArtObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);
		ServerListManager.getInstance().setSportsClipArtList(
				convertJsonArrayToArrayList(clipArtDataObject
						.getJSONArray(CLIPART_SPORTS)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.SPORTS.NAMERESID),
						2000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				clipArtDataObject.getJSONArray(CLIPART_SPORTS).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), clipArtObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);

		ServerListManager.getInstance().setTravelClipArtList(
				convertJsonArrayToArrayList(clipArtDataObject
						.getJSONArray(CLIPART_TRAVEL)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.TRAVEL.NAMERESID),
						2000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				clipArtDataObject.getJSONArray(CLIPART_TRAVEL).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), clipArtObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);

		// the meme faces take the funny items, as ResourceLoader has them
		ServerListManager.getInstance().setFunnyClipArtList(
				convertJsonArrayToArrayList(clipArtDataObject
						.getJSONArray(CLIPART_FUNNY)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.MEME_FACES.NAMERESID),
						2000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				clipArtDataObject.getJSONArray(CLIPART_FUNNY).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), clipArtObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);

		// Effect subcategories repeat the clipart pattern, using group number 1000 and the effect
		// group's own "ext" value.
		JSONObject effectObject = photoAppObject.getJSONObject(EFFECT);
		JSONObject effectDataObject = effectObject.getJSONObject(DATA);
		ServerListManager.getInstance().setGhostEffectList(
				convertJsonArrayToArrayList(effectDataObject
						.getJSONArray(EFFECT_GHOST)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.GHOSTEFFECT.NAMERESID),
						1000);
		// The extension comes from effectObject and the item count from the array inside
		// effectDataObject.
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				effectDataObject.getJSONArray(EFFECT_GHOST).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), effectObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);
		ServerListManager.getInstance().setFunEffectList(
				convertJsonArrayToArrayList(effectDataObject
						.getJSONArray(EFFECT_FUN)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.FUNEFFECT.NAMERESID),
						1000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				effectDataObject.getJSONArray(EFFECT_FUN).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), effectObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);
		ServerListManager.getInstance().setNatureEffectList(
				convertJsonArrayToArrayList(effectDataObject
						.getJSONArray(EFFECT_NATURE)));

		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.NATUREEFFECT.NAMERESID),
						1000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				effectDataObject.getJSONArray(EFFECT_NATURE).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), effectObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);

		ServerListManager.getInstance().setPaparEffectList(
				convertJsonArrayToArrayList(effectDataObject
						.getJSONArray(EFFECT_PAPER)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.PAPEREFFECT.NAMERESID),
						1000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				effectDataObject.getJSONArray(EFFECT_PAPER).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), effectObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);

		ServerListManager.getInstance().setGradientEffectList(
				convertJsonArrayToArrayList(effectDataObject
						.getJSONArray(EFFECT_NATURE)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.GRADIENTEFFECT.NAMERESID),
						1000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				effectDataObject.getJSONArray(EFFECT_NATURE).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), effectObject.getString(EXT));

		dbManager.addSubCatServerDetails(
				catServerDetail);

		// Greeting subcategories use group number 3000 and the greeting group's extension.
		JSONObject greetingsObject = photoAppObject
				.getJSONObject(GREETING);
		JSONObject greetingsDataObject = greetingsObject
				.getJSONObject(DATA);

		ServerListManager.getInstance().setBirthdayGreetingList(
				convertJsonArrayToArrayList(greetingsDataObject
						.getJSONArray(GREETING_BIRTHDAY)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.BIRTHDAY.NAMERESID),
						3000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				greetingsDataObject.getJSONArray(GREETING_BIRTHDAY)
				.length(), dbManager
				.getSubCatDownloaded(subCategory.getSubcatID()), greetingsObject.getString(EXT));
		dbManager.addSubCatServerDetails(
				catServerDetail);

		ServerListManager.getInstance().setCongratulationGreetingList(
				convertJsonArrayToArrayList(greetingsDataObject
						.getJSONArray(GREETING_CONGRATULATION)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.CONGRATULATION.NAMERESID),
						3000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				greetingsDataObject.getJSONArray(GREETING_CONGRATULATION)
						.length(), dbManager
						.getSubCatDownloaded(subCategory.getSubcatID()), greetingsObject.getString(EXT));
		dbManager.addSubCatServerDetails(
				catServerDetail);

		ServerListManager.getInstance().setEidGreetingList(
				convertJsonArrayToArrayList(greetingsDataObject
						.getJSONArray(GREETING_EID)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.FESTIVALS.NAMERESID),
				3000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				greetingsDataObject.getJSONArray(GREETING_EID).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), greetingsObject.getString(EXT));
		dbManager.addSubCatServerDetails(
				catServerDetail);

		ServerListManager.getInstance().setFriendshipGreetingList(
				convertJsonArrayToArrayList(greetingsDataObject
						.getJSONArray(GREETING_FRIENDSHIP)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.FRIENDSHIP.NAMERESID),
						3000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				greetingsDataObject.getJSONArray(GREETING_FRIENDSHIP)
						.length(), dbManager
						.getSubCatDownloaded(subCategory.getSubcatID()), greetingsObject.getString(EXT));
		dbManager.addSubCatServerDetails(
				catServerDetail);
		ServerListManager.getInstance().setGetWellGreetingList(
				convertJsonArrayToArrayList(greetingsDataObject
						.getJSONArray(GREETING_GETWELL)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.GETWELL.NAMERESID),
						3000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				greetingsDataObject.getJSONArray(GREETING_GETWELL)
						.length(), dbManager
						.getSubCatDownloaded(subCategory.getSubcatID()), greetingsObject.getString(EXT));
		dbManager.addSubCatServerDetails(
				catServerDetail);

		ServerListManager.getInstance().setHelloweenGreetingList(
				convertJsonArrayToArrayList(greetingsDataObject
						.getJSONArray(GREETING_HALLOWEEN)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.GREETPHRASES.NAMERESID),
						3000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				greetingsDataObject.getJSONArray(GREETING_HALLOWEEN)
						.length(), dbManager
						.getSubCatDownloaded(subCategory.getSubcatID()), greetingsObject.getString(EXT));
		dbManager.addSubCatServerDetails(
				catServerDetail);
		ServerListManager.getInstance().setLoveGreetingList(
				convertJsonArrayToArrayList(greetingsDataObject
						.getJSONArray(GREETING_LOVE)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.LOVE.NAMERESID),
						3000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				greetingsDataObject.getJSONArray(GREETING_LOVE).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), greetingsObject.getString(EXT));
		dbManager.addSubCatServerDetails(
				catServerDetail);

		ServerListManager.getInstance().setSorryGreetingList(
				convertJsonArrayToArrayList(greetingsDataObject
						.getJSONArray(GREETING_SORRY)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.SORRY.NAMERESID),
						3000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				greetingsDataObject.getJSONArray(GREETING_SORRY).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), greetingsObject.getString(EXT));
		dbManager.addSubCatServerDetails(
				catServerDetail);
		ServerListManager.getInstance().setThankyouGreetingList(
				convertJsonArrayToArrayList(greetingsDataObject
						.getJSONArray(GREETING_THANKYOU)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.THANKYOU.NAMERESID),
						3000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				greetingsDataObject.getJSONArray(GREETING_THANKYOU)
						.length(), dbManager
						.getSubCatDownloaded(subCategory.getSubcatID()), greetingsObject.getString(EXT));
		dbManager.addSubCatServerDetails(
				catServerDetail);
		
		ServerListManager.getInstance().setWeddingGreetingList(
				convertJsonArrayToArrayList(greetingsDataObject
						.getJSONArray(GREETING_WEDDING)));
		subCategory = dbManager
				.getSubCategoryByName(context.getResources()
						.getString(SubModules.WEDDING.NAMERESID),
						3000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				greetingsDataObject.getJSONArray(GREETING_WEDDING).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), greetingsObject.getString(EXT));
		dbManager.addSubCatServerDetails(
				catServerDetail);

		ServerListManager.getInstance().setWeddinganniversaryGreetingList(
				convertJsonArrayToArrayList(greetingsDataObject
						.getJSONArray(GREETING_WEDDINGANNIVERSARY)));
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.WEDDINGANNIVERSARY.NAMERESID),
						3000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				greetingsDataObject.getJSONArray(GREETING_WEDDINGANNIVERSARY)
						.length(), dbManager
						.getSubCatDownloaded(subCategory.getSubcatID()), greetingsObject.getString(EXT));
		dbManager.addSubCatServerDetails(
				catServerDetail);

		// Border arrays are read from the object under the border key of photoapp. Both border
		// subcategories use group number 4000 and that object's extension.
		JSONObject border_1Object = photoAppObject.getJSONObject(BORDEDnFRAME);
		JSONObject border_1DataObject = border_1Object.getJSONObject(DATA);
		ServerListManager.getInstance().setBorder1BorderArrayList(convertJsonArrayToArrayList(
				border_1DataObject.getJSONArray(BORDERnFRAME_BORDER_1)));
		
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.BORDER_1.NAMERESID),
						4000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				border_1DataObject.getJSONArray(BORDERnFRAME_BORDER_1).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), border_1Object.getString(EXT));
		dbManager.addSubCatServerDetails(
				catServerDetail);
		
		// The second border list comes from the same data object as the first, under the border2
		// key.
		ServerListManager.getInstance().setBorder2BorderArrayList(convertJsonArrayToArrayList(
				border_1DataObject.getJSONArray(BORDERnFRAME_BORDER_2)));
		
		subCategory = dbManager.getSubCategoryByName(context
				.getResources().getString(
						SubModules.BORDER_2.NAMERESID),
						4000);
		catServerDetail = new SubCatServerDetail(subCategory.getSubcatID(),
				border_1DataObject.getJSONArray(BORDERnFRAME_BORDER_2).length(),
				dbManager.getSubCatDownloaded(
						subCategory.getSubcatID()), border_1Object.getString(EXT));
		// Reaching the end without an exception means every list above has been stored, and
		// doJsonRequest then marks the download successful.
		dbManager.addSubCatServerDetails(
				catServerDetail);

	}

	/**
	 * Result of the most recent request, as stored in downloadStatus. There is no in-progress
	 * value, so while a request is running the field still shows the previous result.
	 */
	public enum JsonDownloadStatus {
		DOWNLOADED_SUCCESSFULLY, DOWNLOADING_FAILED;
	}

	/**
	 * Callbacks passed to JsonDownloadTask: success receives the response text to parse, and error
	 * receives a string that is only logged here.
	 */
	public interface JsonDownload {
		public void success(String json);

		public void error(String error);
	}

	/**
	 * Listener supplied to doJsonRequest. onParsingComplete follows a successful parse, and
	 * onParsingFailed follows either a download error or a JSONException from parsing.
	 */
	public interface ServiceParser {
		public void onParsingComplete();

		public void onParsingFailed();
	}

	/**
	 * Copies a JSONArray into a new list of strings by calling toString on each element, so
	 * numbers and nested values become their text form. For example, ["a.png", 3] yields "a.png"
	 * and "3".
	 */
	private ArrayList<String> convertJsonArrayToArrayList(JSONArray jsonArray)
			throws JSONException {
		ArrayList<String> list = new ArrayList<String>();
		// A null array yields an empty list instead of throwing. In parseJson the array is never
		// null here, since getJSONArray has already thrown for a missing key.
		if (jsonArray != null) {
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				// get(i) is used rather than getString(i), so a JSON null element is stored as the
				// text "null" instead of being rejected.
				list.add(jsonArray.get(i).toString());
			}
		}
		// Returns a new list on each call, so the setters in parseJson each receive their own
		// list.
		return list;
	}
}
