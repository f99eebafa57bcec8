package mig.app.photomagix.effects.color_effect;

import android.content.Context;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;

public class Auto {

	public static FilterList initializFilters() {
		return new FilterList();
	}

	public static GPUImageFilter createFilterForType(final Context context, final FilterType type) {
		switch (type) {
		case AUTO_FIX:
			List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
			filters.add(new GPUImageContrastFilter(1.2f));
			filters.add(new GPUImageSaturationFilter(1.2f));
			filters.add(new GPUImageBrightnessFilter(0.05f));
			return new GPUImageFilterGroup(filters);
		case AUTO_CONTRAST:
			return new GPUImageContrastFilter(1.4f);
		case AUTO_BRIGHTNESS:
			return new GPUImageBrightnessFilter(0.15f);
		case AUTO_SHARP:
			GPUImageSharpenFilter sharpness = new GPUImageSharpenFilter();
			sharpness.setSharpness(1.0f);
			return sharpness;
		default:
			throw new IllegalStateException("No filter of that type!");
		}
	}

	public enum FilterType {
		AUTO_FIX, AUTO_CONTRAST, AUTO_BRIGHTNESS, AUTO_SHARP
	}

	// the module's list shows the filters in this order
	public static class FilterList {
		public List<FilterType> filters = Arrays.asList(FilterType.values());
	}
}
