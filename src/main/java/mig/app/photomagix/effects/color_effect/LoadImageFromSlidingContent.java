/*
 * An empty public class with no fields, constructors or methods.
 */
package mig.app.photomagix.effects.color_effect;

public class LoadImageFromSlidingContent
{
}
