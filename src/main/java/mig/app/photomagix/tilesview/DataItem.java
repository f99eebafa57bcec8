/*
 * Stores one tile's package id, icons, link, HTML and name through plain getters and setters, and
 * offers two static helpers that keep a refresh value in the private RefreshTime preferences file
 * under a key of the same name.
 */
package mig.app.photomagix.tilesview;

import android.content.Context;
import android.content.SharedPreferences;

public class DataItem {
	    
	private String pkgid;
	private String licon;
	private String gicon;
	private String link;
	private String html;
    private String name;

    public static void set_Refresh(Context mcontext, int ref)
    {
    	SharedPreferences f_launch=mcontext.getSharedPreferences("RefreshTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=f_launch.edit();
        editor.putInt("RefreshTime", ref);
        // commit writes synchronously, so a following get_Refresh reads the new value.
        editor.commit();
    	
    }
    public static int get_Refresh(Context mcontext)
    {
    	SharedPreferences f_launch=mcontext.getSharedPreferences("RefreshTime",Context.MODE_PRIVATE);
    	// Falls back to 10 when no value has been stored.
    	int ref=f_launch.getInt("RefreshTime",10);
    	return ref;
    }
    
	public String getPkgid() {
		return pkgid;
	}

	public void setPkgid(String pkgid) {
		this.pkgid = pkgid;
	}
	public String getLicon() {
		return licon;
	}

	public void setLicon(String licon) {
		this.licon = licon;
	}

	public String getGicon() {
		return gicon;
	}

	public void setGicon(String gicon) {
		this.gicon = gicon;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
