package mig.app.photomagix.collage.blank;

public class CollageCanvasVariable {
	private static CollageCanvasVariable collageCanvasVariable;
	private int width;
	private int height;
	private String width_unit;
	private String height_unit;

	public static CollageCanvasVariable getCollageCanvasVariableInstanse() {
		if (collageCanvasVariable == null)
			collageCanvasVariable = new CollageCanvasVariable();
		return collageCanvasVariable;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth_unit(String width_unit) {
		this.width_unit = width_unit;
	}

	public void setHeight_unit(String height_unit) {
		this.height_unit = height_unit;
	}
}
