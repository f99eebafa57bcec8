/*
 * Follows the same module and sub module selection as ResourceLoader, but only writes string tags
 * to the shared URLEncoder and loads no drawables. Callers set two R.string ids on the single
 * shared instance and then call buildURL, which picks an initializer by module. That initializer
 * sets the URLEncoder module tag, then a sub module tag chosen by a switch. Its state is separate
 * from ResourceLoader's, so each class needs its own setModule and setSubModule calls.
 */
package mig.app.photomagix;

import mig.app.photomagix.server.URLEncoder;

public class UrlBuilder
{
	/**
	 * Built on the first getInstance call and returned from then on, so the stored ids persist
	 * between callers.
	 */
	private static UrlBuilder loader;

	/**
	 * These hold R.string ids. While they are still 0 no case matches, since Android never assigns
	 * 0 to a resource.
	 */
	private int module;
	private int subModule;
	
	public static UrlBuilder getInstance(){
		if(loader == null){
			loader = new UrlBuilder();
		}
		return loader;
	}
	
	/**
	 * Six modules are handled. R.string.mystyle and any other id fall through and leave URLEncoder
	 * unchanged. Example: module R.string.greetings with sub module R.string.love sets URLEncoder
	 * to "greeting" and "love".
	 */
	public  void buildURL(){
		switch(getModule()){
		case R.string.text:
			doInitializeTextResources();
			break;
		case R.string.effects:
			doInitializeEffectResources();
			break;
		case R.string.clipart:
			doInitializeClipartResources();
			break;
		case R.string.greetings:
			doInitializeGreetingsResources();
			break;
		case R.string.collage:
			doInitializeCollageResources();
			break;
		case R.string.bordernframes:
			doInitializeBorderFramesResources();
			break;
		}
	}
	
	/**
	 * The module tag is written before the switch, so it changes even when the sub module matches
	 * neither case.
	 */
	private void doInitializeBorderFramesResources() {
		URLEncoder.getInstance().setModule("border");
		switch(getSubModule()){
		case R.string.border1 :
			URLEncoder.getInstance().setSubModule("border1");
			break;
		case R.string.border2 :
			URLEncoder.getInstance().setSubModule("border2");
			break;
		}
	}

	/**
	 * greeting
	 */
	private void doInitializeGreetingsResources() {
		// Tags are per-case literals and are not always the resource name. For each id they equal
		// the tags ResourceLoader sends to ModuleManager.
		URLEncoder.getInstance().setModule("greeting");
		switch(getSubModule()){
		case R.string.birthday:
			URLEncoder.getInstance().setSubModule("birthday");
			break;
		case R.string.congratulation:
			URLEncoder.getInstance().setSubModule("congratulation");
			break;
		case R.string.festivals:
			URLEncoder.getInstance().setSubModule("eid");
			break;
		case R.string.friendship:
			URLEncoder.getInstance().setSubModule("friendship");
			break;
		case R.string.getwell:
			URLEncoder.getInstance().setSubModule("getwell");
			break;
		case R.string.greetphrases:
			URLEncoder.getInstance().setSubModule("halloween");
			break;
		case R.string.independance:
			URLEncoder.getInstance().setSubModule("independence");
			break;
		case R.string.love:
			URLEncoder.getInstance().setSubModule("love");
			break;
		case R.string.sorry:
			URLEncoder.getInstance().setSubModule("sorry");
			break;
		case R.string.thank_you:
			URLEncoder.getInstance().setSubModule("thankyou");
			break;
		case R.string.wedding:
			URLEncoder.getInstance().setSubModule("wedding");
			break;
		case R.string.wedding_anniversary:
			URLEncoder.getInstance().setSubModule("weddinganniversary");
			break;
		}
	}

	private void doInitializeTextResources() {
		URLEncoder.getInstance().setModule("text");
		switch(getSubModule()){
		case R.string.textcallout:
			URLEncoder.getInstance().setSubModule("callout");
			break;
		}
	}

	/**
	 * An unmatched sub module still switches the module tag to "clipart" but leaves the previous
	 * URLEncoder sub module tag in place.
	 */
	private void doInitializeClipartResources() {
		URLEncoder.getInstance().setModule("clipart");
		switch(getSubModule()){
		case R.string.accessories:
			//set sub module for the current module
			URLEncoder.getInstance().setSubModule("accessories");
			break;
		case R.string.baby:
			URLEncoder.getInstance().setSubModule("baby");
			break;
		case R.string.birthday:
			URLEncoder.getInstance().setSubModule("birthday");
			break;
		case R.string.flag:
			URLEncoder.getInstance().setSubModule("flag");
			break;
		case R.string.funny:
			URLEncoder.getInstance().setSubModule("funny");
			break;
		case R.string.monster:
			URLEncoder.getInstance().setSubModule("monster");
			break;
		case R.string.music:
			URLEncoder.getInstance().setSubModule("music");
			break;
		case R.string.nature:
			URLEncoder.getInstance().setSubModule("nature");
			break;
		case R.string.shapes:
			URLEncoder.getInstance().setSubModule("shapes");
			break;
		case R.string.sports:
			URLEncoder.getInstance().setSubModule("sports");
			break;
		case R.string.travel:
			URLEncoder.getInstance().setSubModule("travel");
			break;
		}
	}

	private void doInitializeCollageResources() {
		URLEncoder.getInstance().setModule("collage");
		switch(getSubModule()){
		case R.string.blank:
			URLEncoder.getInstance().setSubModule("blank");
			break;
		case R.string.facebook:
			URLEncoder.getInstance().setSubModule("facebook");
			break;
		}
	}

	private void doInitializeEffectResources() {
		URLEncoder.getInstance().setModule("effect");
		switch(getSubModule()){
		case R.string.borderframeeffect:
			URLEncoder.getInstance().setSubModule("border");
			break;
		case R.string.funeffect:
			URLEncoder.getInstance().setSubModule("fun");
			break;
		case R.string.ghosteffect:
			URLEncoder.getInstance().setSubModule("ghost");
			break;
		case R.string.gradientteffect:
			URLEncoder.getInstance().setSubModule("nature");
			break;
		case R.string.natureeffect:
			URLEncoder.getInstance().setSubModule("nature");
			break;
		case R.string.papereffect:
			URLEncoder.getInstance().setSubModule("paper");
			break;
		}
	}

	public int getModule() {
		return module;
	}

	public void setModule(int module) {
		this.module = module;
	}

	public int getSubModule() {
		return subModule;
	}

	/**
	 * Only stores the id; URLEncoder changes only when buildURL runs afterwards.
	 */
	public void setSubModule(int subModule) {
		this.subModule = subModule;
	}

}
