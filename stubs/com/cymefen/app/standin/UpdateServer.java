/*
 * Any query ending in file= plus the file's name gets the file's bytes; other requests get 404
 * with no body.
 */
package com.cymefen.app.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the update server: a plain HTTP server on loopback that serves one file at
 * /AppWebServer/downloadFile.do?...&file=NAME, the address Update downloads from.
 */
public class UpdateServer {
	private HttpServer server;

	public UpdateServer(int port, final Path file) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/AppWebServer/downloadFile.do", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				if (query != null && query.endsWith("file=" + file.getFileName())) {
					byte[] bytes = Files.readAllBytes(file);
					exchange.sendResponseHeaders(200, bytes.length);
					OutputStream out = exchange.getResponseBody();
					out.write(bytes);
					out.close();
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.start();
	}

	public void close() {
		server.stop(0);
	}
}
