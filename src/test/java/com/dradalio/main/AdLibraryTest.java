/*
 * Drives the ad library end to end under Robolectric against a Python ad server that serves ads
 * 101, 102 and 103 in turn. Because AppConnect, Config and AdTimer keep static state, setUp points
 * the manifest at the server and tearDown stops any running library. Tests then check fetching,
 * display, style, taps, downloads, reports and shutdown.
 */
package com.dradalio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimatedImageDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridor.sotejoke.LoadingActivity;
import com.lanridor.sotejoke.MainActivity;
import com.lanridor.sotejoke.R;
import com.lanridor.sotejoke.Wait;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * NATIVE mode runs real graphics code, which the bitmap decoding and the playing GIF checked below
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdLibraryTest {
	/**
	 * One server process serves the whole class; it is started in startServer and killed in
	 * stopServer.
	 */
	private static StubServer server;
	private ShadowApplication app;
	private MainActivity main;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StubServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() {
		// Each test begins pointed at the running server, because the unreachable-server test
		// points it elsewhere.
		pointAt(server.url);
		app = shadowOf(RuntimeEnvironment.getApplication());
		AdTimer.refreshSeconds = 20;
	}

	@After
	public void tearDown() {
		// Only a running library is stopped. Calling getInstance here otherwise would build a
		// fresh instance just to finalize it.
		if (Config.isRunning)
			AppConnect.getInstance(main).finalize();
		AdView.adview = null;
	}

	/**
	 * Points the app's setting AD_SERVER_URL at url.
	 */
	private static void pointAt(String url) {
		// AppConnect reads this meta-data through the package manager, so the change takes effect
		// at the next getInstance.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.lanridor.sotejoke").applicationInfo.metaData
				.putString("AD_SERVER_URL", url);
	}

	/**
	 * Starts the library as the app does, and waits until the banner shows ad id.
	 */
	private AdBanner startAndShow(String id) throws Exception {
		// getInstance returns the running instance, so later calls in the same test only wait.
		// This is how one test steps through 101, 102 and 103.
		AppConnect.getInstance(main());
		// All three must hold at once: the id recorded, the banner showing, and its layout as the
		// host view's first child.
		assertTrue(Wait.until(() -> id.equals(Config.deviceInfo.currentAdId) && AdBanner.isShowing
				&& AdView.adview.getChildAt(0) == AdTimer.banner.adLayout, 8000));
		return AdTimer.banner;
	}

	private MainActivity main() {
		if (main == null)
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return main;
	}

	private static ViewGroup content(AdBanner banner) {
		return (ViewGroup) banner.adLayout.getChildAt(0);
	}

	private static Animation entrance(AdBanner banner) {
		return ((AnimationSet) banner.adLayout.getLayoutAnimation().getAnimation()).getAnimations().get(1);
	}

	/**
	 * The ad that the server serves after the one with id current.
	 */
	private static JSONObject adAfter(String current) throws Exception {
		// Reads the server's answer directly, without going through the library, so a test can
		// edit the JSON before passing it to showAd.
		return new JSONObject(HttpClient.get(server.url + "/api/ad?current=" + current));
	}

	@Test
	public void adFetchedWhileLoadingShowsInTheMainScreenWithItsIconLogoAndDefaultStyle() throws Exception {
		// Starting from LoadingActivity lets the first ad arrive before the main screen exists.
		// AdView.onAttachedToWindow then has to attach it.
		Robolectric.buildActivity(LoadingActivity.class).setup();
		assertTrue(Wait.until(() -> AdBanner.isShowing && app.peekNextStartedActivity() != null, 8000));
		main = Robolectric.buildActivity(MainActivity.class, app.getNextStartedActivity()).setup().get();
		AdBanner banner = AdTimer.banner;
		assertSame(banner.adLayout, ((ViewGroup) main.findViewById(R.id.main_adview)).getChildAt(0));
		assertEquals("101", Config.deviceInfo.currentAdId);
		ViewGroup icons = (ViewGroup) content(banner).getChildAt(0);
		assertEquals(2, icons.getChildCount());
		// The icon file on disk shows that the icon was saved under its AdUtils path.
		assertTrue(AdUtils.getAdFile(server.url + "/files/icon.png").exists());
		ViewGroup texts = (ViewGroup) content(banner).getChildAt(1);
		assertEquals("笑话周刊", ((TextView) texts.getChildAt(0)).getText().toString());
		assertEquals("每天十个新笑话", ((TextView) texts.getChildAt(1)).getText().toString());
		assertTrue(entrance(banner) instanceof RotateAnimation);
		assertTrue(new LocalStore(main).getShowRecords().contains("\"aid\":\"101\""));
	}

	@Test
	public void nextAdsReplaceTheShownOneAfterRefreshSeconds() throws Exception {
		AdTimer.refreshSeconds = 1;
		startAndShow("101");
		AdBanner banner = startAndShow("102");
		assertTrue(((ImageView) content(banner).getChildAt(0)).getDrawable() != null);
		assertTrue(entrance(banner) instanceof ScaleAnimation);
		banner = startAndShow("103");
		// The third ad is a GIF, so its first child is a GifView whose drawable must already be
		// playing.
		GifView gif = (GifView) content(banner).getChildAt(0);
		assertTrue(((AnimatedImageDrawable) gif.getDrawable()).isRunning());
		assertTrue(entrance(banner) instanceof TranslateAnimation);
	}

	@Test
	public void tapOnALinkAdOpensItInTheBrowser() throws Exception {
		ViewGroup banner = content(startAndShow("101"));
		banner.performClick();
		Intent browser = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://www.example.com/weekly", browser.getDataString());
		assertEquals("com.android.browser", browser.getComponent().getPackageName());

		// A device without the stock browser opens the link in the one it has.
		ResolveInfo other = new ResolveInfo();
		other.activityInfo = new ActivityInfo();
		other.activityInfo.packageName = "org.example.browser";
		other.activityInfo.name = "org.example.browser.BrowserActivity";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(browser.getDataString())), other);
		// checkActivities(true) makes startActivity check intents against registered activities.
		// The explicit stock-browser intent then fails, and the tap must fall back to an implicit
		// intent with no component.
		app.checkActivities(true);
		banner.performClick();
		browser = app.getNextStartedActivity();
		assertEquals("https://www.example.com/weekly", browser.getDataString());
		assertNull(browser.getComponent());
	}

	@Test
	public void anAdLackingAFieldTakesNoneFromThePreviousAd() throws Exception {
		AdBanner banner = startAndShow("101");
		JSONObject image = adAfter("101");
		image.remove("ad_desc");
		// ad_desc is removed before this call; the new ad's style and target URL must still apply.
		banner.showAd(image);
		assertTrue(entrance(banner) instanceof ScaleAnimation);
		assertEquals(image.getString("ad_targeturl"), banner.targetUrl);

		JSONObject text = adAfter("");
		text.remove("ad_icon");
		text.remove("ad_style");
		// Without icon and style, the ad must show an empty icon row and fall back to the rotate
		// entrance seen on the first ad.
		banner.showAd(text);
		assertEquals(0, ((ViewGroup) content(banner).getChildAt(0)).getChildCount());
		assertTrue(entrance(banner) instanceof RotateAnimation);
	}

	@Test
	public void tapOnADownloadAdOffersTheDownload() throws Exception {
		AdBanner banner = startAndShow("101");
		JSONObject ad = adAfter("101");
		banner.showAd(ad);
		content(banner).performClick();
		// The banner's second child holds the download button that appears after tapping the ad's
		// content.
		ImageView download = (ImageView) ((ViewGroup) banner.adLayout.getChildAt(1)).getChildAt(0);
		download.performClick();
		assertEquals("正在获取...", ShadowToast.getTextOfLatestToast());
		Intent ask = app.getNextStartedActivity();
		String url = ad.getString("ad_targeturl");
		assertEquals(url, ask.getStringExtra("urlStr"));

		DownManagement cancel = Robolectric.buildActivity(DownManagement.class, ask).setup().get();
		// Cancel must finish the screen without creating the file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cancel.isFinishing());
		assertFalse(AdUtils.getAdFile(url).exists());

		DownManagement confirm = Robolectric.buildActivity(DownManagement.class, ask).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(confirm.isFinishing());
		assertTrue(DownloadState.started);
		assertTrue(Wait.until(() -> !Downloader.isDownloading, 5000));
		// The saved file must match the server's apk, and it is checked only after the worker has
		// cleared isDownloading.
		assertTrue(Files.readString(Paths.get("stubs/files/app.apk"))
				.equals(Files.readString(AdUtils.getAdFile(url).toPath())));

		// While a download is marked as running, a tap must start no confirm screen.
		Downloader.isDownloading = true;
		download.performClick();
		Downloader.isDownloading = false;
		assertNull(app.getNextStartedActivity());
	}

	@Test
	public void installedAppsAdIsReportedAndALostReportIsKept() throws Exception {
		startAndShow("101");
		// The server prints "report ok" together with the list id when it accepts a report.
		assertTrue(Wait.until(() -> server.lines.stream()
				.anyMatch(l -> l.startsWith("report ok") && l.contains("\"app_list_id\": \"101\"")), 5000));

		// Ad 999 with this app's own package is expected to be refused. The test then waits for
		// that report to land in failed_reports.
		JSONObject unlisted = adAfter("101").put("ad_id", "999").put("pak", "com.lanridor.sotejoke");
		AdTimer.banner.showAd(unlisted);
		LocalStore store = new LocalStore(main);
		assertTrue(Wait.until(() -> store.getFailedReports() != null, 5000));
		// The escaped quotes show that the lost report is kept as JSON text inside another JSON
		// string.
		assertTrue(store.getFailedReports().contains("app_list_id\\\":\\\"999"));
	}

	@Test
	public void confirmingExitStopsTheRotationAndClearsTheBanner() throws Exception {
		AdTimer.refreshSeconds = 1;
		startAndShow("101");
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Config.isRunning);
		// After exit is confirmed, the host view must stay empty for 2.5 s even with a 1 s period.
		assertFalse(Wait.until(() -> AdView.adview.getChildCount() > 0, 2500));
		assertEquals("101", Config.deviceInfo.currentAdId);
	}

	@Test
	public void unreachableServerShowsNoAdAndBreaksNothing() throws Exception {
		List<Throwable> crashes = new ArrayList<Throwable>();
		// Collects exceptions from any thread, so a crash in the fetch thread ends the wait and
		// fails the test.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		// A port that was just freed has no listener, so every request is refused.
		pointAt("http://127.0.0.1:" + StubServer.freePort());
		AppConnect.getInstance(main());
		assertFalse(Wait.until(() -> AdView.adview.getChildCount() > 0 || !crashes.isEmpty(), 2000));
		assertTrue(Config.isRunning);
	}

	@Test
	public void styleNeedsSixteenFields() throws Exception {
		AdBanner banner = startAndShow("101");
		// This style has fifteen comma-separated values, one fewer than showAd reads, so showAd
		// must throw instead of drawing.
		JSONObject ad = adAfter("101").put("ad_style", "1,800,1,1,1,1,50,0.0f,1.0f,0.5f,0.0f,1.0f,0.0f,1.0f,0.5f");
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> banner.showAd(ad));
	}
}
