// Stand-in for AndEngine GLES2 (org.andengine.opengl.vbo.VertexBufferObjectManager): the engine's vertex buffer registry; there are no vertex buffers here.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
