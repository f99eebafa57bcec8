package mig.app.photomagix.collage.gallery;

public class MediaThumb {
	private int id;
	private String path;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setName(String name) {
		this.name = name;
	}

	// a picture is chosen once, however often it is tapped
	@Override
	public boolean equals(Object o) {
		return o instanceof MediaThumb && path != null && path.equals(((MediaThumb) o).path);
	}

	@Override
	public int hashCode() {
		return path == null ? 0 : path.hashCode();
	}
}
