package mig.app.photomagix.collage.blank;

import mig.app.photomagix.collage.utility.Utility;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.color.ColorUtils;

/**
 * Draws a photo inside a coloured frame. The outer sprite uses the second texture region, takes
 * the photo region's size and the given rotation, and holds the photo as a child sprite at its
 * origin. The border colour tints the outer sprite. The border width comes from shrinking the
 * child's scale, so less of the outer sprite is covered.
 */
public class CustomSprite extends Sprite {
	private int opacity = 0;
	private int blundint_pos = 0;
	public CustomSprite(float pX, float pY, ITextureRegion pTextureRegion,
			ITextureRegion pTextureRegion2,VertexBufferObjectManager pSpriteVertexBufferObject
			,int rotation) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion2,pSpriteVertexBufferObject);
		// A child of this sprite, so it moves and rotates with it.
		imageSprite  = new Sprite(0, 0, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion,pSpriteVertexBufferObject);
		this.setRotation(rotation);				
		this.attachChild(imageSprite);		
	}
	
	private Sprite imageSprite;
	/**
	 * Integer division gives 50.
	 */
	public static final int PROGRESS_CONSTENT = 100/2;
	private float[] border_color = new float[3];
	private float progress = 0;
	private int color_footer = Utility.setBackColor(32, 0.32f, 0.32f);
	
	public int getBorder_color_footer() {
		return color_footer;
	}

	public void setBorder_color_footer(int color_footer) {
		this.color_footer = color_footer;
	}

	public Sprite getImageSprite() {
		return imageSprite;
	}
	
	public void setImageSprite(Sprite imageSprite) {
		this.imageSprite = imageSprite;
	}
	
	public int getOpacity() {
		return opacity;
	}
	
	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}
	public int getBlundint_pos() {
		return blundint_pos;
	}
	public void setBlundint_pos(int blundint_pos) {
		this.blundint_pos = blundint_pos;
	}
	public float[] getBorderColor(){
		return border_color;
	}
	
	/**
	 * Border Color.
	 * @param border_color float[] is hsv color value
	 */
	public void setBorderColor(float[] border_color){
		this.border_color = border_color;
		// The caller's array is stored as given, so changing it later alters what getBorderColor
		// returns but not the drawn colour until this method is called again.
		Color color = ColorUtils.convertHSVToColor(border_color[0],border_color[1],border_color[2]);		
		this.setColor(color);
	}	
	
	/**
	 * This function change the border size.
	 * @param progress_value new border value
	 */
	public void setBorderSize(float progress_value){
		// Scale drops by the change in progress: scale 1.0 with progress 0, set to 0.1, gives 0.9,
		// and setting 0 again restores 1.0. Because the change is relative, the stored progress
		// must match the current scale for later calls to reach the right size.
		float change = progress_value - progress;//difference between two values			
		progress = progress_value;//new value
		float scaled_X = (imageSprite.getScaleX() - change);
		float scaled_Y = (imageSprite.getScaleY() - change);
		imageSprite.setScaleX(scaled_X);
		imageSprite.setScaleY(scaled_Y);			
	}
	
	/** return border size */
	public float getProgress() {
		return progress;
	}
	
	/** set the stored border value without rescaling the image */
	public void setProgress(float progress) {
		this.progress = progress;
	}
}
