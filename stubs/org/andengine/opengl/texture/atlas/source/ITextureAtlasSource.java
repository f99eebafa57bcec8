// Stand-in for AndEngine GLES2 (org.andengine.opengl.texture.atlas.source.ITextureAtlasSource): something of a known size placed in an atlas.
package org.andengine.opengl.texture.atlas.source;

public interface ITextureAtlasSource {
	public int getTextureWidth();

	public int getTextureHeight();
}
