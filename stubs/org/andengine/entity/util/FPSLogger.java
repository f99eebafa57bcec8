// Stand-in for AndEngine GLES2 (org.andengine.entity.util.FPSLogger): logs the frame rate; no frames are drawn here, so it logs nothing.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
}
