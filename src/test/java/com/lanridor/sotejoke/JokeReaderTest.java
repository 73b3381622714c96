/*
 * Runs the joke app's screens under Robolectric: first and later launches through LoadingActivity,
 * the category list, paging in ViewJokeActivity, and the exit dialog. Tests share the database
 * file on disk and DialogUtils.database, so the helpers launch the app whenever either is missing.
 * setUp clears the static activity list and background index that every screen changes.
 */
package com.lanridor.sotejoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradalio.main.AppConnect;
import com.lanridor.sotejoke.app.AppData;
import com.lanridor.sotejoke.dialog.DialogUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JokeReaderTest {
	/**
	 * The app keeps the joined database here; deleting the file forces the first-launch path.
	 */
	private static final File DB = new File("/data/data/com.lanridor.sotejoke/files/soteJokes.db");
	private ShadowApplication app;

	@Before
	public void setUp() {
		app = shadowOf(RuntimeEnvironment.getApplication());
		// Static state outlives each test within one JVM, so both values are reset before every
		// test.
		AppData.activities.clear();
		MainActivity.bgIndex = 0;
	}

	private Intent launch() throws Exception {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		// MainActivity starts only after the loading work ends, so the test waits up to 10 s for
		// it.
		assertTrue(Wait.until(() -> app.peekNextStartedActivity() != null, 10000));
		return app.getNextStartedActivity();
	}

	@Test
	public void firstLaunchJoinsTheDatabaseThenOpensMain() throws Exception {
		// Deleting the file first forces the join even when an earlier test already made the
		// database.
		DB.delete();
		Intent next = launch();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The seven parts joined in order make the database: 3 jokes in each of 12 categories.
		try (Cursor count = DialogUtils.database.rawQuery("select count(*) from tjoke", null)) {
			count.moveToFirst();
			assertEquals(36, count.getInt(0));
		}
		assertEquals(DB.getPath(), DialogUtils.database.getPath());
	}

	@Test
	public void laterLaunchWaitsTwoSeconds() throws Exception {
		// Launches once if needed, so the timed launch below takes the later-launch path.
		if (!DB.exists())
			launch();
		long start = System.currentTimeMillis();
		launch();
		// At least 2000 ms between the launch and MainActivity's start shows the fixed wait.
		assertTrue(System.currentTimeMillis() - start >= 2000);
	}

	@Test
	public void mainListsCategoriesAndEachRowOpensItsJokes() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.main_lisview);
		Adapter adapter = list.getAdapter();
		String[] names = main.getResources().getStringArray(R.array.main_list_text);
		assertEquals(12, adapter.getCount());
		// Builds row 3 with no recycled view. Its title must come from main_list_text, and its
		// detail image must open category 3.
		View row = adapter.getView(3, null, list);
		assertEquals(names[3], ((TextView) row.findViewById(R.id.list_title)).getText().toString());
		row.findViewById(R.id.view_detail_imageview).performClick();
		Intent next = app.getNextStartedActivity();
		assertEquals(ViewJokeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("pos", -1));
	}

	private ViewJokeActivity jokes(Intent intent) throws Exception {
		// ViewJokeActivity reads through DialogUtils.database, so the app is launched first when
		// the file is missing or the connection is closed.
		if (!DB.exists() || DialogUtils.database == null || !DialogUtils.database.isOpen())
			launch();
		intent.setClass(RuntimeEnvironment.getApplication(), ViewJokeActivity.class);
		return Robolectric.buildActivity(ViewJokeActivity.class, intent).setup().get();
	}

	private static boolean shows(ViewJokeActivity view, String start) throws InterruptedException {
		// Polls for up to 3 s because the joke text appears after the activity starts; false means
		// it never began with start.
		return Wait.until(() -> view.jokeView.getText().toString().startsWith(start), 3000);
	}

	@Test
	public void jokesStepThroughTheCategoryAndStopAtEitherEnd() throws Exception {
		ViewJokeActivity view = jokes(new Intent().putExtra("pos", 1));
		// Category 1 begins at joke 957, so the previous-page button here toasts and leaves
		// currentPos unchanged.
		assertTrue(shows(view, "   957.闹钟\r\n  我定了五个闹钟"));
		view.findViewById(R.id.prePage).performClick();
		assertEquals("已经到第一页", ShadowToast.getTextOfLatestToast());
		assertEquals(957, view.currentPos);
		view.findViewById(R.id.nextPage).performClick();
		assertTrue(shows(view, "   958.减肥"));
		// Jumps near the end, so one step reaches 1858, the category's last joke.
		view.currentPos = 1857;
		view.findViewById(R.id.nextPage).performClick();
		assertTrue(shows(view, "   1858.自拍"));
		view.findViewById(R.id.nextPage).performClick();
		assertEquals("已经到最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(1858, view.currentPos);
		view.findViewById(R.id.prePage).performClick();
		assertEquals(1857, view.currentPos);
		// No joke has that id: the last one shown stays.
		assertFalse(shows(view, "   1857."));
		assertTrue(shows(view, "   1858.自拍"));
	}

	@Test
	public void noPosShowsNothingAndStaysPut() throws Exception {
		// With no pos extra nothing is shown, and each button answers with its end-of-list toast.
		ViewJokeActivity none = jokes(new Intent());
		assertFalse(shows(none, " "));
		none.findViewById(R.id.nextPage).performClick();
		assertEquals("已经到最后一页", ShadowToast.getTextOfLatestToast());
		none.findViewById(R.id.prePage).performClick();
		assertEquals("已经到第一页", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreButtonShowsToast() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.morebtn).performClick();
		assertEquals("你点击的是:", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksFirstThenConfirmStopsAdsAndClosesEveryActivity() {
		// Created but not resumed, it stays in AppData.activities and is checked later for
		// finishing on exit.
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).create().get();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Kept to tell whether exit replaced the running ad instance.
		AppConnect ads = AppConnect.getInstance(main);

		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.main_exit), shadowOf(dialog).getTitle().toString());
		assertEquals(main.getString(R.string.main_exit_tips), shadowOf(dialog).getMessage().toString());
		assertEquals(main.getString(R.string.common_cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		// Cancel leaves the library running, so getInstance still returns the same instance.
		assertSame(ads, AppConnect.getInstance(main));

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.common_sure), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A different instance after confirm shows that exit finalized the old one.
		assertNotSame(ads, AppConnect.getInstance(main));
		assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
		assertTrue(main.isFinishing());
		// The loading screen finishing shows that exit closes every registered activity, not only
		// the main screen.
		assertTrue(loading.isFinishing());
	}
}
