// Stand-in for the face server's /youzhu/API/Message/FaceHandle.ashx: a form-encoded POST of UserID and
// FaceData (Base64 image) is saved as <dir>/<UserID>.jpg. Alone: java stubs/facehandle/FaceServer.java <port> <dir>
package facehandle;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class FaceServer {

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), new File(args[1]));
	}

	public static HttpServer start(int port, File dir) throws Exception {
		dir.mkdirs();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/youzhu/API/Message/FaceHandle.ashx", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
			String userId = form.get("UserID"), answer;
			try {
				if (userId == null) {
					throw new IllegalArgumentException();
				}
				Files.write(new File(dir, userId + ".jpg").toPath(), Base64.getDecoder().decode(form.get("FaceData")));
				answer = "{\"HasError\":\"false\",\"Message\":\"/face/" + userId + ".jpg\"}";
			} catch (IllegalArgumentException | NullPointerException e) {
				answer = "{\"HasError\":\"true\",\"ErrorInfo\":\"头像数据无效\"}";
			}
			byte[] bytes = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}
}
