package mig.app.photomagix.effects.color_effect;

import android.content.Context;

import java.util.Arrays;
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
		return new FilterList();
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
			if (filter instanceof GPUImageContrastFilter) {
				((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageBrightnessFilter) {
				((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
			} else if (filter instanceof GPUImageSharpenFilter) {
				((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4.0f, 4.0f));
			} else if (filter instanceof GPUImageSaturationFilter) {
				((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageWhiteBalanceFilter) {
				((GPUImageWhiteBalanceFilter) filter).setTemperature(
						range(percentage, 2000.0f, 8000.0f));
			} else if (filter instanceof GPUImageHueFilter) {
				((GPUImageHueFilter) filter).setHue(range(percentage, 0.0f, 360.0f));
			} else if (filter instanceof GPUImageGammaFilter) {
				((GPUImageGammaFilter) filter).setGamma(range(percentage, 0.0f, 3.0f));
			} else if (filter instanceof GPUImageExposureFilter) {
				((GPUImageExposureFilter) filter).setExposure(range(percentage, -10.0f, 10.0f));
			} else if (filter instanceof GPUImageHighlightShadowFilter) {
				((GPUImageHighlightShadowFilter) filter).setShadows(range(percentage, 0.0f, 1.0f));
				((GPUImageHighlightShadowFilter) filter).setHighlights(range(percentage, 0.0f, 1.0f));
			}
		}

		private static float range(final int percentage, final float start, final float end) {
			return (end - start) * percentage / 100.0f + start;
		}
	}
}
