package mig.app.photomagix.DbHandler;

public class AutoEffect {
	private int effect_id;
	private String effect_name;
	private String new_path;
	private String previous_path;

	public int getEffect_id() {
		return effect_id;
	}

	public void setEffect_id(int effect_id) {
		this.effect_id = effect_id;
	}

	public String getEffect_name() {
		return effect_name;
	}

	public void setEffect_name(String effect_name) {
		this.effect_name = effect_name;
	}

	public String getNew_path() {
		return new_path;
	}

	public void setNew_path(String new_path) {
		this.new_path = new_path;
	}

	public String getPrevious_path() {
		return previous_path;
	}

	public void setPrevious_path(String previous_path) {
		this.previous_path = previous_path;
	}
}
