/*
 * Maps each submenu entry to the Activity class it opens, plus a name string resource and an icon
 * drawable resource. Modules groups these constants into menus. Many entries share one target
 * class: fifteen open ClipArt and eleven open GreetingsActivity. The CLASS field alone therefore
 * does not tell which entry was chosen; the constant itself or its resources distinguish them.
 */
package mig.app.photomagix.slidingmenu;

import android.app.Activity;

import mig.app.photomagix.R;
import mig.app.photomagix.clipart.ClipArt;
import mig.app.photomagix.collage.Grid.GridActivity;
import mig.app.photomagix.collage.MagixMix.MagixGrid;
import mig.app.photomagix.collage.blank.CustomCollageStart;
import mig.app.photomagix.collage.facebook.CollargeActivity;
import mig.app.photomagix.collage.othercollage.OtherCollage;
import mig.app.photomagix.drawit.Draw_It_Activity;
import mig.app.photomagix.editing.Crop_Activity;
import mig.app.photomagix.editing.enhance.manual.SpotRemover;
import mig.app.photomagix.editing.flip.Flip_Activity;
import mig.app.photomagix.editing.resize.ResizeActivity;
import mig.app.photomagix.editing.rotate.Rotate_Activity;
import mig.app.photomagix.effects.border_paper_nature_effects.BorderFramEffect;
import mig.app.photomagix.effects.border_paper_nature_effects.Effect_Activity_PBN;
import mig.app.photomagix.effects.border_paper_nature_effects.Effect_Activity_PBNGradient;
import mig.app.photomagix.effects.color_effect.Auto_effect;
import mig.app.photomagix.effects.color_effect.BW_Splash;
import mig.app.photomagix.effects.color_effect.BlurSplash;
import mig.app.photomagix.effects.color_effect.ColorEffectManualNDK;
import mig.app.photomagix.effects.color_effect.ColorEffectNDK;
import mig.app.photomagix.effects.color_effect.Color_splash;
import mig.app.photomagix.effects.color_effect.FocusSplash;
import mig.app.photomagix.effects.color_effect.MirrorImage;
import mig.app.photomagix.effects.color_effect.Pixelated_Splash;
import mig.app.photomagix.effects.fun_effect.FunEffect;
import mig.app.photomagix.effects.ghost_effects.GhostEffectActivity;
import mig.app.photomagix.greetings.GreetingsActivity;
import mig.app.photomagix.text.Text_AndEngine;
import mig.app.photomagix.text.Text_Edit;

public enum SubModules {
	
	/**
	 * The declaration order here does not set the menu order, because each Modules constant lists
	 * its own entries.
	 */
	GHOSTEFFECT(GhostEffectActivity.class,      				R.string.ghosteffect, 				R.drawable.icon_effect_ghost),
	/**
	 * PAPEREFFECT and NATUREEFFECT both open Effect_Activity_PBN and differ only in their name and
	 * icon resources.
	 */
	PAPEREFFECT(Effect_Activity_PBN.class,      				R.string.papereffect, 				R.drawable.icon_effect_paper),
	FUNEFFECT(FunEffect.class,      							R.string.funeffect, 				R.drawable.stardom_effects), 
	NATUREEFFECT(Effect_Activity_PBN.class,      				R.string.natureeffect, 				R.drawable.icon_effect_nature), 
	COLOREFFECT(ColorEffectNDK.class,      						R.string.colorcorrectioneffect, 	R.drawable.icon_effect_colorcorrection),
	GRADIENTEFFECT(Effect_Activity_PBNGradient.class,      		R.string.gradientteffect, 			R.drawable.popart_effects),
	
	/**
	 * These six entries make up the ARTISIC group in Modules, and each one opens a different
	 * class.
	 */
	MIRRORIMAGE(MirrorImage.class,						  		R.string.mirror, 			R.drawable.artist_mirror_icon),
	BWSPLASH(BW_Splash.class,       							R.string.bwsplash, 			R.drawable.artist_bw_icon),
	COLORSPLASH(Color_splash.class,     						R.string.colorsplash, 		R.drawable.artist_color_icon),
	PIXELATED(Pixelated_Splash.class,     						R.string.pixelated, 		R.drawable.artist_pixelated_icon),
	BLUR(BlurSplash.class,     									R.string.blure, 			R.drawable.artist_blur_icon),
	FOCUS(FocusSplash.class,     								R.string.focus, 			R.drawable.artist_focus_icon),
	
	ROTATE(Rotate_Activity.class,     				 R.string.rotate, 	  R.drawable.icon_rotate),
	FLIP(Flip_Activity.class,						  R.string.flip,	    R.drawable.icon_flip),
	RESIZE(ResizeActivity.class,						  R.string.resize,	    R.drawable.icon_resize),
	CROP(Crop_Activity.class,								R.string.crop,		R.drawable.icon_crop),
	
	TEXTCALLOUT(Text_AndEngine.class,					     R.string.textcallout, 	R.drawable.icon_textcallout),
	TEXTFIELD(Text_Edit.class,								 R.string.textfield,		R.drawable.icon_textfield),
	
