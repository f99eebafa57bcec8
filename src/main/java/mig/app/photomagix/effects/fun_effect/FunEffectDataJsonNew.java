/*
 * Carries the same per-effect layout arrays as FunEffectData, and reaches them through a
 * no-argument constructor, an all-fields constructor and one getter/setter pair per field. The
 * fields stay public, so code may use them directly or through the accessors, and both routes
 * touch the same array objects. Nothing here checks that the arrays are non-null or agree in
 * length with each other or with effect_count.
 */
package mig.app.photomagix.effects.fun_effect;

import android.graphics.Bitmap;

public class FunEffectDataJsonNew {

    public  int[] Left;
    public  int[] Top;
    public int[] Right;
    public int[] Bottom;
    public int[] Width;
    public int[] Height;
    public int[] Gravity;
    public int[] Gravity_delete;

    /**
     * A plain count kept apart from the arrays; no code here keeps it in step with their lengths.
     */
    public int effect_count;
    public int[] delete_right_margin;
    public int[] delete_bottom_margin;
    public int[] delete_top_margin;
    public int[] delete_left_margin;

    /**
     * One bitmap slot per element, read and written by reference like the int arrays.
     */
    public Bitmap[] image;

    public float[] scale;

    public int[] add_button_Left;
    public int[] add_button_Top;
    public int[] add_button_Right;
    public int[] add_button_Bottom;
    public int[] add_button_Gravity;

    /**
     * Leaves every array null and effect_count at 0, so callers must assign fields before indexing
     * into them.
     */
    public FunEffectDataJsonNew() {
    }

    /**
     * Stores each argument as given, with no copy and no null or length check, so the caller and
     * this object share the arrays afterwards. effect_count comes first here, unlike the field
     * order. The delete margins follow in the order right, bottom, top, left, which is easy to
     * swap by mistake.
     */
    public FunEffectDataJsonNew(int effect_count, int[] left, int[] top, int[] right, int[] bottom, int[] width, int[] height, int[] gravity, int[] gravity_delete, int[] delete_right_margin, int[] delete_bottom_margin, int[] delete_top_margin, int[] delete_left_margin, Bitmap[] image, float[] scale, int[] add_button_Left, int[] add_button_Top, int[] add_button_Right, int[] add_button_Bottom, int[] add_button_Gravity) {
        this.effect_count = effect_count;
        this.Left = left;
        this.Top = top;
        this.Right = right;
        this.Bottom = bottom;
        this.Width = width;
        this.Height = height;
        this.Gravity = gravity;
        this.Gravity_delete = gravity_delete;
        this.delete_right_margin = delete_right_margin;
        this.delete_bottom_margin = delete_bottom_margin;
        this.delete_top_margin = delete_top_margin;
        this.delete_left_margin = delete_left_margin;
        this.image = image;
        this.scale = scale;
        this.add_button_Left = add_button_Left;
        this.add_button_Top = add_button_Top;
        this.add_button_Right = add_button_Right;
        this.add_button_Bottom = add_button_Bottom;
        this.add_button_Gravity = add_button_Gravity;
    }

    /**
     * Returns the raw int; it says nothing about how many elements the arrays hold.
     */
    public int getEffect_count() {
        return effect_count;
    }

    public void setEffect_count(int effect_count) {
        this.effect_count = effect_count;
    }

    /**
     * Returns the stored array itself, so writing to an element of the result changes this object
     * too.
     */
    public int[] getLeft() {
        return Left;
    }

    /**
     * Replaces the reference only; an array the caller edits later is still seen through this
     * object.
     */
    public void setLeft(int[] left) {
        Left = left;
    }

    public int[] getTop() {
        return Top;
    }

    public void setTop(int[] top) {
        Top = top;
    }

    public int[] getRight() {
        return Right;
    }

    public void setRight(int[] right) {
        Right = right;
    }

    public int[] getBottom() {
        return Bottom;
    }

    public void setBottom(int[] bottom) {
        Bottom = bottom;
    }

    public int[] getWidth() {
        return Width;
    }

    public void setWidth(int[] width) {
        Width = width;
    }

    public int[] getHeight() {
        return Height;
    }

    public void setHeight(int[] height) {
        Height = height;
    }

    public int[] getGravity() {
        return Gravity;
    }

    public void setGravity(int[] gravity) {
        Gravity = gravity;
    }

    /**
     * Kept separate from Gravity so the delete button can be placed differently from the effect
     * itself.
     */
    public int[] getGravity_delete() {
        return Gravity_delete;
    }

    public void setGravity_delete(int[] gravity_delete) {
        Gravity_delete = gravity_delete;
    }

    public int[] getDelete_right_margin() {
        return delete_right_margin;
    }

    public void setDelete_right_margin(int[] delete_right_margin) {
        this.delete_right_margin = delete_right_margin;
    }

    public int[] getDelete_bottom_margin() {
        return delete_bottom_margin;
    }

    public void setDelete_bottom_margin(int[] delete_bottom_margin) {
        this.delete_bottom_margin = delete_bottom_margin;
    }

    public int[] getDelete_top_margin() {
        return delete_top_margin;
    }

    public void setDelete_top_margin(int[] delete_top_margin) {
        this.delete_top_margin = delete_top_margin;
    }

    /**
     * Paired with the other three delete margins; each of the four setters is independent, so a
     * partial update leaves the old arrays in place.
     */
    public int[] getDelete_left_margin() {
        return delete_left_margin;
    }

    public void setDelete_left_margin(int[] delete_left_margin) {
        this.delete_left_margin = delete_left_margin;
    }

    /**
     * Gives back the live bitmap array; a null here means no images were set.
     */
    public Bitmap[] getImage() {
        return image;
    }

    public void setImage(Bitmap[] image) {
        this.image = image;
    }

    /**
     * Float array, unlike the int layout arrays, so fractional scale factors survive.
     */
    public float[] getScale() {
        return scale;
    }

    public void setScale(float[] scale) {
        this.scale = scale;
    }

    public int[] getAdd_button_Left() {
        return add_button_Left;
    }

    public void setAdd_button_Left(int[] add_button_Left) {
        this.add_button_Left = add_button_Left;
    }

    public int[] getAdd_button_Top() {
        return add_button_Top;
    }

    public void setAdd_button_Top(int[] add_button_Top) {
        this.add_button_Top = add_button_Top;
    }

    public int[] getAdd_button_Right() {
        return add_button_Right;
    }

    public void setAdd_button_Right(int[] add_button_Right) {
        this.add_button_Right = add_button_Right;
    }

    public int[] getAdd_button_Bottom() {
        return add_button_Bottom;
    }

    public void setAdd_button_Bottom(int[] add_button_Bottom) {
        this.add_button_Bottom = add_button_Bottom;
    }

    public int[] getAdd_button_Gravity() {
        return add_button_Gravity;
    }

    /**
     * As with the other setters, the array is stored by reference and may be null.
     */
    public void setAdd_button_Gravity(int[] add_button_Gravity) {
        this.add_button_Gravity = add_button_Gravity;
    }
}
