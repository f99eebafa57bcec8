// Stand-in for AndEngine GLES2 (org.andengine.opengl.texture.ITexture): a texture that can be unloaded.
package org.andengine.opengl.texture;

public interface ITexture {
	public void unload();
}
