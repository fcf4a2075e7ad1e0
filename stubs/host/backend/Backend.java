// Stand-in for the app's backend server, which can't be had. It serves the four host names of the
// code (pointed at this machine by stubs/hosts) over https on 443, answers the XML
// lists from stubs/backend-data.txt, keeps what each user posts to AppInterface.php, and writes
// each PdfSender.php request as a text file into an outbox folder instead of mailing a PDF.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
	private static final String DIR = System.getProperty("backend.dir", "stubs");
	public static final File OUTBOX = new File(System.getProperty("backend.outbox", "target/outbox"));
	private static final String PAGE = "https://www.backend.example/page?";

	private static List<String[]> s_data;
	private static HttpsServer s_server;
	private static int s_sent;
	/** user id -> kind -> app id -> posted fields */
	private static final Map<String, Map<String, Map<String, Map<String, String>>>> s_posted = new HashMap<>();

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Backend stand-in serving on port 443; outbox " + OUTBOX.getAbsolutePath());
		Thread.currentThread().join();
	}

	/** Starts the server once; later calls do nothing until stop(). */
	public static synchronized void start() throws Exception {
		if (s_data != null) {
			return;
		}
		s_data = new ArrayList<>();
		for (String line : Files.readAllLines(new File(DIR, "backend-data.txt").toPath(), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && !line.isEmpty()) {
				s_data.add(line.split("\\|"));
			}
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream(new File(DIR, "server.p12")), "changeit".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		s_server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		s_server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		s_server.createContext("/", Backend::handle);
		s_server.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		s_server.start();
	}

	/** Stops serving, as when the server can't be reached; what users posted is kept for the next start(). */
	public static synchronized void stop() {
		if (s_data != null) {
			s_server.stop(0);
			s_data = null;
		}
	}

	/** What the user posted of one kind (reminder, mydata, contact, diary, medicament, user), by app id. */
	public static synchronized Map<String, Map<String, String>> posted(String user, String kind) {
		return new LinkedHashMap<>(s_posted.computeIfAbsent(user, u -> new HashMap<>()).computeIfAbsent(kind, k -> new LinkedHashMap<>()));
	}

	private static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getRawQuery();
			Map<String, String> p = form(ex.getRequestMethod().equals("POST") ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : query);
			String answer;
			if (path.endsWith("xmlresponser.php")) {
				answer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<items>" + xml(p) + "</items>";
			} else if (path.endsWith("AppInterface.php")) {
				answer = appInterface(p);
			} else if (path.endsWith("PdfSender.php")) {
				answer = pdfSender(p);
			} else if (path.equals("/page") && query != null) {
				String[] record = find(query.startsWith("place") ? "place" : "article", 2, query.substring(query.indexOf('=') + 1));
				answer = "<html><body><h1>" + (record == null ? "" : record[3]) + "</h1><p>" + (record == null ? "" : record[4]) + "</p></body></html>";
			} else {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> form(String s) {
		Map<String, String> p = new LinkedHashMap<>();
		if (s != null && !s.isEmpty()) {
			for (String pair : s.split("&")) {
				String[] kv = pair.split("=", 2);
				p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return p;
	}

	private static String[] find(String kind, int field, String value) {
		for (String[] r : s_data) {
			if (r[0].equals(kind) && r[field].equals(value)) {
				return r;
			}
		}
		return null;
	}

	private static String cdata(String tag, String value) {
		return "<" + tag + "><![CDATA[" + value + "]]></" + tag + ">";
	}

	private static String tag(String tag, String value) {
		return "<" + tag + ">" + value + "</" + tag + ">";
	}

	private static String xml(Map<String, String> p) {
		StringBuilder xml = new StringBuilder();
		String category = p.getOrDefault("category_id", "");
		switch (p.getOrDefault("type", "")) {
		case "1":
			for (String[] r : s_data) {
				if (r[0].equals("article") && r[1].equals(category)) {
					xml.append("<item>").append(tag("ID", r[2])).append(cdata("webview_detail", PAGE + "article=" + r[2]))
							.append(tag("checklist_ID", r[7])).append(tag("show_diary_link", r[5])).append(tag("show_medicaments_link", r[6]))
							.append(tag("checklist_category", r[8])).append(cdata("caption", r[3])).append(cdata("shortdescription", r[4]))
							.append("</item>");
				}
			}
			break;
		case "2":
			for (String[] r : s_data) {
				if (r[0].equals("checklist") && r[1].equals(category)) {
					xml.append("<item>").append(tag("ID", r[2])).append(cdata("caption", r[3])).append(cdata("shortdescription", r[4]))
							.append(tag("checkpoint_ids", r[5])).append("</item>");
				}
			}
			break;
		case "3":
			String[] checklist = find("checklist", 2, p.getOrDefault("id", ""));
			xml.append("<item>").append(tag("ID", p.getOrDefault("id", ""))).append("<checkpoints>");
			for (String id : checklist == null ? new String[0] : checklist[5].split(",")) {
				xml.append("<checkpoint>").append(tag("ID", id)).append(cdata("caption", find("checkpoint", 1, id)[2])).append("</checkpoint>");
			}
			xml.append("</checkpoints></item>");
			break;
		case "4":
			double[] from = position(p);
			if (from == null) {
				break;
			}
			double radius = 50;
			try {
				radius = Double.parseDouble(p.getOrDefault("radius", "50"));
			} catch (NumberFormatException e) {
			}
			List<String[]> places = new ArrayList<>();
			for (String[] r : s_data) {
				if (r[0].equals("place") && r[1].equals(category) && km(from, r) <= radius) {
					places.add(r);
				}
			}
			places.sort(Comparator.comparingDouble(r -> km(from, r)));
			for (String[] r : places) {
				xml.append("<item>").append(tag("ID", r[2])).append(cdata("name", r[3])).append(cdata("address", r[4]))
						.append(tag("longitude", r[7])).append(tag("latitude", r[6])).append("</item>");
			}
			break;
		case "5":
			String[] place = find("place", 2, p.getOrDefault("id", ""));
			if (place != null) {
				xml.append("<item>").append(cdata("webview_detail", PAGE + "place=" + place[2])).append(tag("tel", place[8]))
						.append(cdata("web", place[9])).append("</item>");
			}
			break;
		}
		return xml.toString();
	}

	/** The query's position: its coordinates, or the mean position of the places with its zip code. */
	private static double[] position(Map<String, String> p) {
		if (p.containsKey("latitude")) {
			return new double[] { Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude")) };
		}
		double lat = 0, lon = 0;
		int n = 0;
		for (String[] r : s_data) {
			if (r[0].equals("place") && r[5].equals(p.getOrDefault("zip", ""))) {
				lat += Double.parseDouble(r[6]);
				lon += Double.parseDouble(r[7]);
				n++;
			}
		}
		return n == 0 ? null : new double[] { lat / n, lon / n };
	}

	/** Great-circle distance in km from a position to a place record. */
	private static double km(double[] from, String[] place) {
		double lat1 = Math.toRadians(from[0]), lat2 = Math.toRadians(Double.parseDouble(place[6]));
		double dlon = Math.toRadians(Double.parseDouble(place[7]) - from[1]);
		double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dlon / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(a));
	}

	private static final String[][] KINDS = { { "1", "user", "app_user_id" }, { "2", "reminder", "reminder_app_id" },
			{ "4", "mydata", "app_user_id" }, { "5", "contact", "contact_app_id" }, { "6", "diary", "diary_app_id" },
			{ "9", "medicament", "medicament_app_id" } };

	private static synchronized String appInterface(Map<String, String> p) {
		Map<String, Map<String, Map<String, String>>> user = s_posted.computeIfAbsent(p.getOrDefault("app_user_id", ""), u -> new HashMap<>());
		String type = p.getOrDefault("type", "");
		for (String[] kind : KINDS) {
			if (kind[0].equals(type)) {
				user.computeIfAbsent(kind[1], k -> new LinkedHashMap<>()).put(p.getOrDefault(kind[2], ""), p);
				return "OK";
			}
		}
		Map<String, Map<String, String>> reminders = user.computeIfAbsent("reminder", k -> new LinkedHashMap<>());
		Map<String, Map<String, String>> diary = user.computeIfAbsent("diary", k -> new LinkedHashMap<>());
		switch (type) {
		case "3":
			return reminders.remove(p.getOrDefault("reminder_app_id", "")) == null ? "UNKNOWN" : "OK";
		case "8":
			return diary.remove(p.getOrDefault("diary_app_id", "")) == null ? "UNKNOWN" : "OK";
		case "11":
		case "12":
			Map<String, String> reminder = reminders.get(p.getOrDefault("reminder_app_id", ""));
			if (reminder == null) {
				return "UNKNOWN";
			}
			reminder.put("active", type.equals("11") ? "1" : "0");
			return "OK";
		}
		return "UNKNOWN TYPE";
	}

	private static synchronized String pdfSender(Map<String, String> p) throws Exception {
		String userID = p.getOrDefault("app_user_id", "");
		StringBuilder text = new StringBuilder("An: " + p.get("email") + "\nBenutzer: " + userID + "\n");
		String type = p.getOrDefault("type", "");
		if (type.equals("2")) {
			text.append("\nCheckliste ").append(p.get("checklist_id")).append("\n");
			String[] captions = p.getOrDefault("checkpoints", "").split("///");
			String[] checked = p.getOrDefault("is_checked", "").split("///");
			for (int i = 0; i < captions.length; i++) {
				text.append(i < checked.length && checked[i].equals("1") ? "[x] " : "[ ] ").append(captions[i]).append("\n");
			}
		} else {
			String[] kinds = type.equals("1") ? new String[] { "mydata", "contact" } : type.equals("3") ? new String[] { "diary" } : new String[] { "medicament" };
			for (String kind : kinds) {
				for (Map<String, String> record : posted(userID, kind).values()) {
					text.append("\n").append(kind).append("\n");
					record.forEach((key, value) -> {
						if (!key.equals("type") && !key.equals("app_user_id")) {
							text.append(key).append(": ").append(value).append("\n");
						}
					});
				}
			}
		}
		OUTBOX.mkdirs();
		String name = String.format("%d-%04d-type%s-%s.txt", System.currentTimeMillis(), s_sent++ % 10000, type, p.get("email"));
		Files.write(new File(OUTBOX, name).toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		return "OK";
	}
}
