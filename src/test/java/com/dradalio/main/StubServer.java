/*
 * Starts the Python script on a free port and blocks until it prints its first line. A daemon
 * thread then collects every later line into lines, which tests search. The daemon thread keeps
 * this reader from holding the JVM open.
 */
package com.dradalio.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the stand-in ad server, stubs/ad_server.py, on a free loopback port and keeps what it
 * prints.
 */
final class StubServer {
	final String url;
	final List<String> lines = new CopyOnWriteArrayList<String>();
	private final Process process;

	StubServer() throws IOException {
		int port = freePort();
		url = "http://127.0.0.1:" + port;
		process = new ProcessBuilder("python3", "stubs/ad_server.py", String.valueOf(port))
				.redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(
				new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		// The constructor blocks here until the script prints, so no test runs before the server
		// has started.
		lines.add(out.readLine());
		Thread reader = new Thread(() -> out.lines().forEach(lines::add));
		reader.setDaemon(true);
		reader.start();
	}

	static int freePort() throws IOException {
		// Binding port 0 gets a free port from the OS. The socket closes on return, leaving the
		// port unused until the script binds it; in the unreachable-server test, nothing binds it.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	void stop() {
		process.destroy();
	}
}
