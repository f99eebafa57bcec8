// Stand-in for AndEngine GLES2 (org.andengine.opengl.texture.region.ITiledTextureRegion): a region cut into equal tiles.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
}
