// Stand-in for AndEngine GLES2 (org.andengine.AndEngine): the host needs no GL, so every device is supported.
package org.andengine;

public final class AndEngine {
	public static boolean isDeviceSupported() {
		return true;
	}
}
