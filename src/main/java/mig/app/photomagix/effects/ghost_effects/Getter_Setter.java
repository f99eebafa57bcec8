/*
 * Keeps static per-bitmap sprite state for the whole process: a list of bitmaps, plus maps from
 * each bitmap to its position, rotation and scale as strings, its alpha as a float and three
 * integer blend values, along with one byte mode. Setters put entries into the maps and getters
 * return the live maps and list, so callers can read and change them directly. clearSprite_Bitmap
 * and the reset methods only touch the list and the position, rotation and scale maps; alpha,
 * blend and mode values stay until they are overwritten.
 */
package mig.app.photomagix.effects.ghost_effects;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Getter_Setter {

	// per-bitmap sprite properties, shared statically
	private static ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private static Map<Bitmap, String> sprite_X = new HashMap<Bitmap, String>();
	private static Map<Bitmap, String> sprite_Y = new HashMap<Bitmap, String>();
	private static Map<Bitmap, String> sprite_Rotation = new HashMap<Bitmap, String>();
	private static Map<Bitmap, String> sprite_Scale = new HashMap<Bitmap, String>();
	private static Map<Bitmap, Float> sprite_alpha = new HashMap<Bitmap, Float>();
	private static Map<Bitmap, Integer> blend_src = new HashMap<Bitmap, Integer>();
	private static Map<Bitmap, Integer> blend_dst = new HashMap<Bitmap, Integer>();
	private static Map<Bitmap, Integer> blend_mode = new HashMap<Bitmap, Integer>();
	/**
	 * A single shared value, not kept per bitmap.
	 */
	private static byte mode;

	public static Map<Bitmap, Integer> getBlend_mode() {
		return blend_mode;
	}

	/**
	 * put replaces any earlier value for the same bitmap; the blend and alpha setters behave the
	 * same way.
	 */
	public static void setBlend_mode(Bitmap bitmaps, Integer blendMode) {
		Getter_Setter.blend_mode.put(bitmaps, blendMode);
	}

	public static Map<Bitmap, Integer> getBlend_dst() {
		return blend_dst;
	}

	public static void setBlend_dst(Bitmap bitmaps, Integer blendDst) {
		Getter_Setter.blend_dst.put(bitmaps, blendDst);
	}

	public static Map<Bitmap, Integer> getBlend_src() {
		return blend_src;
	}

	public static void setBlend_src(Bitmap bitmaps, Integer blendSrc) {
		Getter_Setter.blend_src.put(bitmaps, blendSrc);
	}

	public static Map<Bitmap, Float> getSprite_alpha() {
		return sprite_alpha;
	}

	public static void setSprite_alpha(Bitmap b, Float alfa) {
		Getter_Setter.sprite_alpha.put(b, alfa);
	}

	public static byte getMode() {
		return mode;
	}

	public static void setMode(byte mode) {
		Getter_Setter.mode = mode;
	}

	/**
	 * The map itself is returned, not a copy, so changes made by callers affect every later
	 * reader.
	 */
	public static Map<Bitmap, String> getSprite_X() {
		return sprite_X;
	}

	public static void setSprite_X(Bitmap b, String x) {
		Getter_Setter.sprite_X.put(b, x);
	}

	public static Map<Bitmap, String> getSprite_Y() {
		return sprite_Y;
	}

	public static void setSprite_Y(Bitmap b, String y) {
		Getter_Setter.sprite_Y.put(b, y);
	}

	public static Map<Bitmap, String> getSprite_Rotation() {
		return sprite_Rotation;
	}

	public static void setSprite_Rotation(Bitmap b, String rotation) {
		Getter_Setter.sprite_Rotation.put(b, rotation);
	}

	public static Map<Bitmap, String> getSprite_Scale() {
		return sprite_Scale;
	}

	public static void setSprite_Scale(Bitmap b, String scale) {
		Getter_Setter.sprite_Scale.put(b, scale);
	}

	public static ArrayList<Bitmap> getCalloutBitmaps() {
		return bitmaps;
	}

	public static void setBitmaps(Bitmap b) {
		// add does not check for duplicates, so one bitmap can be listed twice.
		Getter_Setter.bitmaps.add(b);

	}

	public static void clearSprite_Bitmap(Bitmap b) {
		// remove drops only the first matching entry; a bitmap added twice stays listed once.
		bitmaps.remove(b);
		sprite_X.remove(b);
		sprite_Y.remove(b);
		sprite_Scale.remove(b);
		sprite_Rotation.remove(b);
	}

	/**
	 * Clears the list and then the position, rotation and scale maps.
	 */
	public static void resetGetterSetter() {
		bitmaps.clear();
		resetSpritesProperties();
	}

	public static void resetSpritesProperties() {
		sprite_X.clear();
		sprite_Y.clear();
		sprite_Rotation.clear();
		sprite_Scale.clear();
	}

}
