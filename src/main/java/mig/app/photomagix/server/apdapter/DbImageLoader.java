package mig.app.photomagix.server.apdapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import mig.app.photomagix.magixDB.dbUtil.DBManager;

/**
 * DataBase Image Loading Class
 * 
 */
public class DbImageLoader extends BaseImageDownloader {
	/**
	 * Marker prefix: a URI that starts with it is read from the database instead of being
	 * downloaded.
	 */
	public static final String DB_URI_PREFIX="db://";
	public String DB_URI_PREFIX_SRC;
	public static String DB_URI_PREFIX_THUMB;
	private static final String SCHEME_DB="db";

	private Context context;
	private DBManager dbManager;

	/**
	 * Enum for type of image (i.e. source image or thumb image)
	 * 
	 */
	public static enum Type {
		SOURCE, THUMB
	}

	public DbImageLoader(Context context) {
		super(context);
		this.context = context;
		dbManager = DBManager.getDbmanager(context);

	}

	@Override
	protected InputStream getStreamFromOtherSource(String imageUri,
			Object extra) throws IOException {
		InputStream imageStream = null;

		if (imageUri.startsWith(DB_URI_PREFIX)) {
			ExtraObject extraObject = (ExtraObject) extra;
			byte[] imagedata;
			System.out.println("extraObject="+extraObject);
			String temp= DB_URI_PREFIX.concat(extraObject.getPath());
			System.out.println("@@@temp="+temp);
			String path = imageUri.substring(temp.length());
			System.out.println("@@@path="+path);
			// Only THUMB uses the thumb lookup; SOURCE or any other type reads the source image.
			if (((ExtraObject) extra).getType() == Type.THUMB) {
				imagedata = dbManager.getThumbImageByName(context.getResources()
						.getString(extraObject.getSubModule()), context.getResources()
						.getString(extraObject.getModule()), Integer.parseInt(path));
			} else {
				imagedata = dbManager.getSourceImageByName(context.getResources()
						.getString(extraObject.getSubModule()), context.getResources()
						.getString(extraObject.getModule()), Integer.parseInt(path));
			}

			imageStream = new ByteArrayInputStream(imagedata);

		} else {
			imageStream = super.getStreamFromOtherSource(imageUri, extra);
		}

		return imageStream;
	}
	/**
	 * Carries lookup parameters through DisplayImageOptions.extraForDownloader. Module and
	 * SubModule hold Android string resource ids, which are resolved to text when the image is
	 * read.
	 */
	public static class ExtraObject {
		private Type type;
		private String path;
		private int Module, SubModule;

		public ExtraObject(Type type, String path, int Module, int SubModule) {
			this.setType(type);
			this.setPath(path);
			this.setModule(Module);
			this.setSubModule(SubModule);

		}

		/**
		 * @return the type
		 */
		public Type getType() {
			return type;
		}

		/**
		 * @param type
		 *            the type to set
		 */
		public void setType(Type type) {
			this.type = type;
		}

		/**
		 * @return the path
		 */
		public String getPath() {
			return path;
		}

		/**
		 * @param path
		 *            the path to set
		 */
		public void setPath(String path) {
			this.path = path;
		}

		/**
		 * @return the module
		 */
		public int getModule() {
			return Module;
		}

		/**
		 * @param module
		 *            the module to set
		 */
		public void setModule(int module) {
			Module = module;
		}

		/**
		 * @return the subModule
		 */
		public int getSubModule() {
			return SubModule;
		}

		/**
		 * @param subModule
		 *            the subModule to set
		 */
		public void setSubModule(int subModule) {
			SubModule = subModule;
		}

		/**
		 * Tab-separated form printed by the debug output in getStreamFromOtherSource.
		 */
		@Override
		public String toString() {
			return "Type=" + getType() + "\t Path=" + getPath() + "\tModule="
					+ getModule() + "\t" + "SubModule=" + getSubModule();
			
		}

	}
}
