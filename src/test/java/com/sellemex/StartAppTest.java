/*
 * Launches the app, checks the buy hall is the first tab with its list filled and its banner
 * shown, then lays the whole window out at 480 by 800, draws it into a bitmap and writes that as a
 * PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.sellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.sellemex.activity.MainGroupActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as README's start command runs it: StartActivity to the home screen, whose
 * picture is written to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {

	@Test
	public void launchShowsBuyHallWithPromotionsAndBanner() throws Exception {
		MainGroupActivity main = launch();
		assertEquals(0, MainGroupActivity.mTabHost.getCurrentTab());
		android.app.Activity hall = main.getLocalActivityManager().getCurrentActivity();
		ListView list = hall.findViewById(R.id.base_list_listview);
		// The number of promotions the backend seed holds.
		int promotions = backend.seed().getJSONArray("promotions").length();
		// Both the rows and the banner arrive after launch, so each is waited for.
		waitUntil(() -> list.getAdapter().getCount() > 12);
		waitUntil(() -> hall.findViewById(R.id.rlAdv).getVisibility() == View.VISIBLE);
		// With 3 promotions the list needs at least 12 + 3 - 1 = 14 rows.
		assertTrue(list.getAdapter().getCount() >= 12 + promotions - 1);

		View root = main.getWindow().getDecorView();
		// The decor view is measured and laid out by hand, so drawing does not rest on a display.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A relative path, under the working directory; the target folder must exist or opening
		// the stream throws.
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to " + png.getAbsolutePath());
	}
}
