package mig.app.photomagix.effects.color_effect;

import android.content.Context;
import android.graphics.PointF;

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
		FilterList filters = new FilterList();
		filters.addFilter("Sepia", FilterType.SEPIA);
		filters.addFilter("Tone Curve", FilterType.TONE_CURVE);
		filters.addFilter("Sobel Edge Detection", FilterType.SOBEL_EDGE_DETECTION);
		filters.addFilter("3x3 Convolution", FilterType.THREE_X_THREE_CONVOLUTION);
		filters.addFilter("Emboss", FilterType.EMBOSS);
		filters.addFilter("Grayscale", FilterType.GRAYSCALE);
		filters.addFilter("Monochrome", FilterType.MONOCHROME);
		filters.addFilter("RGB", FilterType.RGB);
		filters.addFilter("Vignette", FilterType.VIGNETTE);
		filters.addFilter("Invert", FilterType.INVERT);
		filters.addFilter("Grouped filters", FilterType.FILTER_GROUP);
		filters.addFilter("Posterize", FilterType.POSTERIZE);
		filters.addFilter("Pixelation", FilterType.PIXELATION);
		return filters;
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

	public static class FilterList {
		public List<String> names = new LinkedList<String>();
		public List<FilterType> filters = new LinkedList<FilterType>();

		public void addFilter(final String name, final FilterType filter) {
			names.add(name);
			filters.add(filter);
		}
	}

	public static class FilterAdjuster {
		private final Adjuster<? extends GPUImageFilter> adjuster;

		public FilterAdjuster(final GPUImageFilter filter) {
			if (filter instanceof GPUImageSepiaFilter) {
				adjuster = new SepiaAdjuster().filter(filter);
			} else if (filter instanceof GPUImageSobelEdgeDetection) {
				adjuster = new SobelAdjuster().filter(filter);
			} else if (filter instanceof GPUImageEmbossFilter) {
				adjuster = new EmbossAdjuster().filter(filter);
			} else if (filter instanceof GPUImageMonochromeFilter) {
				adjuster = new MonochromeAdjuster().filter(filter);
			} else if (filter instanceof GPUImageRGBFilter) {
				adjuster = new RGBAdjuster().filter(filter);
			} else if (filter instanceof GPUImageVignetteFilter) {
				adjuster = new VignetteAdjuster().filter(filter);
			} else if (filter instanceof GPUImagePosterizeFilter) {
				adjuster = new PosterizeAdjuster().filter(filter);
			} else if (filter instanceof GPUImagePixelationFilter) {
				adjuster = new PixelationAdjuster().filter(filter);
			} else {
				adjuster = null;
			}
		}

		public boolean canAdjust() {
			return adjuster != null;
		}

		public void adjust(final int percentage) {
			if (adjuster != null) {
				adjuster.adjust(percentage);
			}
		}

		private abstract class Adjuster<T extends GPUImageFilter> {
			private T filter;

			@SuppressWarnings("unchecked")
			public Adjuster<T> filter(final GPUImageFilter filter) {
				this.filter = (T) filter;
				return this;
			}

			public T getFilter() {
				return filter;
			}

			public abstract void adjust(int percentage);

			protected float range(final int percentage, final float start, final float end) {
				return (end - start) * percentage / 100.0f + start;
			}

			protected int range(final int percentage, final int start, final int end) {
				return (end - start) * percentage / 100 + start;
			}
		}

		private class SepiaAdjuster extends Adjuster<GPUImageSepiaFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setIntensity(range(percentage, 0.0f, 2.0f));
			}
		}

		private class SobelAdjuster extends Adjuster<GPUImageSobelEdgeDetection> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setLineSize(range(percentage, 0.0f, 5.0f));
			}
		}

		private class EmbossAdjuster extends Adjuster<GPUImageEmbossFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setIntensity(range(percentage, 0.0f, 4.0f));
			}
		}

		private class MonochromeAdjuster extends Adjuster<GPUImageMonochromeFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setIntensity(range(percentage, 0.0f, 1.0f));
			}
		}

		private class RGBAdjuster extends Adjuster<GPUImageRGBFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setRed(range(percentage, 0.0f, 1.0f));
			}
		}

		private class VignetteAdjuster extends Adjuster<GPUImageVignetteFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setVignetteStart(range(percentage, 0.0f, 1.0f));
			}
		}

		private class PosterizeAdjuster extends Adjuster<GPUImagePosterizeFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setColorLevels(range(percentage, 1, 50));
			}
		}

		private class PixelationAdjuster extends Adjuster<GPUImagePixelationFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setPixel(range(percentage, 1.0f, 100.0f));
			}
		}
	}
}
