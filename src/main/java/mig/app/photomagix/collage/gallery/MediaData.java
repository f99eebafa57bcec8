package mig.app.photomagix.collage.gallery;

public class MediaData {
	private int key_id;
	private String id;
	private String name;
	private String path;
	private String date;
	private String bucket_id;
	private String bucket_name;
	private int effect_id;
	private int effect_sub_id;
	private String effect_name;
	private String effect_description;

	public void setKey_id(int key_id) {
		this.key_id = key_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBucket_id() {
		return bucket_id;
	}

	public void setBucket_id(String bucket_id) {
		this.bucket_id = bucket_id;
	}

	public String getBucket_name() {
		return bucket_name;
	}

	public void setBucket_name(String bucket_name) {
		this.bucket_name = bucket_name;
	}

	public void setEffect_id(int effect_id) {
		this.effect_id = effect_id;
	}

	public void setEffect_sub_id(int effect_sub_id) {
		this.effect_sub_id = effect_sub_id;
	}

	public void setEffect_name(String effect_name) {
		this.effect_name = effect_name;
	}

	public void setEffect_description(String effect_description) {
		this.effect_description = effect_description;
	}
}
