/*
 * Keeps one shared ServerListManager object, reached through getInstance, that stores a string
 * list for each effect, greeting, clip-art, collage, text and border category. Each list is
 * written by its setter and read back by the matching getter, which returns the stored reference
 * itself. Nothing here creates, fills or copies a list, so every field is null until its setter
 * runs. ServerInnerDataLoader reads these getters to fill the activity's list, so the setter for
 * the selected category must run before that loader does.
 */
package mig.app.photomagix.server;

import java.util.ArrayList;

public class ServerListManager {
	
	/**
	 * The single shared object; null until the first getInstance call, then kept for the rest of
	 * the process.
	 */
	private static ServerListManager self = null;
	/**
	 * Effect lists; each holds exactly the reference last passed to its setter.
	 */
	private ArrayList<String> ghostEffectList;
	
	private ArrayList<String> gradientEffectList;
	private ArrayList<String> paperEffectList;
	private ArrayList<String> natureEffectList;
	private ArrayList<String> funEffectList;
	
	/**
	 * Greeting lists, one per greeting sub-module that ServerInnerDataLoader recognises, each null
	 * until set.
	 */
	private ArrayList<String> birthdayGreetingList;
	private ArrayList<String> carnivalGreetingList;
	private ArrayList<String> christmasGreetingList;
	private ArrayList<String> congratulationGreetingList;
	private ArrayList<String> diwaliGreetingList;
	private ArrayList<String> eidGreetingList;
	private ArrayList<String> friendshipGreetingList;
	private ArrayList<String> getWellGreetingList;
	private ArrayList<String> helloweenGreetingList;
	private ArrayList<String> holiGreetingList;
	private ArrayList<String> ilPalioGreetingList;
	private ArrayList<String> independenceGreetingList;
	private ArrayList<String> latomantiaGreetingList;
	private ArrayList<String> loveGreetingList;
	private ArrayList<String> mardigrasGreetingList;
	private ArrayList<String> onamGreetingList;
	private ArrayList<String> sorryGreetingList;
	private ArrayList<String> thankyouGreetingList;
	private ArrayList<String> weddingGreetingList;
	private ArrayList<String> weddinganniversaryGreetingList;
	
	/**
	 * Clip-art lists, eleven in all, matching the eleven clip-art branches of the loader.
	 */
	private ArrayList<String> accessoriesClipArtList;
	private ArrayList<String> babyClipArtList;
	private ArrayList<String> birthdayClipArtList;
	private ArrayList<String> flagClipArtList;
	private ArrayList<String> funnyClipArtList;
	private ArrayList<String> monsterClipArtList;
	private ArrayList<String> musicClipArtList;
	private ArrayList<String> natureClipArtList;
	private ArrayList<String> shapesClipArtList;
	private ArrayList<String> sportsClipArtList;
	private ArrayList<String> travelClipArtList;
	
	
	/**
	 * Collage lists, null until their setters run.
	 */
	private ArrayList<String> facebookCollageList;
	private ArrayList<String> gplusCollageList;
	private ArrayList<String> blankCollageList;
	private ArrayList<String> otherCollageList;
	
	/**
	 * The only text list; the loader reads it for the text module's "callout" sub-module.
	 */
	private ArrayList<String> calloutTextList;
	
	/**
	 * The two border lists, read for the "border1" and "border2" sub-modules of the border module.
	 */
	private ArrayList<String> border1BorderArrayList;
	private ArrayList<String> border2BorderArrayList;
	
    /**
     * Being public, this lets code build separate objects with every list null; lists set on such
     * an object are never seen by getInstance callers, including ServerInnerDataLoader.
     */
    public ServerListManager (){
		
	}
    
    /**
     * Creates the object on the first call and returns that same object on every later call, so
     * all setters and getters reached through here share one set of lists.
     */
    public static ServerListManager getInstance(){
		if(self == null){
			
			self = new ServerListManager();
		}
		return self;
	}

