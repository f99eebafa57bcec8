// Stand-in for AndEngine GLES2 (org.andengine.opengl.view.IRendererListener): the side that owns the render surface (the game activity); no GL callbacks here.
package org.andengine.opengl.view;

public interface IRendererListener {
}
