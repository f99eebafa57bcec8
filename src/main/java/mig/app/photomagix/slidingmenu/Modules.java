/*
 * Defines the top-level menu groups. Each constant pairs a display-name string resource and an
 * icon drawable resource with an ordered array of SubModules entries. The caller reads those
 * entries from the public fields.
 */
package mig.app.photomagix.slidingmenu;

import mig.app.photomagix.R;

public enum Modules {
	
	/**
	 * The order of the entries in each array follows the arguments given here, not the order in
	 * which SubModules declares its constants; for example, COLOREFFECT comes first here but fifth
	 * in SubModules.
	 */
	EFFECTS(R.string.effects, R.drawable.icon_menu_effect, SubModules.COLOREFFECT, SubModules.FUNEFFECT, SubModules.NATUREEFFECT, 
			SubModules.PAPEREFFECT, SubModules.GHOSTEFFECT, SubModules.GRADIENTEFFECT),
	
	EDITING(R.string.editing, R.drawable.icon_menu_edit, SubModules.ROTATE, SubModules.FLIP,  SubModules.RESIZE, SubModules.CROP),
	TEXT(R.string.text, R.drawable.icon_menu_text, SubModules.TEXTCALLOUT, SubModules.TEXTFIELD),
	CLIPART(R.string.clipart, R.drawable.icon_menu_clipart, SubModules.ACCESSORIES, SubModules.BABY, SubModules.BIRTHDAY_CLIPART, SubModules.FLAG, SubModules.FUNNY, 
			SubModules.MEME_FACES, SubModules.MONSTER, SubModules.MUSIC, SubModules.NATURE, SubModules.SHAPES, SubModules.SPORTS, SubModules.TRAVEL),
	DRAWIT(R.string.drawit, R.drawable.icon_menu_drawit, SubModules.ONPHOTO, SubModules.ONCANVAS),
	/**
	 * MYSTYLE passes the same icon resource as DRAWIT, so the two groups differ only by name and
	 * entries.
	 */
	MYSTYLE(R.string.mystyle, R.drawable.icon_menu_drawit, SubModules.JEWELLERY, SubModules.TATTOO, SubModules.HAIR),
	ENHANCE(R.string.enhance, R.drawable.enhance_icon, SubModules.AUTO, SubModules.MANUAL, SubModules.SPOT_REMOVER),
	ARTISIC(R.string.creative, R.drawable.creative, SubModules.MIRRORIMAGE, SubModules.BWSPLASH, SubModules.COLORSPLASH, SubModules.PIXELATED, SubModules.BLUR, SubModules.FOCUS),
	COLLAGE(R.string.collage, R.drawable.icon_menu_collage,SubModules.GRIDS, SubModules.MAGIXHEART,SubModules.OTHERS, SubModules.FACEBOOK,  SubModules.BLANK),
	GREETINGS(R.string.greetings, R.drawable.icon_menu_greeting, SubModules.BIRTHDAY, SubModules.CONGRATULATION, SubModules.FESTIVALS, SubModules.FRIENDSHIP,
			SubModules.GETWELL, SubModules.GREETPHRASES, SubModules.LOVE, SubModules.SORRY, SubModules.THANKYOU, SubModules.WEDDING, SubModules.WEDDINGANNIVERSARY),
	/**
	 * The comma before the semicolon is legal Java and ends the constant list.
	 */
	BORDERnFRAMES(R.string.bordernframes, R.drawable.icon_menu_bordernframes, SubModules.BORDER_1, SubModules.BORDER_2),;

	public final int mNameResourceID, mIconResourceID;
	/**
	 * The varargs array is stored as received, so final stops reassignment but not writes to its
	 * elements.
	 */
	public final SubModules[] subModules;

	/**
	 * The arguments are name, then icon, then entries, which is a different order from the
	 * SubModules constructor.
	 */
	private Modules (final int pNameResourceID, final int iconResID, final SubModules ... pSubModules) {
		this.mNameResourceID = pNameResourceID;
		this.subModules = pSubModules;
		mIconResourceID = iconResID;
	}
	
}
