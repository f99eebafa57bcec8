/*
 * Turns a module and a sub module, both held as Android string resource ids, into the drawables to
 * show and into string tags on the shared ModuleManager. Callers set the two ids with setModule
 * and setSubModule on the single shared instance, then call loadResource. loadResource picks one
 * private initializer by module, and that initializer picks a case by sub module. Each matched
 * case replaces thumb_arr and src_arr, and in six of the seven modules the initializer also names
 * the selection on ModuleManager, so both singletons end up describing it.
 */
package mig.app.photomagix;

import mig.app.photomagix.server.ModuleManager;

public class ResourceLoader{
	
	/**
	 * Created on the first getInstance call and kept for the life of the process, so the ids and
	 * arrays persist between callers.
	 */
	private static ResourceLoader loader;
	
	/**
	 * Both arrays are assigned together in every case that sets either one, so they always have
	 * the same length (one entry in every shown case) and are paired by index. Both stay null
	 * until some case matches.
	 */
	public  int[] thumb_arr;
	public  int[] src_arr;
	/**
	 * These hold R.string ids, not positions. They start at 0, which matches no case because
	 * Android never assigns 0 as a resource id, so loadResource does nothing until the module is
	 * set; with the sub module still 0, it only writes the ModuleManager module tag.
	 */
	private  int module;
	private  int subModule;
	
	public static ResourceLoader getInstance(){
		if(loader == null){
			loader = new ResourceLoader();
		}
		return loader;
	}
	
