// Stand-in for AndEngine GLES2 (org.andengine.engine.handler.IUpdateHandler): what the engine would call on each frame; there are no frames here.
package org.andengine.engine.handler;

public interface IUpdateHandler {
}
