/*
 * Rebuilds the shared list of server image URLs held by Server_Image_Select_Activity for the
 * module and submodule read from the URLEncoder singleton. The entry method clears the list and
 * dispatches on the module name, and each helper appends the one ServerListManager list whose
 * submodule key matches. All comparisons ignore case, and through the entry method a module or
 * submodule with no matching branch leaves the list empty.
 */
package mig.app.photomagix.server;

public class ServerDataLoader {
	
	/**
	 * Precondition: server_images_complete_urls and the module name must be non-null, since both
	 * are dereferenced directly. Clearing first means repeated calls replace the contents instead
	 * of appending duplicates; for example, two calls for effect and ghost leave one copy of the
	 * ghost list, not two.
	 */
	public static void intializedSeverList() {
		
		if (!(Server_Image_Select_Activity.server_images_complete_urls.isEmpty())) {
			Server_Image_Select_Activity.server_images_complete_urls.clear();
		 } 
		
		// The module is looked up again for each comparison; the branches are exclusive, so at
		// most one helper runs per call. Example: a module of "Clipart" matches "clipart" because
		// case is ignored.
		if (URLEncoder.getInstance().getModule().equalsIgnoreCase("effect")) {
			doEffectListIntialization();
		}else if (URLEncoder.getInstance().getModule().equalsIgnoreCase("collage")) {
			doCollageListIntialization();
		}else if (URLEncoder.getInstance().getModule().equalsIgnoreCase("clipart")) {
			doClipArtListIntialization();
		}else if (URLEncoder.getInstance().getModule().equalsIgnoreCase("greeting")) {
			doGreetingListIntialization();
		}else if (URLEncoder.getInstance().getModule().equalsIgnoreCase("text")) {
			doTextListIntialization();
		}else if (URLEncoder.getInstance().getModule().equalsIgnoreCase("border")) {
			doBorderFrameListIntialization();
		}
	}
	

	/**
	 * Appends without clearing, so calling it directly instead of through intializedSeverList adds
	 * to whatever is already in the URL list; the same holds for each helper below.
	 */
	public static void doBorderFrameListIntialization() {
		
		// The submodule name must be non-null; any value other than border1 or border2 adds
		// nothing.
		if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("border1")) {
			// addAll appends the border list's current elements in order, after anything already
			// in the URL list.
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getBorder1BorderArrayList());
		} else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("border2")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getBorder2BorderArrayList());
		}
	}


	/**
	 * Submodule names are matched per module, so "nature" here picks the nature effect list, while
	 * the same name under clipart picks the nature clip art list.
	 */
	public static void doEffectListIntialization() {
		if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("ghost")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getGhostEffectList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("fun")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getFunEffectList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("nature")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getNatureEffectList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("paper")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getPaparEffectList());
		}
	}
	
	public static void doCollageListIntialization() {
		
		if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("blank")) {
			
		} else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("facebook")) {
			
		} else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("gplus")) {
			
		} else if (!URLEncoder.getInstance().getSubModule().equalsIgnoreCase("other")) {
			
		}
	}
	
	/**
	 * Only "callout" is recognized for text; any other text submodule leaves the URL list
	 * unchanged.
	 */
	public static void doTextListIntialization() {
		
		if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("callout")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getCalloutTextList());
		}
		
	}
	
	/**
	 * Eleven clip art submodules are recognized, and the key that equals the submodule, ignoring
	 * case, decides which single list is appended.
	 */
	public static void doClipArtListIntialization() {
		
		if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("accessories")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getAccessoriesClipArtList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("baby")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getBabyClipArtList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("birthday")) {
			// "birthday" is also a greeting key; only the module chosen in intializedSeverList
			// decides whether the clip art or the greeting list is used.
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getBirthdayClipArtList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("flag")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getFlagClipArtList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("funny")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getFunnyClipArtList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("monster")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getMonsterClipArtList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("music")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getMusicClipArtList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("nature")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getNatureClipArtList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("shapes")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getShapesClipArtList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("sports")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getSportsClipArtList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("travel")) {
			// travel is the last clip art key, so a submodule such as "animals" matches none and
			// leaves the list unchanged.
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getTravelClipArtList());
		}
	}
	
	/**
	 * Twenty greeting submodules are recognized. Keys are matched as whole strings, so a value
	 * with extra spaces or a plural form falls through every branch and adds nothing.
	 */
	public static void doGreetingListIntialization() {
		
		// Example: submodule "Diwali" fails the birthday, carnival, christmas and congratulation
		// tests, then equals "diwali" ignoring case, so only the Diwali greeting list is appended.
		if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("birthday")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getBirthdayGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("carnival")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getCarnivalGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("christmas")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getChristmasGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("congratulation")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getCongratulationGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("diwali")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getDiwaliGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("eid")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getEidGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("friendship")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getFriendshipGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("getwell")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getGetWellGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("halloween")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getHelloweenGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("holi")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getHoliGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("ilpalio")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getIlPalioGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("independence")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getIndependenceGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("latomatina")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getLatomantiaGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("love")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getLoveGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("mardigras")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getMardigrasGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("onamcards")) {
			// The key onamcards selects getOnamGreetingList; the submodule must carry the full
			// key, so "onam" alone matches nothing.
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getOnamGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("sorry")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getSorryGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("thankyou")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getThankyouGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("wedding")) {
			// Matching is whole-string, not prefix, so "weddinganniversary" does not stop at this
			// earlier wedding branch and reaches its own list below.
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getWeddingGreetingList());
		}else if (URLEncoder.getInstance().getSubModule().equalsIgnoreCase("weddinganniversary")) {
			Server_Image_Select_Activity.server_images_complete_urls.addAll(
					ServerListManager.getInstance().getWeddinganniversaryGreetingList());
		}
	}
}