	/**
	 * The initializer reads the sub module itself, so setSubModule must also come before this
	 * call. A module id outside these seven changes nothing, and the arrays keep what an earlier
	 * call stored. Example: setModule(R.string.clipart), then setSubModule(R.string.baby), then
	 * loadResource() leaves each array holding one clipart baby drawable and ModuleManager set to
	 * "clipart" and "baby".
	 */
	public  void loadResource(){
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
		case R.string.mystyle:
			doInitializeStyleResources();
			break;
		}
	}
	
	/**
	 * Unlike the other initializers, this one sets nothing on ModuleManager, so that singleton
	 * keeps whatever an earlier load left there. A sub module other than hair, jewellery or tattoo
	 * leaves the arrays unchanged.
	 */
	private void doInitializeStyleResources() {
		switch(getSubModule()){
		case R.string.hair :
			thumb_arr = new int[] {R.drawable.mystyle_hair_t_0};
			src_arr = new int[] {R.drawable.mystyle_hair_0};
			break;
		case R.string.jewellery :
			thumb_arr = new int[] {R.drawable.mystyle_jewellery_t_0};
			src_arr = new int[] {R.drawable.mystyle_jewellery_0};
			break;
		case R.string.tattoo :
			thumb_arr = new int[] {R.drawable.mystyle_tatoo_t_0};
			src_arr = new int[] {R.drawable.mystyle_tatoo_0};
			break;
		}
	}

	/**
	 * The module tag is written before the switch, so it becomes "border" even when the sub module
	 * matches neither case and the arrays stay as they were.
	 */
	private void doInitializeBorderFramesResources() {
		ModuleManager.getInstance().setModule("border");
		switch(getSubModule()){
		case R.string.border1 :
			ModuleManager.getInstance().setSubModule("border1");
			thumb_arr = new int[] {R.drawable.effect_border_t_0};
			src_arr = new int[] {R.drawable.effect_border_0};
			break;
		case R.string.border2 :
			ModuleManager.getInstance().setSubModule("border2");
			thumb_arr = new int[] {R.drawable.effect_frame_t_0};
			src_arr = new int[] {R.drawable.effect_frame_0};
			break;
		}
	}

	/**
	 * greeting
	 */
	private void doInitializeGreetingsResources() {
		// Each case sends a fixed literal as the sub module tag, and that literal is not always
		// the resource name, so a new case's tag has to be chosen explicitly rather than derived
		// from its id.
		ModuleManager.getInstance().setModule("greeting");
		switch(getSubModule()){
		case R.string.birthday:
			ModuleManager.getInstance().setSubModule("birthday");
			thumb_arr = new int[] {R.drawable.greeting_birthday_t_0};
			src_arr = new int[] {R.drawable.greeting_birthday_0};
			break;
		case R.string.congratulation:
			ModuleManager.getInstance().setSubModule("congratulation");
			thumb_arr = new int[] {R.drawable.greeting_congratulation_t_0};
			src_arr = new int[] {R.drawable.greeting_congratulation_0};
			break;
		case R.string.festivals:
			ModuleManager.getInstance().setSubModule("eid");
			thumb_arr = new int[] {R.drawable.greeting_festival_t_0};
			src_arr = new int[] {R.drawable.greeting_festival_0};
			break;
		case R.string.friendship:
			ModuleManager.getInstance().setSubModule("friendship");
			thumb_arr = new int[] {R.drawable.greeting_friendship_t_0};
			src_arr = new int[] {R.drawable.greeting_friendship_0};
			break;
		case R.string.getwell:
			ModuleManager.getInstance().setSubModule("getwell");
			thumb_arr = new int[] {R.drawable.greeting_getwell_t_0};
			src_arr = new int[] {R.drawable.greeting_getwell_0};
			break;
		case R.string.greetphrases:
			ModuleManager.getInstance().setSubModule("halloween");
			thumb_arr = new int[] {R.drawable.greeting_greet_t_0};
			src_arr = new int[] {R.drawable.greeting_greet_0};
			break;
		case R.string.independance:
			ModuleManager.getInstance().setSubModule("independence");
			thumb_arr = new int[] {R.drawable.greeting_independenceday_t_0};
			src_arr = new int[] {R.drawable.greeting_independenceday_0};
			break;
		case R.string.love:
			ModuleManager.getInstance().setSubModule("love");
			thumb_arr = new int[] {R.drawable.greeting_love_t_0};
			src_arr = new int[] {R.drawable.greeting_love_0};
			break;
		case R.string.sorry:
			ModuleManager.getInstance().setSubModule("sorry");
			thumb_arr = new int[] {R.drawable.greeting_sorry_t_0};
			src_arr = new int[] {R.drawable.greeting_sorry_0};
			break;
		case R.string.thank_you:
			ModuleManager.getInstance().setSubModule("thankyou");
			thumb_arr = new int[] {R.drawable.greeting_thankyou_t_0};
			src_arr = new int[] {R.drawable.greeting_thankyou_0};
			break;
		case R.string.wedding:
			ModuleManager.getInstance().setSubModule("wedding");
			thumb_arr = new int[] {R.drawable.greeting_wedding_t_0};
			src_arr = new int[] {R.drawable.greeting_wedding_0};
			break;
		case R.string.wedding_anniversary:
			ModuleManager.getInstance().setSubModule("weddinganniversary");
			thumb_arr = new int[] {R.drawable.greeting_weddinganniversary_t_0};
			src_arr = new int[] {R.drawable.greeting_weddinganniversary_0};
			break;
		}
	}

	/**
	 * Only the callout sub module is handled here. Any other id sets the "text" module tag and
	 * leaves the arrays and the sub module tag from the previous load.
	 */
	private void doInitializeTextResources() {
		ModuleManager.getInstance().setModule("text");
		switch(getSubModule()){
		case R.string.textcallout:
			ModuleManager.getInstance().setSubModule("callout");
			thumb_arr = new int[] {R.drawable.text_textcallout_t_0};
			src_arr = new int[] {R.drawable.text_textcallout_0};
			break;
		}
	}

	/**
	 * An unmatched sub module still changes the module tag to "clipart" but keeps the previous
	 * arrays and the previous sub module tag.
	 */
	private void doInitializeClipartResources() {
		ModuleManager.getInstance().setModule("clipart");
		switch(getSubModule()){
		case R.string.accessories:
			//set sub module for the current module
			ModuleManager.getInstance().setSubModule("accessories");
			//load the subcategories thumb and src 
			thumb_arr = new int[] {R.drawable.clipart_accessories_t_0};
			src_arr = new int[] {R.drawable.clipart_accessories_0};
			break;
		case R.string.baby:
			ModuleManager.getInstance().setSubModule("baby");
			thumb_arr = new int[] {R.drawable.clipart_baby_t_0};
			src_arr = new int[] {R.drawable.clipart_baby_0};
			break;
		case R.string.birthday:
			ModuleManager.getInstance().setSubModule("birthday");
			thumb_arr = new int[] {R.drawable.clipart_birthday_t_0};
			src_arr = new int[] {R.drawable.clipart_birthday_0};
			break;
		case R.string.flag:
			ModuleManager.getInstance().setSubModule("flag");
			thumb_arr = new int[] {R.drawable.clipart_flag_t_0};
			src_arr = new int[] {R.drawable.clipart_flag_0};
			break;
		case R.string.funny:
			ModuleManager.getInstance().setSubModule("funny");
			thumb_arr = new int[] {R.drawable.clipart_funny_t_0};
			src_arr = new int[] {R.drawable.clipart_funny_0};
			break;
		case R.string.meme:
			ModuleManager.getInstance().setSubModule("funny");
			thumb_arr = new int[] {R.drawable.clipart_memeface_t_0};
			src_arr = new int[] {R.drawable.clipart_memeface_0};
			break;
		case R.string.monster:
			ModuleManager.getInstance().setSubModule("monster");
			thumb_arr = new int[] {R.drawable.clipart_monster_t_0};
			src_arr = new int[] {R.drawable.clipart_monster_0};
			break;
		case R.string.music:
			ModuleManager.getInstance().setSubModule("music");
			thumb_arr = new int[] {R.drawable.clipart_music_t_0};
			src_arr = new int[] {R.drawable.clipart_music_0};
			break;
		case R.string.nature:
			ModuleManager.getInstance().setSubModule("nature");
			thumb_arr = new int[] {R.drawable.clipart_nature_t_0};
			src_arr = new int[] {R.drawable.clipart_nature_0};
			break;
		case R.string.shapes:
			ModuleManager.getInstance().setSubModule("shapes");
			thumb_arr = new int[] {R.drawable.clipart_shapes_t_0};
			src_arr = new int[] {R.drawable.clipart_shapes_0};
			break;
		case R.string.sports:
			ModuleManager.getInstance().setSubModule("sports");
			thumb_arr = new int[] {R.drawable.clipart_sports_t_0};
			src_arr = new int[] {R.drawable.clipart_sports_0};
			break;
		case R.string.travel:
			ModuleManager.getInstance().setSubModule("travel");
			thumb_arr = new int[] {R.drawable.clipart_travel_t_0};
			src_arr = new int[] {R.drawable.clipart_travel_0};
			break;
		}
	}

	/**
	 * The cases do different amounts of work. Blank and facebook set only the sub module tag and
	 * keep the old arrays, while magix_heart sets only the arrays and keeps the old tag. So after
	 * a collage load, one of the two may still reflect an earlier selection.
	 */
	private void doInitializeCollageResources() {
		ModuleManager.getInstance().setModule("collage");
		switch(getSubModule()){
		case R.string.blank:
			ModuleManager.getInstance().setSubModule("blank");
			break;
		case R.string.facebook:
			ModuleManager.getInstance().setSubModule("facebook");
			break;
		case R.string.magix_heart:
			thumb_arr = new int[] {R.drawable.magix_mix_t14};
			src_arr = new int[] {R.drawable.magix_mix_14};
			break;
		}
	}

	/**
	 * The tags here are per-case literals, so two cases can send the same tag while filling the
	 * arrays with different drawables.
	 */
	private void doInitializeEffectResources() {
		ModuleManager.getInstance().setModule("effect");
		switch(getSubModule()){
		case R.string.borderframeeffect:
			ModuleManager.getInstance().setSubModule("border");
			thumb_arr = new int[] {R.drawable.effect_border_t_0};
			src_arr = new int[] {R.drawable.effect_border_0};
			break;
		case R.string.funeffect:
			ModuleManager.getInstance().setSubModule("fun");
			thumb_arr = new int[] {R.drawable.effect_fun_t_0};
			src_arr = new int[] {R.drawable.effect_fun_0};
			break;
		case R.string.ghosteffect:
			ModuleManager.getInstance().setSubModule("ghost");
			thumb_arr = new int[] {R.drawable.effect_ghost_t_0};
			src_arr = new int[] {R.drawable.effect_ghost_0};
			break;
		case R.string.gradientteffect:
			ModuleManager.getInstance().setSubModule("nature");
			thumb_arr = new int[] {R.drawable.effect_gradient_t_0};
			src_arr = new int[] {R.drawable.effect_gradient_0};
			break;
		case R.string.natureeffect:
			ModuleManager.getInstance().setSubModule("nature");
			thumb_arr = new int[] {R.drawable.effect_nature_t_0};
			src_arr = new int[] {R.drawable.effect_nature_0};
			break;
		case R.string.papereffect:
			ModuleManager.getInstance().setSubModule("paper");
			thumb_arr = new int[] {R.drawable.effect_paper_t_0};
			src_arr = new int[] {R.drawable.effect_paper_0};
			break;
		}
	}

	public int getModule() {
		return module;
	}

	/**
	 * Stores an id such as R.string.effects and loads nothing; the work happens when loadResource
	 * runs.
	 */
	public void setModule(int module) {
		this.module = module;
	}

	public int getSubModule() {
		return subModule;
	}

	/**
	 * No check is made that the id belongs to the current module; a mismatched id simply matches
	 * no case.
	 */
	public void setSubModule(int subModule) {
		this.subModule = subModule;
	}

}
