package mig.app.photomagix.server;

public class ModuleManager {

	private static ModuleManager manager;

	private String module;
	private String subModule;

	public static ModuleManager getInstance() {
		if (manager == null) {
			manager = new ModuleManager();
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