	/**
	 * Getters return the stored list itself, so changes made through the returned reference alter
	 * the list held here; the loader copies its elements into the activity's list at call time.
	 */
	public ArrayList<String> getGhostEffectList() {
		return ghostEffectList;
	}

	/**
	 * Setters store the given reference without copying, so later changes the caller makes to that
	 * list show through the getter. A null argument is stored as is.
	 */
	public void setGhostEffectList(ArrayList<String> ghostEffectList) {
		this.ghostEffectList = ghostEffectList;
	}

	public ArrayList<String> getGradientEffectList() {
		return gradientEffectList;
	}

	public void setGradientEffectList(ArrayList<String> gradientEffectList) {
		this.gradientEffectList = gradientEffectList;
	}

	/**
	 * Read by the loader's "paper" effect branch; it returns the paperEffectList field.
	 */
	public ArrayList<String> getPaparEffectList() {
		return paperEffectList;
	}

	public void setPaparEffectList(ArrayList<String> paparEffectList) {
		this.paperEffectList = paparEffectList;
	}

	public ArrayList<String> getNatureEffectList() {
		return natureEffectList;
	}

	public void setNatureEffectList(ArrayList<String> natureEffectList) {
		this.natureEffectList = natureEffectList;
	}

	public ArrayList<String> getFunEffectList() {
		return funEffectList;
	}

	public void setFunEffectList(ArrayList<String> funEffectList) {
		this.funEffectList = funEffectList;
	}
	
	/**
	 * Read for the greeting sub-module "birthday"; it is a separate list from birthdayClipArtList,
	 * which serves the clip-art "birthday" sub-module.
	 */
	public ArrayList<String> getBirthdayGreetingList() {
		return birthdayGreetingList;
	}

	public void setBirthdayGreetingList(ArrayList<String> birthdayGreetingList) {
		this.birthdayGreetingList = birthdayGreetingList;
	}

	public ArrayList<String> getCarnivalGreetingList() {
		return carnivalGreetingList;
	}

	public void setCarnivalGreetingList(ArrayList<String> carnivalGreetingList) {
		this.carnivalGreetingList = carnivalGreetingList;
	}

	public ArrayList<String> getChristmasGreetingList() {
		return christmasGreetingList;
	}

	public void setChristmasGreetingList(ArrayList<String> christmasGreetingList) {
		this.christmasGreetingList = christmasGreetingList;
	}

	public ArrayList<String> getCongratulationGreetingList() {
		return congratulationGreetingList;
	}

	public void setCongratulationGreetingList(
			ArrayList<String> congratulationGreetingList) {
		this.congratulationGreetingList = congratulationGreetingList;
	}

	public ArrayList<String> getDiwaliGreetingList() {
		return diwaliGreetingList;
	}

	public void setDiwaliGreetingList(ArrayList<String> diwaliGreetingList) {
		this.diwaliGreetingList = diwaliGreetingList;
	}

	public ArrayList<String> getEidGreetingList() {
		return eidGreetingList;
	}

	public void setEidGreetingList(ArrayList<String> eidGreetingList) {
		this.eidGreetingList = eidGreetingList;
	}

	public ArrayList<String> getFriendshipGreetingList() {
		return friendshipGreetingList;
	}

	public void setFriendshipGreetingList(
			ArrayList<String> friendshipGreetingList) {
		this.friendshipGreetingList = friendshipGreetingList;
	}

	public ArrayList<String> getGetWellGreetingList() {
		return getWellGreetingList;
	}

	public void setGetWellGreetingList(ArrayList<String> getWellGreetingList) {
		this.getWellGreetingList = getWellGreetingList;
	}

	/**
	 * Read by the loader when the greeting sub-module is "halloween".
	 */
	public ArrayList<String> getHelloweenGreetingList() {
		return helloweenGreetingList;
	}

	public void setHelloweenGreetingList(ArrayList<String> helloweenGreetingList) {
		this.helloweenGreetingList = helloweenGreetingList;
	}

	public ArrayList<String> getHoliGreetingList() {
		return holiGreetingList;
	}

