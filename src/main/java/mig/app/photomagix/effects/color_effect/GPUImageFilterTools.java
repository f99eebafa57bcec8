package mig.app.photomagix.effects.color_effect;

import android.content.Context;
import android.graphics.PointF;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class GPUImageFilterTools {

	public static FilterList initializFilters() {
		return new FilterList();
	}

	public static GPUImageFilter createFilterForType(final Context context, final FilterType type) {
		switch (type) {
		case SEPIA:
			return new GPUImageSepiaFilter();
		case TONE_CURVE:
			GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
			toneCurve.setRgbCompositeControlPoints(new PointF[] { new PointF(0.0f, 0.0f),
					new PointF(0.25f, 0.18f), new PointF(0.75f, 0.85f), new PointF(1.0f, 1.0f) });
			return toneCurve;
		case SOBEL_EDGE_DETECTION:
			return new GPUImageSobelEdgeDetection();
		case THREE_X_THREE_CONVOLUTION:
			GPUImage3x3ConvolutionFilter convolution = new GPUImage3x3ConvolutionFilter();
			convolution.setConvolutionKernel(new float[] { -1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f,
					-1.0f, 0.0f, 1.0f });
			return convolution;
		case EMBOSS:
			return new GPUImageEmbossFilter();
		case GRAYSCALE:
			return new GPUImageGrayscaleFilter();
		case MONOCHROME:
			return new GPUImageMonochromeFilter(1.0f, new float[] { 0.6f, 0.45f, 0.3f, 1.0f });
		case RGB:
			return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
		case VIGNETTE:
			return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] { 0.0f, 0.0f,
					0.0f }, 0.3f, 0.75f);
		case INVERT:
			return new GPUImageColorInvertFilter();
		case FILTER_GROUP:
			List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
			filters.add(new GPUImageContrastFilter());
			filters.add(new GPUImageSobelEdgeDetection());
			filters.add(new GPUImageGrayscaleFilter());
			return new GPUImageFilterGroup(filters);
		case POSTERIZE:
			return new GPUImagePosterizeFilter();
		case PIXELATION:
			return new GPUImagePixelationFilter();
		default:
			throw new IllegalStateException("No filter of that type!");
		}
	}

	public enum FilterType {
		SEPIA, TONE_CURVE, SOBEL_EDGE_DETECTION, THREE_X_THREE_CONVOLUTION, EMBOSS, GRAYSCALE,
		MONOCHROME, RGB, VIGNETTE, INVERT, FILTER_GROUP, POSTERIZE, PIXELATION
	}

	// the module's list shows the filters in this order
	public static class FilterList {
		public List<FilterType> filters = Arrays.asList(FilterType.values());
	}

	public static class FilterAdjuster {
		private final GPUImageFilter filter;

		public FilterAdjuster(final GPUImageFilter filter) {
			this.filter = filter;
		}

		public void adjust(final int percentage) {
			if (filter instanceof GPUImageSepiaFilter) {
				((GPUImageSepiaFilter) filter).setIntensity(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageSobelEdgeDetection) {
				((GPUImageSobelEdgeDetection) filter).setLineSize(range(percentage, 0.0f, 5.0f));
			} else if (filter instanceof GPUImageEmbossFilter) {
				((GPUImageEmbossFilter) filter).setIntensity(range(percentage, 0.0f, 4.0f));
			} else if (filter instanceof GPUImageMonochromeFilter) {
				((GPUImageMonochromeFilter) filter).setIntensity(range(percentage, 0.0f, 1.0f));
			} else if (filter instanceof GPUImageRGBFilter) {
				((GPUImageRGBFilter) filter).setRed(range(percentage, 0.0f, 1.0f));
			} else if (filter instanceof GPUImageVignetteFilter) {
				((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0.0f, 1.0f));
			} else if (filter instanceof GPUImagePosterizeFilter) {
				((GPUImagePosterizeFilter) filter).setColorLevels((50 - 1) * percentage / 100 + 1);
			} else if (filter instanceof GPUImagePixelationFilter) {
				((GPUImagePixelationFilter) filter).setPixel(range(percentage, 1.0f, 100.0f));
			}
		}

		private static float range(final int percentage, final float start, final float end) {
			return (end - start) * percentage / 100.0f + start;
		}
	}
}
