/*
 * Holds one fun effect's layout as parallel arrays: positions, sizes, gravities and margins for
 * the effect, its delete button and its add button, plus bitmaps and scale factors.
 * FunEffectList.setFunEffect fills one instance per effect.
 */
package mig.app.photomagix.effects.fun_effect;

import android.graphics.Bitmap;

public class FunEffectData
{
    public  int[] Left;
    public  int[] Top;
    public int[] Right;
    public int[] Bottom;
    public int[] Width;
    public int[] Height;
    public int[] Gravity;
    public int[] Gravity_delete;

    public int effect_count;
    public int[] delete_right_margin;
    public int[] delete_bottom_margin;
    public int[] delete_top_margin;
    public int[] delete_left_margin;

    public Bitmap[] image;

    public float[] scale;

    public int[] add_button_Left;
    public int[] add_button_Top;
    public int[] add_button_Right;
    public int[] add_button_Bottom;
    public int[] add_button_Gravity;

}
