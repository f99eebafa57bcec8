// Stand-in for AndEngine GLES2 (org.andengine.opengl.texture.TextureManager): the engine's texture registry; atlases load themselves here.
package org.andengine.opengl.texture;

public class TextureManager {
}
