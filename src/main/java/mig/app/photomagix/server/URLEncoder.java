package mig.app.photomagix.server;

public class URLEncoder {

	private static URLEncoder manager;

	private String module;
	private String subModule;

	public static URLEncoder getInstance() {
		if (manager == null) {
			manager = new URLEncoder();
		}
		return manager;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getSubModule() {
		return subModule;
	}

	public void setSubModule(String subModule) {
		this.subModule = subModule;
	}
}
