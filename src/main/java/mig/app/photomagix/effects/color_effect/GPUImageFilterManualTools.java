package mig.app.photomagix.effects.color_effect;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class GPUImageFilterManualTools {

	public static FilterList initializFilters() {
		FilterList filters = new FilterList();
		filters.addFilter("Contrast", FilterType.CONTRAST);
		filters.addFilter("Brightness", FilterType.BRIGHTNESS);
		filters.addFilter("Sharpness", FilterType.SHARPEN);
		filters.addFilter("Saturation", FilterType.SATURATION);
		filters.addFilter("White Balance", FilterType.WHITE_BALANCE);
		filters.addFilter("Hue", FilterType.HUE);
		filters.addFilter("Gamma", FilterType.GAMMA);
		filters.addFilter("Exposure", FilterType.EXPOSURE);
		filters.addFilter("Highlight Shadow", FilterType.HIGHLIGHT_SHADOW);
		return filters;
	}

	public static GPUImageFilter createFilterForType(final Context context, final FilterType type) {
		switch (type) {
		case CONTRAST:
			return new GPUImageContrastFilter(2.0f);
		case BRIGHTNESS:
			return new GPUImageBrightnessFilter(1.5f);
		case SHARPEN:
			GPUImageSharpenFilter sharpness = new GPUImageSharpenFilter();
			sharpness.setSharpness(2.0f);
			return sharpness;
		case SATURATION:
			return new GPUImageSaturationFilter(1.0f);
		case WHITE_BALANCE:
			return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
		case HUE:
			return new GPUImageHueFilter(90.0f);
		case GAMMA:
			return new GPUImageGammaFilter(2.0f);
		case EXPOSURE:
			return new GPUImageExposureFilter(0.0f);
		case HIGHLIGHT_SHADOW:
			return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
		default:
			throw new IllegalStateException("No filter of that type!");
		}
	}

	public enum FilterType {
		CONTRAST, BRIGHTNESS, SHARPEN, SATURATION, WHITE_BALANCE, HUE, GAMMA, EXPOSURE,
		HIGHLIGHT_SHADOW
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
			if (filter instanceof GPUImageContrastFilter) {
				adjuster = new ContrastAdjuster().filter(filter);
			} else if (filter instanceof GPUImageBrightnessFilter) {
				adjuster = new BrightnessAdjuster().filter(filter);
			} else if (filter instanceof GPUImageSharpenFilter) {
				adjuster = new SharpnessAdjuster().filter(filter);
			} else if (filter instanceof GPUImageSaturationFilter) {
				adjuster = new SaturationAdjuster().filter(filter);
			} else if (filter instanceof GPUImageWhiteBalanceFilter) {
				adjuster = new WhiteBalanceAdjuster().filter(filter);
			} else if (filter instanceof GPUImageHueFilter) {
				adjuster = new HueAdjuster().filter(filter);
			} else if (filter instanceof GPUImageGammaFilter) {
				adjuster = new GammaAdjuster().filter(filter);
			} else if (filter instanceof GPUImageExposureFilter) {
				adjuster = new ExposureAdjuster().filter(filter);
			} else if (filter instanceof GPUImageHighlightShadowFilter) {
				adjuster = new HighlightShadowAdjuster().filter(filter);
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
		}

		private class ContrastAdjuster extends Adjuster<GPUImageContrastFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setContrast(range(percentage, 0.0f, 2.0f));
			}
		}

		private class BrightnessAdjuster extends Adjuster<GPUImageBrightnessFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setBrightness(range(percentage, -1.0f, 1.0f));
			}
		}

		private class SharpnessAdjuster extends Adjuster<GPUImageSharpenFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setSharpness(range(percentage, -4.0f, 4.0f));
			}
		}

		private class SaturationAdjuster extends Adjuster<GPUImageSaturationFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setSaturation(range(percentage, 0.0f, 2.0f));
			}
		}

		private class WhiteBalanceAdjuster extends Adjuster<GPUImageWhiteBalanceFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setTemperature(range(percentage, 2000.0f, 8000.0f));
			}
		}

		private class HueAdjuster extends Adjuster<GPUImageHueFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setHue(range(percentage, 0.0f, 360.0f));
			}
		}

		private class GammaAdjuster extends Adjuster<GPUImageGammaFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setGamma(range(percentage, 0.0f, 3.0f));
			}
		}

		private class ExposureAdjuster extends Adjuster<GPUImageExposureFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setExposure(range(percentage, -10.0f, 10.0f));
			}
		}

		private class HighlightShadowAdjuster extends Adjuster<GPUImageHighlightShadowFilter> {
			@Override
			public void adjust(final int percentage) {
				getFilter().setShadows(range(percentage, 0.0f, 1.0f));
				getFilter().setHighlights(range(percentage, 0.0f, 1.0f));
			}
		}
	}
}
