package mig.app.photomagix.collage.gallery;

import java.util.ArrayList;

public class EfffectData {
	private int key_id;
	private int effect_id;
	private int effect_sub_id;
	private int image_count;
	private String effect_name;
	private String module;
	private String effect_path_string;
	private String effect_description;
	private ArrayList<MediaThumb> list;

	public void setKey_id(int key_id) {
		this.key_id = key_id;
	}

	public int getEffect_id() {
		return effect_id;
	}

	public void setEffect_id(int effect_id) {
		this.effect_id = effect_id;
	}

	public int getEffect_sub_id() {
		return effect_sub_id;
	}

	public void setEffect_sub_id(int effect_sub_id) {
		this.effect_sub_id = effect_sub_id;
	}

	public void setImage_count(int image_count) {
		this.image_count = image_count;
	}

	public String getEffect_name() {
		return effect_name;
	}

	public void setEffect_name(String effect_name) {
		this.effect_name = effect_name;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getEffect_path_string() {
		return effect_path_string;
	}

	public void setEffect_path_string(String effect_path_string) {
		this.effect_path_string = effect_path_string;
	}

	public String getEffect_description() {
		return effect_description;
	}

	public void setEffect_description(String effect_description) {
		this.effect_description = effect_description;
	}

	public ArrayList<MediaThumb> getList() {
		return list;
	}

	public void setList(ArrayList<MediaThumb> list) {
		this.list = list;
	}
}
