// Stand-in for AndEngine GLES2 (org.andengine.util.modifier.IModifier): only its exception is used.
package org.andengine.util.modifier;

public interface IModifier<T> {
	public static class DeepCopyNotSupportedException extends RuntimeException {
	}
}