	public void setHoliGreetingList(ArrayList<String> holiGreetingList) {
		this.holiGreetingList = holiGreetingList;
	}

	public ArrayList<String> getIlPalioGreetingList() {
		return ilPalioGreetingList;
	}

	public void setIlPalioGreetingList(ArrayList<String> ilPalioGreetingList) {
		this.ilPalioGreetingList = ilPalioGreetingList;
	}

	public ArrayList<String> getIndependenceGreetingList() {
		return independenceGreetingList;
	}

	public void setIndependenceGreetingList(
			ArrayList<String> independenceGreetingList) {
		this.independenceGreetingList = independenceGreetingList;
	}

	/**
	 * Read by the loader when the greeting sub-module is "latomatina".
	 */
	public ArrayList<String> getLatomantiaGreetingList() {
		return latomantiaGreetingList;
	}

	public void setLatomantiaGreetingList(ArrayList<String> latomantiaGreetingList) {
		this.latomantiaGreetingList = latomantiaGreetingList;
	}

	public ArrayList<String> getLoveGreetingList() {
		return loveGreetingList;
	}

	public void setLoveGreetingList(ArrayList<String> loveGreetingList) {
		this.loveGreetingList = loveGreetingList;
	}

	public ArrayList<String> getMardigrasGreetingList() {
		return mardigrasGreetingList;
	}

	public void setMardigrasGreetingList(ArrayList<String> mardigrasGreetingList) {
		this.mardigrasGreetingList = mardigrasGreetingList;
	}

	/**
	 * Read by the loader when the greeting sub-module is "onamcards".
	 */
	public ArrayList<String> getOnamGreetingList() {
		return onamGreetingList;
	}

	public void setOnamGreetingList(ArrayList<String> onamGreetingList) {
		this.onamGreetingList = onamGreetingList;
	}

	public ArrayList<String> getSorryGreetingList() {
		return sorryGreetingList;
	}

	public void setSorryGreetingList(ArrayList<String> sorryGreetingList) {
		this.sorryGreetingList = sorryGreetingList;
	}

	public ArrayList<String> getThankyouGreetingList() {
		return thankyouGreetingList;
	}

	public void setThankyouGreetingList(ArrayList<String> thankyouGreetingList) {
		this.thankyouGreetingList = thankyouGreetingList;
	}

	public ArrayList<String> getWeddingGreetingList() {
		return weddingGreetingList;
	}

	public void setWeddingGreetingList(ArrayList<String> weddingGreetingList) {
		this.weddingGreetingList = weddingGreetingList;
	}

	/**
	 * Read for the sub-module "weddinganniversary"; it is a different list from
	 * weddingGreetingList, which serves "wedding".
	 */
	public ArrayList<String> getWeddinganniversaryGreetingList() {
		return weddinganniversaryGreetingList;
	}

	public void setWeddinganniversaryGreetingList(
			ArrayList<String> weddinganniversaryGreetingList) {
		this.weddinganniversaryGreetingList = weddinganniversaryGreetingList;
	}

	/**
	 * Clip-art accessors follow; each getter is read by exactly one branch of the loader's
	 * clip-art helper.
	 */
	public ArrayList<String> getAccessoriesClipArtList() {
		return accessoriesClipArtList;
	}

	public void setAccessoriesClipArtList(ArrayList<String> accessoriesClipArtList) {
		this.accessoriesClipArtList = accessoriesClipArtList;
	}

	public ArrayList<String> getBabyClipArtList() {
		return babyClipArtList;
	}

	public void setBabyClipArtList(ArrayList<String> babyClipArtList) {
		this.babyClipArtList = babyClipArtList;
	}

	public ArrayList<String> getBirthdayClipArtList() {
		return birthdayClipArtList;
	}

	public void setBirthdayClipArtList(ArrayList<String> birthdayClipArtList) {
		this.birthdayClipArtList = birthdayClipArtList;
	}

	public ArrayList<String> getFlagClipArtList() {
		return flagClipArtList;
	}

