/*
 * Tests OnlineHighscoreActivity with native graphics, so the rank image's bitmap has real pixels
 * to read. For each rank set on the screen, the static updateRankImage must pick the image of that
 * rank's band. A reply without scores must reset the rank and show an empty list.
 */
package eu.belnelia.hangman.activities;

import static eu.belnelia.hangman.AppTestSupport.prepareGame;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import eu.belnelia.hangman.lite.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankImageTest {

    /** The placeholder colour of rank image rang_X_ (see the placeholders' colours). */
    private static int colourOf(char band) {
        // Band 'a' gives 0xFFFAC828, that is (250, 200, 40); each later letter lowers red by 8 and
        // green by 6 and raises blue by 6, so 'z' gives (50, 50, 190).
        int k = band - 'a';
        return 0xFF000000 | (250 - 8 * k) << 16 | (200 - 6 * k) << 8 | (40 + 6 * k);
    }

    @Test
    public void rankImagesFollowTheRankBands() throws Exception {
        prepareGame("de", "-1");
        OnlineHighscoreActivity screen = Robolectric.buildActivity(OnlineHighscoreActivity.class).setup().get();
        // Rank to band: 1 is 'z', 2 'y', 5 'v', both 6 and 10 'u', 11 't', 500 'b' and 501 'a', so
        // both sides of several band edges are covered.
        int[][] bands = {{1, 'z'}, {2, 'y'}, {5, 'v'}, {6, 'u'}, {10, 'u'}, {11, 't'}, {500, 'b'}, {501, 'a'}};
        for (int[] band : bands) {
            screen.rank = band[0];
            OnlineHighscoreActivity.updateRankImage(screen);
            BitmapDrawable image = (BitmapDrawable) screen.<ImageView>findViewById(R.id.iv_ohs_rang).getBackground();
            assertEquals("rank " + band[0], colourOf((char) band[1]), image.getBitmap().getPixel(0, 0));
        }
    }

    @Test
    public void aReplyWithoutScoresShowsTheEmptyList() throws Exception {
        prepareGame("de", "-1");
        OnlineHighscoreActivity screen = Robolectric.buildActivity(OnlineHighscoreActivity.class).setup().get();
        screen.rank = 3;
        new HighscoreResponseCallback(screen).parse(new JSONObject("{}"));
        assertEquals(-1, screen.rank);
        assertEquals("-", screen.<TextView>findViewById(R.id.ohs_name_1).getText().toString());
    }
}
