package com.solnevo.li.singaporepools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.ResultsSite;

/**
 * Serves copies of stubs/site's pages from the results site's stand-in, with the JVM's HTTP proxy
 * pointed at it, and gives each test an empty database.
 */
public class ResultsSiteRule extends ExternalResource {
	static final String OUTPUT = "DataFileArchive/Lottery/Output/";
	private final TemporaryFolder temp = new TemporaryFolder();
	private HttpServer server;
	Path pages;

	@Override
	protected void before() throws Throwable {
		temp.create();
		pages = temp.newFolder("site").toPath();
		Path from = Paths.get("stubs/site");
		try (var files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				if (Files.isRegularFile(p)) {
					Path to = pages.resolve(from.relativize(p).toString());
					Files.createDirectories(to.getParent());
					Files.copy(p, to);
				}
			}
		}
		server = ResultsSite.start(0, pages);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		Field instance = DatabaseHelper.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Override
	protected void after() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		temp.delete();
	}

	/** Replaces text in a served page. */
	void change(String name, String from, String to) throws Exception {
		Path file = pages.resolve(OUTPUT + name);
		Files.writeString(file, Files.readString(file).replace(from, to));
	}

	/** Takes a page off the site: fetching it gives 404. */
	void remove(String name) throws Exception {
		Files.delete(pages.resolve(OUTPUT + name));
	}

	static DatabaseHelper db() {
		return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Takes the active network away. */
	static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** The view of the activity's page that the fragment class shows. */
	static View page(FragmentActivity activity, Class<?> fragment) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (fragment.isInstance(f)) return f.getView();
		throw new AssertionError("no page " + fragment);
	}

	/** The message passed to the messaging app by the activity's last started intent. */
	static String smsBody(Activity activity) {
		Intent sms = shadowOf(activity).getNextStartedActivity();
		if (!Intent.ACTION_VIEW.equals(sms.getAction()) || !"vnd.android-dir/mms-sms".equals(sms.getType()))
			throw new AssertionError("not the messaging app: " + sms);
		return sms.getStringExtra("sms_body");
	}

	/** Starts the activity as its launcher entry does, and waits for the fetches of its pages. */
	static <T extends Activity> T launch(Class<T> activity) throws InterruptedException {
		T started = Robolectric.setupActivity(activity);
		waitForFetches(started);
		return started;
	}

	/** Runs the main looper until no loading bar of the activity shows: every fetch has ended. */
	static void waitForFetches(Activity activity) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			List<View> bars = new ArrayList<>();
			collect(activity.getWindow().getDecorView(), bars);
			if (bars.stream().noneMatch(v -> v instanceof ProgressBar && v.getVisibility() == View.VISIBLE)) return;
			Thread.sleep(20);
		}
		throw new AssertionError("a fetch did not end");
	}

	/** Every view under root, in layout order. */
	static void collect(View root, List<View> out) {
		out.add(root);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
		}
	}
}
