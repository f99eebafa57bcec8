// Stands in for the servers that can't be had: the PhotoMagix content catalogue, the pack shop, the engine's registration/feedback/update, Flickr public photos, Picasa feeds, Google Places and Facebook's Graph.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ReplacementServer implements HttpHandler {

	private final HttpServer server;
	private final List<String[]> content = read("content.txt"), shop = read("shop.txt"), photos = read("photos.txt"), places = read("places.txt");

	private ReplacementServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "replacement-server");
				t.setDaemon(true);
				return t;
			}
		}));
		server.start();
	}

	public static ReplacementServer start() {
		try {
			return new ReplacementServer();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private static List<String[]> read(String name) {
		List<String[]> rows = new ArrayList<String[]>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File("stubs/stubserver-data", name)), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;)
				if (line.length() > 0 && !line.startsWith("#"))
					rows.add(line.split("\t"));
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}

	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		params(p, ex.getRequestURI().getRawQuery());
		Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
		if (ex.getRequestMethod().equals("POST") && body.hasNext())
			params(p, body.next());
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
		String path = ex.getRequestURI().getPath();
		String[] s = path.substring(1).split("/");
		Object answer = null;
		// content/img/photoapp/<module>/<submodule>/<size>/<item>: the catalogue's row of that submodule
		String[] items = path.startsWith("/content/img/photoapp/") && s.length == 7 ? row(content, 0, s[3], 1, s[4]) : null;
		if (path.matches("/content/PhotomagixCategories/index/\\d+"))
			answer = catalogue(base);
		else if (items != null && Arrays.asList((items[3] + " ").replace(" ", "." + (s[5].startsWith("thumb") ? "jpg" : items[2]) + " ").split(" ")).contains(s[6]))
			answer = png(s[5].startsWith("thumb") ? 64 : 256, path.replaceAll("\\.[a-z]+$", ""), !s[5].startsWith("thumb"), items.length > 4);
		else if (path.equals("/catalog/Services/shop/checkpackid.php"))
			answer = "{\"free\":" + q(version(packs("free"))) + ",\"top\":" + q(version(packs("top"))) + ",\"new\":" + q(version(packs("new"))) + "}";
		else if (path.equals("/catalog/Services/shop/android.php"))
			answer = shop(p, base + "catalog/img/");
		else if (path.startsWith("/catalog/img/") && shopImage(s))
			answer = png(path.endsWith("_t.png") || !s[2].equals("items") ? 64 : 256, path, s[2].equals("items"),
					s[2].equals("items") && row(shop, 0, "subcategory", 1, row(shop, 0, "pack", 1, s[3])[3]).length > 4);
		else if (path.equals("/primary/V6/masterdetail/appregistration.php"))
			answer = nonEmpty(p.get("pid")) && nonEmpty(p.get("imei")) ? "1" : "0";
		else if (path.equals("/feedback/WriteFeedBack.php"))
			answer = nonEmpty(p.get("email")) && p.get("email").matches("[^@]+@[^@]+\\.[^@]+") && nonEmpty(p.get("desc")) ? "1" : "0";
		else if (path.matches("/primary/update/[^/]+\\.apk"))
			answer = apk(s[2]);
		else if (path.equals("/flickr/services/rest/") && "flickr.people.getPublicPhotos".equals(p.get("method")))
			answer = flickr(p, base);
		else if (path.startsWith("/picasa/data/feed/api/user/") && (s.length == 6 || s.length == 8 && s[6].equals("albumid")))
			answer = picasa(s[5], s.length == 8 ? s[7] : null, base);
		else if (path.matches("/photos/\\d+_[tml]\\.png") && row(photos, 4, s[1].split("_")[0]) != null)
			answer = png(path.endsWith("_t.png") ? 100 : path.endsWith("_m.png") ? 240 : 480, row(photos, 4, s[1].split("_")[0])[5], false);
		else if (path.startsWith("/maps/maps/api/place/") && path.endsWith("/json"))
			answer = places(p);
		else if (path.startsWith("/graph/"))
			answer = graph(path.substring(7), p);
		else if (path.matches("/fbcdn/\\d+_[snb]\\.png") && row(facebook, 0, "photo", 1, s[1].split("_")[0]) != null)
			answer = png(path.endsWith("_s.png") ? 100 : path.endsWith("_n.png") ? 320 : 480, row(facebook, 0, "photo", 1, s[1].split("_")[0])[4], false);
		byte[] bytes = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer == null || answer.equals("") ? "Not found" : answer).getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? (path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png")
				: String.valueOf(answer).startsWith("{") || String.valueOf(answer).startsWith("[") ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(answer == null || answer.equals("") ? 404 : 200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static void params(Map<String, String> p, String query) throws IOException {
		if (query != null)
			for (String pair : query.split("&"))
				if (pair.length() > 0)
					p.put(URLDecoder.decode(pair.replaceAll("=.*", ""), "UTF-8"), pair.contains("=") ? URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8") : "");
	}

	private static boolean nonEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}

	private static String q(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray())
			b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return b.append('"').toString();
	}

	// the first row whose columns match the given (column, value) pairs
	private static String[] row(List<String[]> rows, Object... match) {
		for (String[] r : rows) {
			boolean ok = true;
			for (int i = 0; i < match.length; i += 2)
				ok &= r.length > (Integer) match[i] && r[(Integer) match[i]].equals(match[i + 1]);
			if (ok)
				return r;
		}
		return null;
	}

	private String catalogue(String base) {
		StringBuilder b = new StringBuilder("{\"url\":" + q(base + "content/img/photoapp/") + ",\"photoapp\":{");
		String module = null;
		for (String[] r : content) {
			if (!r[0].equals(module))
				b.append(module == null ? "" : "}},").append(q(r[0])).append(":{\"ext\":").append(q(r[2])).append(",\"data\":{");
			else
				b.append(',');
			module = r[0];
			b.append(q(r[1])).append(":[");
			String[] items = r[3].split(" ");
			for (int i = 0; i < items.length; i++)
				b.append(i > 0 ? "," : "").append(q(items[i]));
			b.append(']');
		}
		return b.append("}}}}").toString();
	}

	// packs of a category-wise list: top by downloads, new by date added, free by price
	private List<String[]> packs(String list) {
		List<String[]> packs = new ArrayList<String[]>();
		for (String[] r : shop)
			if (r[0].equals("pack") && (list.equals("top") || list.equals("new") || list.equals("free") && r[6].equals("0")))
				packs.add(r);
		final int key = list.equals("new") ? 9 : 8;
		Collections.sort(packs, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return Long.valueOf(b[key]).compareTo(Long.valueOf(a[key]));
			}
		});
		return packs;
	}

	private static String version(List<String[]> packs) {
		StringBuilder b = new StringBuilder();
		for (String[] r : packs)
			b.append(Arrays.toString(r));
		return Integer.toHexString(b.toString().hashCode());
	}

	private static int number(Map<String, String> p, String key, int otherwise) {
		return nonEmpty(p.get(key)) ? Integer.parseInt(p.get(key).trim()) : otherwise;
	}

	private String shop(Map<String, String> p, String img) {
		String view = String.valueOf(p.get("view"));
		StringBuilder b = new StringBuilder();
		if (view.equals("uniqueid")) {
			return "{\"uniqueId\":" + q(version(shop)) + "}";
		} else if (view.equals("category")) {
			for (String[] r : shop)
				if (r[0].equals("category"))
					b.append(b.length() > 0 ? "," : "").append("{\"id\":" + q(r[1]) + ",\"category\":" + q(r[2]) + "}");
			return "[" + b + "]";
		} else if (view.equals("subcategory")) {
			if (row(shop, 0, "category", 1, String.valueOf(p.get("catId"))) == null)
				return "";
			for (String[] r : shop)
				if (r[0].equals("subcategory") && r[2].equals(p.get("catId")))
					b.append(b.length() > 0 ? "," : "").append("{\"id\":" + q(r[1]) + ",\"subCategory\":" + q(r[3]) + ",\"icon\":" + q("subcat/" + r[1] + ".png") + "}");
			return "{\"catId\":" + q(p.get("catId")) + ",\"url\":" + q(img) + ",\"data\":[" + b + "]}";
		} else if (view.equals("pack") || view.equals("categorywise")) {
			List<String[]> packs = new ArrayList<String[]>();
			for (String[] r : packs(view.equals("pack") ? "top" : String.valueOf(p.get("cat"))))
				if (view.equals("categorywise") || r[2].equals(p.get("catId")) && r[3].equals(p.get("subCatId")))
					packs.add(r);
			// pack: rows lowerLimit..upperLimit; categorywise: lowerLimit rows from upperLimit (the caller sends the count shown + 1)
			int from = view.equals("pack") ? number(p, "lowerLimit", 0) : Math.max(number(p, "upperLimit", 0) - 1, 0);
			int to = Math.min(packs.size(), view.equals("pack") ? number(p, "upperLimit", 20) : from + number(p, "lowerLimit", 20));
			for (int i = from; i < to; i++) {
				String[] r = packs.get(i);
				b.append(i > from ? "," : "").append("{\"id\":" + q(r[1]) + ",\"name\":" + q(r[4]) + ",\"catName\":" + q(row(shop, 0, "category", 1, r[2])[2])
						+ ",\"subCatName\":" + q(row(shop, 0, "subcategory", 1, r[3])[3]) + ",\"thumb\":" + q("packs/" + r[1] + ".png")
						+ ",\"description\":" + q(r[5]) + ",\"price\":" + q(r[6]) + ",\"credit\":" + q(r[7]) + "}");
			}
			return "{\"url\":" + q(img) + ",\"islast\":" + (to < packs.size() ? 1 : 0) + ",\"data\":[" + b + "]}";
		} else if (view.equals("packdetails")) {
			String[] r = row(shop, 0, "pack", 1, String.valueOf(p.get("packId")));
			if (r == null)
				return "";
			for (String item : r[10].split(" ")) {
				String[] at = row(shop, 0, "coordinates", 1, r[1], 2, item);
				b.append(b.length() > 0 ? "," : "").append("{\"name\":" + q(item) + ",\"shortDes\":" + q(item) + ",\"longDes\":" + q(r[4] + ": " + item)
						+ ",\"thumb\":" + q("items/" + r[1] + "/" + item + "_t.png") + ",\"langIcon\":\"\",\"label\":\"\",\"images_cordinated\":" + q(at == null ? "" : at[3]) + ",\"images\":["
						+ q("items/" + r[1] + "/" + item + ".png") + "]}");
			}
			return "{\"url\":" + q(img) + ",\"id\":" + q(r[1]) + ",\"name\":" + q(r[4]) + ",\"catName\":" + q(row(shop, 0, "category", 1, r[2])[2])
					+ ",\"subCatName\":" + q(row(shop, 0, "subcategory", 1, r[3])[3]) + ",\"description\":" + q(r[5]) + ",\"thumb\":" + q(img + "packs/" + r[1] + ".png")
					+ ",\"credit\":" + q(r[7]) + ",\"price\":" + q(r[6]) + ",\"langIcon\":\"\",\"lable\":\"\",\"data\":{\"items\":[" + b + "]}}";
		}
		return "";
	}

	// catalog/img/subcat/<id>.png, packs/<id>.png, items/<pack id>/<item>[_t].png
	private boolean shopImage(String[] s) {
		String name = s[s.length - 1].replaceAll("(_t)?\\.png$", "");
		if (s.length == 4 && s[3].endsWith(".png"))
			return s[2].equals("subcat") ? row(shop, 0, "subcategory", 1, name) != null : s[2].equals("packs") && row(shop, 0, "pack", 1, name) != null;
		return s.length == 5 && s[2].equals("items") && row(shop, 0, "pack", 1, s[3]) != null && Arrays.asList(row(shop, 0, "pack", 1, s[3])[10].split(" ")).contains(name);
	}

	private static byte[] apk(String name) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
		zip.write(("<manifest package=\"mig.app.photomagix\" file=\"" + name + "\"/>").getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}

	private String flickr(Map<String, String> p, String base) {
		List<String[]> mine = new ArrayList<String[]>();
		for (String[] r : photos)
			if (r[0].equals("flickr") && r[1].equals(p.get("user_id")))
				mine.add(r);
		if (mine.isEmpty())
			return "{\"stat\":\"fail\",\"code\":1,\"message\":\"User not found\"}";
		int perPage = number(p, "per_page", 100), page = number(p, "page", 1);
		List<String> extras = Arrays.asList(String.valueOf(p.get("extras")).split(","));
		StringBuilder b = new StringBuilder();
		for (int i = (page - 1) * perPage; i < Math.min(mine.size(), page * perPage); i++) {
			String[] r = mine.get(i);
			b.append(b.length() > 0 ? "," : "").append("{\"id\":" + q(r[4]) + ",\"owner\":" + q(r[1]) + ",\"secret\":\"0\",\"server\":\"0\",\"farm\":0,\"title\":" + q(r[5])
					+ ",\"ispublic\":1,\"isfriend\":0,\"isfamily\":0");
			for (String size : new String[] { "t:100", "m:240", "l:480" })
				if (extras.contains("url_" + size.charAt(0)))
					b.append(",\"url_" + size.charAt(0) + "\":" + q(base + "photos/" + r[4] + "_" + size.charAt(0) + ".png") + ",\"height_" + size.charAt(0) + "\":\""
							+ size.substring(2) + "\",\"width_" + size.charAt(0) + "\":\"" + size.substring(2) + "\"");
			b.append('}');
		}
		return "{\"photos\":{\"page\":" + page + ",\"pages\":" + ((mine.size() + perPage - 1) / perPage) + ",\"perpage\":" + perPage + ",\"total\":\"" + mine.size()
				+ "\",\"photo\":[" + b + "]},\"stat\":\"ok\"}";
	}

	// the GData feeds (alt=json): a user's albums, or the photos of one album
	private String picasa(String user, String album, String base) {
		String feed = base + "picasa/data/feed/api/user/" + user;
		StringBuilder b = new StringBuilder();
		List<String> seen = new ArrayList<String>();
		for (String[] r : photos) {
			if (!r[0].equals("picasa") || !r[1].equals(user) || album != null && !r[2].equals(album) || album == null && seen.contains(r[2]))
				continue;
			seen.add(r[2]);
			String thumb = "\"media$thumbnail\":[{\"url\":" + q(base + "photos/" + r[4] + "_t.png") + ",\"height\":100,\"width\":100}]";
			if (album == null) {
				int count = 0;
				for (String[] o : photos)
					count += o[0].equals("picasa") && o[1].equals(user) && o[2].equals(r[2]) ? 1 : 0;
				b.append(b.length() > 0 ? "," : "").append("{\"id\":{\"$t\":" + q(feed + "/albumid/" + r[2]) + "},\"title\":{\"$t\":" + q(r[3]) + "},\"gphoto$id\":{\"$t\":"
						+ q(r[2]) + "},\"gphoto$numphotos\":{\"$t\":" + count + "},\"link\":[{\"rel\":\"http://schemas.google.com/g/2005#feed\",\"type\":\"application/atom+xml\",\"href\":"
						+ q(feed + "/albumid/" + r[2]) + "}],\"media$group\":{\"media$title\":{\"$t\":" + q(r[3]) + "}," + thumb + "}}");
			} else {
				String full = q(base + "photos/" + r[4] + "_l.png");
				b.append(b.length() > 0 ? "," : "").append("{\"id\":{\"$t\":" + q(feed + "/albumid/" + album + "/photoid/" + r[4]) + "},\"title\":{\"$t\":" + q(r[5])
						+ "},\"gphoto$id\":{\"$t\":" + q(r[4]) + "},\"gphoto$albumid\":{\"$t\":" + q(album) + "},\"gphoto$width\":{\"$t\":\"480\"},\"gphoto$height\":{\"$t\":\"480\"},"
						+ "\"content\":{\"type\":\"image/png\",\"src\":" + full + "},\"media$group\":{\"media$title\":{\"$t\":" + q(r[5]) + "},\"media$content\":[{\"url\":" + full
						+ ",\"height\":480,\"width\":480,\"type\":\"image/png\",\"medium\":\"image\"}]," + thumb + "}}");
			}
		}
		if (b.length() == 0)
			return "";
		return "{\"version\":\"1.0\",\"encoding\":\"UTF-8\",\"feed\":{\"id\":{\"$t\":" + q(album == null ? feed : feed + "/albumid/" + album) + "},\"title\":{\"$t\":" + q(user)
				+ "},\"gphoto$user\":{\"$t\":" + q(user) + "},\"openSearch$totalResults\":{\"$t\":" + seen.size() + "},\"entry\":[" + b + "]}}";
	}

	// nearby search: the places within radius metres of location whose types match, nearest first
	private String places(Map<String, String> p) {
		if (!nonEmpty(p.get("location")) || !p.get("location").contains(","))
			return "{\"html_attributions\":[],\"results\":[],\"status\":\"INVALID_REQUEST\"}";
		final double lat = Double.parseDouble(p.get("location").split(",")[0].trim()), lng = Double.parseDouble(p.get("location").split(",")[1].trim());
		double radius = nonEmpty(p.get("radius")) ? Double.parseDouble(p.get("radius")) : 50000;
		List<String> types = nonEmpty(p.get("types")) ? Arrays.asList(p.get("types").split("\\||&#124;?")) : null;
		List<String[]> found = new ArrayList<String[]>();
		for (String[] r : places)
			if (metres(lat, lng, r) <= radius && (types == null || !Collections.disjoint(types, Arrays.asList(r[4].split(",")))))
				found.add(r);
		Collections.sort(found, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return Double.compare(metres(lat, lng, a), metres(lat, lng, b));
			}
		});
		StringBuilder b = new StringBuilder();
		for (String[] r : found)
			b.append(b.length() > 0 ? "," : "").append("{\"geometry\":{\"location\":{\"lat\":" + r[1] + ",\"lng\":" + r[2] + "}},\"id\":"
					+ q(Integer.toHexString(r[0].hashCode())) + ",\"name\":" + q(r[0]) + ",\"reference\":" + q("ref-" + Integer.toHexString(r[0].hashCode()))
					+ ",\"types\":[" + q(r[4]).replace(",", "\",\"") + "],\"vicinity\":" + q(r[3]) + "}");
		return "{\"html_attributions\":[],\"results\":[" + b + "],\"status\":\"" + (found.isEmpty() ? "ZERO_RESULTS" : "OK") + "\"}";
	}

	private static double metres(double lat, double lng, String[] r) {
		double dLat = Math.toRadians(Double.parseDouble(r[1]) - lat), dLng = Math.toRadians(Double.parseDouble(r[2]) - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(Double.parseDouble(r[1]))) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	// Facebook's Graph: me, me/friends and FQL, answered for the user whose access_token the request carries from the tables of
	// facebook.txt, loaded once into an in-memory SQLite database (a photo's src_small/src_big and a post's attachment name the pictures below)
	private final List<String[]> facebook = read("facebook.txt");
	private static final String[] FQL_TABLES = { "user uid name email access_token", "friend uid1 uid2", "album object_id owner name cover_object_id",
			"photo object_id album_object_id owner caption src_small src_big", "stream_filter uid filter_key name", "stream post_id filter_key actor_id created_time attachment" };
	private Connection tables;

	private synchronized String graph(String path, Map<String, String> p) {
		try {
			PreparedStatement token = fqlTables().prepareStatement("SELECT uid FROM user WHERE access_token = ?");
			token.setString(1, p.get("access_token"));
			ResultSet user = token.executeQuery();
			if (!user.next())
				return "{\"error\":{\"message\":\"Invalid OAuth access token.\",\"type\":\"OAuthException\",\"code\":190}}";
			String me = user.getString(1);
			if (path.equals("me"))
				return fql("SELECT CAST(uid AS TEXT) AS id, name, email FROM user WHERE uid = me()", me).replaceAll("^\\[|\\]$", "");
			else if (path.equals("me/friends"))
				return "{\"data\":" + fql("SELECT CAST(uid AS TEXT) AS id, name FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me())", me) + "}";
			else if (!path.equals("fql"))
				return null;
			String q = String.valueOf(p.get("q"));
			if (!q.trim().startsWith("{"))
				return "{\"data\":" + fql(q, me) + "}";
			// a multi-query {'name':'query',...}: its result sets in name order
			Map<String, String> queries = new TreeMap<String, String>();
			Matcher m = Pattern.compile("(['\"])(\\w+)\\1\\s*:\\s*(['\"])((?:\\\\.|(?!\\3).)*)\\3").matcher(q);
			while (m.find())
				queries.put(m.group(2), m.group(4).replaceAll("\\\\(.)", "$1"));
			StringBuilder b = new StringBuilder();
			for (Map.Entry<String, String> query : queries.entrySet())
				b.append(b.length() > 0 ? "," : "").append("{\"name\":" + q(query.getKey()) + ",\"fql_result_set\":" + fql(query.getValue(), me) + "}");
			return "{\"data\":[" + b + "]}";
		} catch (SQLException e) {
			return "{\"error\":{\"message\":" + q("(#601) Parser error: " + e.getMessage()) + ",\"type\":\"OAuthException\",\"code\":601}}";
		}
	}

	// one FQL query's rows: me() is the user, and each IN subquery, innermost first, gives the values of its first column
	private String fql(String query, String me) throws SQLException {
		query = query.replaceAll("(?i)me\\(\\)", me);
		for (Matcher sub; (sub = Pattern.compile("(?i)\\(\\s*(select\\s(?:[^()]|\\((?!\\s*select\\s)[^()]*\\))*)\\)").matcher(query)).find();) {
			StringBuilder values = new StringBuilder();
			for (ResultSet rs = fqlTables().createStatement().executeQuery(sub.group(1)); rs.next();)
				values.append(values.length() > 0 ? "," : "").append(rs.getObject(1) instanceof Number ? rs.getString(1) : "'" + String.valueOf(rs.getString(1)).replace("'", "''") + "'");
			query = query.substring(0, sub.start()) + "(" + values + ")" + query.substring(sub.end());
		}
		StringBuilder b = new StringBuilder();
		for (ResultSet rs = fqlTables().createStatement().executeQuery(query); rs.next();) {
			b.append(b.length() > 0 ? ",{" : "{");
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				String column = rs.getMetaData().getColumnLabel(i);
				Object value = rs.getObject(i);
				b.append(i > 1 ? "," : "").append(q(column)).append(':').append(value == null || value instanceof Number || column.equals("attachment") ? value : q(value.toString()));
			}
			b.append('}');
		}
		return "[" + b + "]";
	}

	private Connection fqlTables() throws SQLException {
		if (tables != null)
			return tables;
		tables = DriverManager.getConnection("jdbc:sqlite::memory:");
		for (String table : FQL_TABLES) {
			String name = table.replaceAll(" .*", ""), columns = table.substring(name.length() + 1);
			tables.createStatement().execute("CREATE TABLE " + name + " (" + columns.replace(' ', ',') + ")");
			PreparedStatement insert = tables.prepareStatement("INSERT INTO " + name + " VALUES (" + columns.replaceAll("\\w+", "?").replace(' ', ',') + ")");
			for (String[] r : facebook) {
				if (!r[0].equals(name))
					continue;
				String[] values = Arrays.copyOfRange(r, 1, columns.split(" ").length + 1);
				if (name.equals("photo")) {
					values[4] = base() + "fbcdn/" + r[1] + "_s.png";
					values[5] = base() + "fbcdn/" + r[1] + "_b.png";
				} else if (name.equals("stream"))
					values[4] = r[5].equals("-") ? "{}" : "{\"media\":[{\"type\":\"photo\",\"src\":" + q(base() + "fbcdn/" + r[5] + "_s.png") + ",\"photo\":{\"fbid\":" + r[5] + ",\"owner\":" + r[3] + "}}]}";
				for (int i = 0; i < values.length; i++)
					if (values[i] != null && values[i].matches("-?\\d+"))
						insert.setLong(i + 1, Long.parseLong(values[i]));
					else
						insert.setString(i + 1, values[i]);
				insert.execute();
			}
		}
		return tables;
	}

	private static byte[] png(int size, String name, boolean frame) throws IOException {
		return png(size, name, frame, false);
	}

	// a size x size RGBA PNG in a colour taken from the name; a frame (clear middle, or opaque white for a texture) when asked
	private static byte[] png(int size, String name, boolean frame, boolean texture) throws IOException {
		int rgb = name.hashCode() | 0x404040, edge = frame ? size / 8 : size;
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(data);
		byte[] line = new byte[1 + size * 4];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				boolean solid = x < edge || y < edge || x >= size - edge || y >= size - edge;
				int c = solid ? rgb : 0xffffff;
				line[1 + x * 4] = (byte) (c >> 16);
				line[2 + x * 4] = (byte) (c >> 8);
				line[3 + x * 4] = (byte) c;
				line[4 + x * 4] = (byte) (solid || texture ? 255 : 0);
			}
			z.write(line);
		}
		z.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[] { 8, 6, 0, 0, 0 }).array());
		chunk(out, "IDAT", data.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		out.write(ByteBuffer.allocate(8).putInt(data.length).put(type.getBytes("US-ASCII")).array());
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