	public void setFlagClipArtList(ArrayList<String> flagClipArtList) {
		this.flagClipArtList = flagClipArtList;
	}

	public ArrayList<String> getFunnyClipArtList() {
		return funnyClipArtList;
	}

	public void setFunnyClipArtList(ArrayList<String> funnyClipArtList) {
		this.funnyClipArtList = funnyClipArtList;
	}

	public ArrayList<String> getMonsterClipArtList() {
		return monsterClipArtList;
	}

	public void setMonsterClipArtList(ArrayList<String> monsterClipArtList) {
		this.monsterClipArtList = monsterClipArtList;
	}

	public ArrayList<String> getMusicClipArtList() {
		return musicClipArtList;
	}

	public void setMusicClipArtList(ArrayList<String> musicClipArtList) {
		this.musicClipArtList = musicClipArtList;
	}

	/**
	 * Serves the clip-art "nature" sub-module; the effect "nature" sub-module reads
	 * natureEffectList instead.
	 */
	public ArrayList<String> getNatureClipArtList() {
		return natureClipArtList;
	}

	public void setNatureClipArtList(ArrayList<String> natureClipArtList) {
		this.natureClipArtList = natureClipArtList;
	}

	public ArrayList<String> getShapesClipArtList() {
		return shapesClipArtList;
	}

	public void setShapesClipArtList(ArrayList<String> shapesClipArtList) {
		this.shapesClipArtList = shapesClipArtList;
	}

	public ArrayList<String> getSportsClipArtList() {
		return sportsClipArtList;
	}

	public void setSportsClipArtList(ArrayList<String> sportsClipArtList) {
		this.sportsClipArtList = sportsClipArtList;
	}

	public ArrayList<String> getTravelClipArtList() {
		return travelClipArtList;
	}

	public void setTravelClipArtList(ArrayList<String> travelClipArtList) {
		this.travelClipArtList = travelClipArtList;
	}

	/**
	 * Each collage getter returns whatever its setter last stored, or null before any set.
	 */
	public ArrayList<String> getFacebookCollageList() {
		return facebookCollageList;
	}

	public void setFacebookCollageList(ArrayList<String> facebookCollageList) {
		this.facebookCollageList = facebookCollageList;
	}

	public ArrayList<String> getGplusCollageList() {
		return gplusCollageList;
	}

	public void setGplusCollageList(ArrayList<String> gplusCollageList) {
		this.gplusCollageList = gplusCollageList;
	}

	public ArrayList<String> getBlankCollageList() {
		return blankCollageList;
	}

	public void setBlankCollageList(ArrayList<String> blankCollageList) {
		this.blankCollageList = blankCollageList;
	}

	public ArrayList<String> getOtherCollageList() {
		return otherCollageList;
	}

	public void setOtherCollageList(ArrayList<String> otherCollageList) {
		this.otherCollageList = otherCollageList;
	}
	
	
	/**
	 * Returns the list the loader appends when the module is "text" and the sub-module is
	 * "callout".
	 */
	public ArrayList<String> getCalloutTextList() {
		return calloutTextList;
	}

	public void setCalloutTextList(ArrayList<String> calloutTextList) {
		this.calloutTextList = calloutTextList;
	}

	/**
	 * Returns the list the loader appends when the module is "border" and the sub-module is
	 * "border1".
	 */
	public ArrayList<String> getBorder1BorderArrayList() {
		return border1BorderArrayList;
	}

	public void setBorder1BorderArrayList(ArrayList<String> border1BorderArrayList) {
		this.border1BorderArrayList = border1BorderArrayList;
	}

	public ArrayList<String> getBorder2BorderArrayList() {
		return border2BorderArrayList;
	}

	/**
	 * Replacing a list after the loader has run does not change the activity's list;
	 * intializedSeverList must run again to pick up the new contents.
	 */
	public void setBorder2BorderArrayList(ArrayList<String> border2BorderArrayList) {
		this.border2BorderArrayList = border2BorderArrayList;
	}

}
