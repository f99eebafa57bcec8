/*
 * Wraps an Android Bitmap as an AndEngine bitmap texture atlas source. The constructor keeps its
 * own immutable ARGB_8888 copy of the given bitmap and gives the base class a 0,0 position and
 * that bitmap's size. onLoadBitmap hands this copy to the engine when the texture loads. clone and
 * deepCopy build a new source from a further copy and carry the stored width and height over.
 */
package mig.app.photomagix.effects.ghost_effects;

import android.content.Context;
import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

public class Bitmap_To_Texture extends BaseTextureAtlasSource implements
        IBitmapTextureAtlasSource {
    // ===========================================================
    // Fields
    // ===========================================================

    private final Context mContext;
    private final Bitmap mBitmap;
    private final int mWidth;
    private final int mHeight;


    // ===========================================================
    // Constructors
    // ===========================================================

    public Bitmap_To_Texture(Context context, Bitmap pBitmap) {
        // initialize base class with width and height values.
        super(0, 0, pBitmap.getWidth(), pBitmap.getHeight());
        this.mContext = context;
        // copy with false gives a non-mutable bitmap, so later edits to the caller's pBitmap do
        // not reach the texture.
        this.mBitmap = pBitmap.copy(Bitmap.Config.ARGB_8888, false);
        mWidth = mBitmap.getWidth();
        mHeight = mBitmap.getHeight();

    }

    /**
     * Lets the caller record a width and height apart from the bitmap's, but getTextureWidth and
     * getTextureHeight still report the bitmap's own size.
     */
    public Bitmap_To_Texture(Context context, Bitmap pBitmap,int Width,int height) {
        // initialize base class with width and height values.
        super(0, 0, pBitmap.getWidth(), pBitmap.getHeight());
        this.mContext = context;
        this.mBitmap = pBitmap.copy(Bitmap.Config.ARGB_8888, false);
        mWidth = Width;
        mHeight = height;
    }

    @Override
    public int getTextureWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getTextureHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
        // The same copy is returned on every load, whatever pBitmapConfig asks for.
        return this.mBitmap;
    }



    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public Bitmap_To_Texture clone() {
        // The constructor copies the bitmap again, so the clone holds a bitmap separate from this
        // one.
        return new Bitmap_To_Texture(mContext, Bitmap.createBitmap(mBitmap),mWidth,mHeight);
    }

    @Override
    public IBitmapTextureAtlasSource deepCopy() {
        return new Bitmap_To_Texture(mContext, Bitmap.createBitmap(mBitmap),mWidth,mHeight);
    }


}
