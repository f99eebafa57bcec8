package mig.app.photomagix.selfiee.activity;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionMatrix {
	public double[][] Matrix;
	public double Factor = 1;
	public double Offset = 1;

	public ConvolutionMatrix(int size) {
		Matrix = new double[size][size];
	}

	public void applyConfig(double[][] config) {
		for (int x = 0; x < Matrix.length; ++x) {
			for (int y = 0; y < Matrix.length; ++y) {
				Matrix[x][y] = config[x][y];
			}
		}
	}

	// border pixels keep their value
	public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] in = new int[width * height];
		src.getPixels(in, 0, width, 0, 0, width, height);
		int[] out = in.clone();
		for (int y = 1; y < height - 1; ++y) {
			for (int x = 1; x < width - 1; ++x) {
				double r = 0, g = 0, b = 0;
				for (int i = 0; i < 3; ++i) {
					for (int j = 0; j < 3; ++j) {
						int p = in[(y + j - 1) * width + x + i - 1];
						r += Color.red(p) * matrix.Matrix[i][j];
						g += Color.green(p) * matrix.Matrix[i][j];
						b += Color.blue(p) * matrix.Matrix[i][j];
					}
				}
				out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]), clamp(r / matrix.Factor + matrix.Offset),
						clamp(g / matrix.Factor + matrix.Offset), clamp(b / matrix.Factor + matrix.Offset));
			}
		}
		Bitmap result = Bitmap.createBitmap(width, height, src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888);
		result.setPixels(out, 0, width, 0, 0, width, height);
		return result;
	}

	private static int clamp(double v) {
		return v < 0 ? 0 : v > 255 ? 255 : (int) v;
	}
}
