// Stand-in for the app-store client library's session (the library and the store can't be had here;
// the code names it com.a.a.a.a.c). Sign-in is accepted as given. Each queued app query is answered
// from a catalogue file: the one named by the system property hotbit.store.catalogue, else
// catalogue.csv beside this file (path relative to the project root). The file is read at each send.
package com.a.a.a.a;

import com.a.a.a.a.a.as;
import com.a.a.a.a.a.i;
import com.a.a.a.a.a.k;
import com.a.a.a.a.a.o;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class c {

	public static final String CATALOGUE_PROPERTY = "hotbit.store.catalogue";
	public static final String DEFAULT_CATALOGUE = "stubs/src/com/a/a/a/a/catalogue.csv";

	private final as context = new as();
	private final List<i> requests = new ArrayList<i>();
	private final List<d<o>> callbacks = new ArrayList<d<o>>();

	/** Signs in; the stand-in accepts any account. */
	public void b(String user, String password) {
	}

	/** The request context (device id) sent with the queue. */
	public as a() {
		return context;
	}

	/** Queues a request; its answer goes to callback when the queue is sent. */
	public void a(i request, d<o> callback) {
		requests.add(request);
		callbacks.add(callback);
	}

	/** Sends the queue: each callback gets its request's answer, in the order queued. */
	public void c() throws IOException {
		List<String[]> catalogue = read();
		for (int n = 0; n < requests.size(); n++) {
			callbacks.get(n).a(context, answer(requests.get(n), catalogue));
		}
		requests.clear();
		callbacks.clear();
	}

	/** The apps whose title holds the query (any case), in the asked order, from the start index on. */
	private static o answer(i request, List<String[]> catalogue) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] app : catalogue) {
			if (app[0].toLowerCase(Locale.ROOT).contains(request.query.toLowerCase(Locale.ROOT))) {
				found.add(app);
			}
		}
		if (request.order == k.NEWEST) {
			found.sort(Comparator.comparing((String[] app) -> app[2]).reversed());
		}
		List<o.App> apps = new ArrayList<o.App>();
		for (long n = request.startIndex; n < found.size() && apps.size() < request.entriesCount; n++) {
			String[] app = found.get((int) n);
			apps.add(new o.App(app[1]));
		}
		return new o(apps);
	}

	/** The catalogue's rows (title, version name, updated), comment lines left out. */
	private static List<String[]> read() throws IOException {
		File file = new File(System.getProperty(CATALOGUE_PROPERTY, DEFAULT_CATALOGUE));
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				rows.add(line.trim().split("\\s*,\\s*"));
			}
		}
		return rows;
	}
}
