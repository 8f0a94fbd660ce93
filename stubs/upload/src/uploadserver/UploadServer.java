/*
 * Stand-in for the ID-photo recognition endpoint (not part of the app). It takes the multipart
 * POST that IdentityPhotoCommitActivity sends (text fields and the JPEG in img_data) and answers
 * JSON {error_no, error_info, results:[...]} from data.txt by the side that img_type asks for
 * (it holds "4": front, else "5": back, else "3": portrait), not from the picture. A request
 * without a JPEG or without one of the fields uuid, user_id, r, signMsg, img_type, funcNo gets
 * error_no "-1". Run it with `main(port)`, or start it in-process with start(0).
 */
package uploadserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServer {

	private static final String[] REQUIRED = { "uuid", "user_id", "r", "signMsg", "img_type", "funcNo" };
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

	/** The answer for each side ("4", "5", "3"), a JSON text; tests may change them. */
	public final Map<String, String> answers = new HashMap<String, String>();
	private final HttpServer server;

	private UploadServer(int port) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				UploadServer.class.getResourceAsStream("data.txt"), StandardCharsets.UTF_8));
		for (String line; (line = reader.readLine()) != null;) {
			if (!line.startsWith("#") && line.contains("|")) {
				answers.put(line.substring(0, line.indexOf('|')), line.substring(line.indexOf('|') + 1));
			}
		}
		reader.close();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server on 127.0.0.1 (port 0: any free port). */
	public static UploadServer start(int port) throws IOException {
		return new UploadServer(port);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void close() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		UploadServer server = start(Integer.parseInt(args[0]));
		System.out.println("ID-photo endpoint on http://127.0.0.1:" + server.getPort() + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, byte[]> parts = parse(exchange);
		String answer = null;
		for (String field : REQUIRED) {
			if (answer == null && !parts.containsKey(field)) {
				answer = error("缺少参数" + field);
			}
		}
		byte[] image = parts.get("img_data");
		if (answer == null && (image == null || image.length < 2 || image[0] != (byte) 0xFF || image[1] != (byte) 0xD8)) {
			answer = error("缺少身份证影像");
		}
		if (answer == null) {
			String type = new String(parts.get("img_type"), StandardCharsets.UTF_8);
			String side = type.contains("4") ? "4" : type.contains("5") ? "5" : type.trim();
			answer = answers.containsKey(side) ? answers.get(side) : error("不支持的影像类型");
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String error(String info) {
		return "{\"error_no\":\"-1\",\"error_info\":\"" + info + "\",\"results\":[]}";
	}

	/** The parts of a multipart/form-data body by name. */
	private static Map<String, byte[]> parse(HttpExchange exchange) throws IOException {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		if (type == null || !type.contains("boundary=")) {
			return parts;
		}
		for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
			int end = part.indexOf("\r\n\r\n");
			Matcher name = NAME.matcher(end < 0 ? "" : part.substring(0, end));
			if (name.find() && part.endsWith("\r\n")) {
				parts.put(name.group(1), part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		return parts;
	}
}
