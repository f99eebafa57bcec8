// Stand-in for AndEngine GLES2 (org.andengine.opengl.texture.TextureOptions): texture filtering choices; nothing is filtered here.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