	/**
	 * The clip-art categories below all open ClipArt, so each one can only be told apart by its
	 * constant, name or icon.
	 */
	ACCESSORIES(ClipArt.class,							R.string.accessories,	R.drawable.icon_clipart_accessories),
	BABY(ClipArt.class,									R.string.baby,			R.drawable.icon_clipart_baby),
	/**
	 * The label reuses R.string.birthday, the same label as BIRTHDAY in the greetings group, but
	 * this entry opens ClipArt instead. The separate constant name keeps the two entries distinct.
	 */
	BIRTHDAY_CLIPART(ClipArt.class,						R.string.birthday,		R.drawable.icon_clipart_birthday),
	FLAG(ClipArt.class,									R.string.flag,			R.drawable.icon_clipart_flags),
	FUNNY(ClipArt.class,								R.string.funny,			R.drawable.icon_clipart_funny),
	MONSTER(ClipArt.class,								R.string.monster,		R.drawable.icon_clipart_monster),
	MUSIC(ClipArt.class,								R.string.music,			R.drawable.icon_clipart_music),
	NATURE(ClipArt.class,								R.string.nature,		R.drawable.icon_clipart_nature),
	SHAPES(ClipArt.class,								R.string.shapes,		R.drawable.icon_clipart_shapes),
	SPORTS(ClipArt.class,								R.string.sports,		R.drawable.icon_clipart_sports),
	TRAVEL(ClipArt.class,								R.string.travel,		R.drawable.icon_clipart_travel),
	MEME_FACES(ClipArt.class,							R.string.meme,			R.drawable.memefaces),
	/**
	 * JEWELLERY, TATTOO and HAIR belong to the MYSTYLE group in Modules, yet they open the same
	 * ClipArt class as the clip-art categories.
	 */
	JEWELLERY(ClipArt.class,							R.string.jewellery,		R.drawable.jwellery_mystyle),
	TATTOO(ClipArt.class,								R.string.tattoo,		R.drawable.tattoo_mystyle),
	HAIR(ClipArt.class,									R.string.hair,		R.drawable.hair_mystyle),
	
	/**
	 * AUTO, MANUAL and SPOT_REMOVER form the ENHANCE group, and each one opens its own class.
	 */
	AUTO(Auto_effect.class,								R.string.auto,			R.drawable.enhance_auto),	
	MANUAL(ColorEffectManualNDK.class,							R.string.manual,		R.drawable.enhance_mannual),
	SPOT_REMOVER(SpotRemover.class,						R.string.spot_remover,	R.drawable.spot_remover),
	
	/**
	 * ONPHOTO and ONCANVAS open the same Draw_It_Activity and are told apart only by their
	 * resources.
	 */
	ONPHOTO(Draw_It_Activity.class,							R.string.onphoto,		R.drawable.icon_onphoto),
	ONCANVAS(Draw_It_Activity.class,						R.string.oncanvas, 		R.drawable.icon_oncanvas),
	
	/**
	 * FACEBOOK and GOOGLEPLUS share both the class and the icon, and differ only in the name
	 * resource.
	 */
	FACEBOOK(CollargeActivity.class,						R.string.facebook_collage, R.drawable.icon_fb),
	GOOGLEPLUS(CollargeActivity.class,						R.string.googleplus, 	R.drawable.icon_fb),
	BLANK(CustomCollageStart.class,						R.string.blank, 		R.drawable.icon_blank),
	OTHERS(OtherCollage.class,						R.string.others, 		R.drawable.icon_others),
	
	/**
	 * GRIDS and MAGIXHEART open separate classes, while sitting in the COLLAGE group alongside
	 * OTHERS, FACEBOOK and BLANK.
	 */
	GRIDS(GridActivity.class,						R.string.grid, 		R.drawable.magix_grid),
	MAGIXHEART(MagixGrid.class,						R.string.magix_heart, 		R.drawable.magix_mix),
	
	/**
	 * Every greetings entry through WEDDINGANNIVERSARY opens GreetingsActivity, with only the name
	 * and icon changing.
	 */
	BIRTHDAY(GreetingsActivity.class,							R.string.birthday,				R.drawable.icon_birthday),
	CONGRATULATION(GreetingsActivity.class,						R.string.congratulation,		R.drawable.icon_congratulations),
	FESTIVALS(GreetingsActivity.class,							R.string.festivals,				R.drawable.icon_eid),
	FRIENDSHIP(GreetingsActivity.class,							R.string.friendship,			R.drawable.icon_friendship),
	GETWELL(GreetingsActivity.class,							R.string.getwell,				R.drawable.icon_getwell),
	GREETPHRASES(GreetingsActivity.class,						R.string.greetphrases,			R.drawable.greet_phrases),
	LOVE(GreetingsActivity.class,								R.string.love,					R.drawable.icon_love),
	SORRY(GreetingsActivity.class,								R.string.sorry,					R.drawable.icon_sorry),
	THANKYOU(GreetingsActivity.class,							R.string.thank_you,				R.drawable.icon_thankyou),
	WEDDING(GreetingsActivity.class,							R.string.wedding,				R.drawable.icon_wedding),
	WEDDINGANNIVERSARY(GreetingsActivity.class,					R.string.wedding_anniversary,	R.drawable.icon_weddinganniversary),
	
	
	/**
	 * Both border entries open BorderFramEffect and differ in their name and icon resources.
	 */
	BORDER_1(BorderFramEffect.class,							R.string.border1,				R.drawable.icon_border),
	BORDER_2(BorderFramEffect.class,							R.string.border2,				R.drawable.icon_frames);

	/**
	 * These are per-constant fields despite their uppercase names, and each is set once in the
	 * constructor.
	 */
	public final int NAMERESID, ICONRESID;
	/**
	 * The bounded wildcard limits targets to Activity subclasses at compile time, which suits
	 * building an explicit Intent.
	 */
	public final Class<? extends Activity> CLASS;

	
	/**
	 * The arguments are class, then name, then icon, so every constant above must keep that order.
	 */
	private SubModules(final Class<? extends Activity> pExampleClass, final int pNameResID, final int pIconResID ) {
		this.CLASS = pExampleClass;
		this.NAMERESID = pNameResID;
		this.ICONRESID = pIconResID;
	}

}
