/*
 * Rebuilds the shared string list Server_Image_Select_Activity.server_images_complete_urls from
 * one list held by the ServerListManager singleton. The list is chosen by the module and
 * sub-module strings in ModuleManager. intializedSeverList empties the shared list, branches on
 * the module to one of the do...Intialization helpers, and that helper branches on the sub-module
 * and appends the matching list. Both strings must be set before the call, and the chosen list
 * must already have been stored through its ServerListManager setter. When no string matches, the
 * shared list is left empty.
 */
package mig.app.photomagix.server;

/**
 * Holds no state of its own: every method is static and writes into the activity's static list, so
 * calls from any caller act on that one list.
 */
public class ServerInnerDataLoader {

	/**
	 * Call this after the module and sub-module have been chosen; a later change to either is not
	 * reflected until this runs again.
	 */
	public static void intializedSeverList(){

		//Clearing Current Local Image List to Fill The Updated One
		if(!Server_Image_Select_Activity.server_images_complete_urls.isEmpty()){
			Server_Image_Select_Activity.server_images_complete_urls.clear();
		}

		// Comparisons ignore case, so "Effect" or "EFFECT" also reach the effect helper.
		// getModule() must not return null, because equalsIgnoreCase is called on its result. Only
		// the first matching branch runs, and a module outside these six names leaves the list
		// just cleared.
		if(ModuleManager.getInstance().getModule().equalsIgnoreCase("effect")){
			doEffectListIntialization();
		}

		else if(ModuleManager.getInstance().getModule().equalsIgnoreCase("collage")){
			doCollageListIntialization();
		}

		else if(ModuleManager.getInstance().getModule().equalsIgnoreCase("clipart")){
			doClipArtListIntialization();
		}

		else if(ModuleManager.getInstance().getModule().equalsIgnoreCase("greeting")){
			doGreetingListIntialization();
		}

		else if(ModuleManager.getInstance().getModule().equalsIgnoreCase("text")){
			doTextListIntialization();
		}

		else if(ModuleManager.getInstance().getModule().equalsIgnoreCase("border")){
			doBorderFrameListIntialization();
		}
	}

	/**
	 * Adds the "border1" or "border2" list and nothing for any other sub-module. Like every helper
	 * here it is public and does not clear first, so a direct call appends after whatever the
	 * shared list already holds.
	 */
	public static void doBorderFrameListIntialization(){

		if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("border1")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getBorder1BorderArrayList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("border2")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getBorder2BorderArrayList());
		}
	}

	/**
	 * Picks one of four effect lists by sub-module. Because nothing is cleared here, calling this
	 * twice directly with sub-module "ghost" and a ghost list of 3 entries leaves 6 entries, the
	 * same three twice; going through intializedSeverList avoids that by clearing first.
	 */
	public static void doEffectListIntialization(){

		if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("ghost")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getGhostEffectList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("fun")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getFunEffectList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("nature")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getNatureEffectList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("paper")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getPaparEffectList());
		}
	}

	public static void doCollageListIntialization(){

		if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("blank")){

		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("facebook")){

		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("gplus")){

		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("other")){

		}
	}

	/**
	 * Only the "callout" sub-module adds anything for the text module; any other sub-module leaves
	 * the shared list unchanged.
	 */
	public static void doTextListIntialization(){

		if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("callout")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getCalloutTextList());
		}
	}

	/**
	 * Maps eleven clip-art sub-module names to their lists, and at most one branch runs per call.
	 * getSubModule() must not be null, for the same reason as the module check.
	 */
	public static void doClipArtListIntialization(){

		if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("accessories")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getAccessoriesClipArtList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("baby")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getBabyClipArtList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("birthday")){

			// The sub-module "birthday" also exists under the greeting module; which list is
			// appended depends only on which helper intializedSeverList chose from the module.
			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getBirthdayClipArtList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("flag")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getFlagClipArtList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("funny")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getFunnyClipArtList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("monster")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getMonsterClipArtList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("music")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getMusicClipArtList());

		}
		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("nature")){

			// "nature" here appends the clip-art list, while the same sub-module under the effect
			// module appends getNatureEffectList.
			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getNatureClipArtList());

		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("shapes")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getShapesClipArtList());

		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("sports")){
			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getSportsClipArtList());

		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("travel")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getTravelClipArtList());

		}
	}

	/**
	 * Maps twenty greeting sub-module names to their lists. The sub-module text must equal one
	 * name in full, ignoring case, to add anything.
	 */
	public static void doGreetingListIntialization(){
		
		if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("birthday")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getBirthdayGreetingList());

		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("carnival")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getCarnivalGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("christmas")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getChristmasGreetingList());

		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("congratulation")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getCongratulationGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("diwali")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getDiwaliGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("eid")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getEidGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("friendship")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getFriendshipGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("getwell")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getGetWellGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("halloween")){

			// The sub-module string must read "halloween" to reach this list.
			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getHelloweenGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("holi")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getHoliGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("ilpalio")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getIlPalioGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("independence")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getIndependenceGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("latomatina")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getLatomantiaGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("love")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getLoveGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("mardigras")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getMardigrasGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("onamcards")){

			// The sub-module must read "onamcards"; a plain "onam" matches no branch and adds
			// nothing.
			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getOnamGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("sorry")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getSorryGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("thankyou")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getThankyouGreetingList());
		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("wedding")){

			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getWeddingGreetingList());

		}

		else if(ModuleManager.getInstance().getSubModule().equalsIgnoreCase("weddinganniversary")){

			// equalsIgnoreCase compares whole strings, so "weddinganniversary" never falls into
			// the earlier "wedding" branch, and the order of these two branches does not matter.
			Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getWeddinganniversaryGreetingList());
		}
	}
}
