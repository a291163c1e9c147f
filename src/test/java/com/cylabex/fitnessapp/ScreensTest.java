/*
 * Tests of the screens reached from the main screen's drawer and of smaller app behaviour: the
 * drawer items and where each leads, the back-press toast, the supplements list, the BMI
 * calculator with its categories and input checks, the about screen and the token-refresh service.
 * Most tests build one activity through Robolectric, act on its views, and read back the started
 * intent, the latest toast or dialog, or the CleverTap log lines.
 */
package com.cylabex.fitnessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class ScreensTest extends AppTest {

    private static Class<?> started(Activity activity) throws ClassNotFoundException {
        // Reads the next started intent and resolves its target class; an intent without a
        // component throws a NullPointerException here.
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() throws Exception {
        installBrowser();
        YouTubeShareClass.getInstance().PlayStoreUrl = "https://store.example/app";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        NavigationView navigation = main.findViewById(R.id.shitstuff);
        // Opens without animation, so the drawer is already open before the first item is chosen.
        drawer.openDrawer(GravityCompat.START, false);

        navigation.getMenu().performIdentifierAction(R.id.nav_item_supplements, 0);
        assertEquals(SupplementActivity.class, started(main));
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // The drawer finishes closing only as frames are drawn, so the clock is stepped 50 ms at a
        // time, one second in all, with a frame drawn after each step.
        for (int i = 0; i < 20; i++) { // frames, as a device draws them while the drawer slides shut
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.getWindow().getDecorView().draw(frame);
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        navigation.getMenu().performIdentifierAction(R.id.nav_item_bmi, 0);
        assertEquals(BmiCalculatorActivity.class, started(main));
        navigation.getMenu().performIdentifierAction(R.id.nav_item_about_us, 0);
        assertEquals(AboutUsActivity.class, started(main));
        navigation.getMenu().performIdentifierAction(R.id.nav_item_More_App, 0);
        // More Apps and Rate App open web links; installBrowser lets them resolve, and Rate App
        // uses the store URL set above.
        assertEquals(YouTubeShareClass.getInstance().MoreAppUrl, shadowOf(main).getNextStartedActivity().getDataString());
        navigation.getMenu().performIdentifierAction(R.id.nav_item_Rate_App, 0);
        assertEquals("https://store.example/app", shadowOf(main).getNextStartedActivity().getDataString());
        navigation.getMenu().performIdentifierAction(R.id.nav_item_Share_App, 0);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text ends with the store URL taken from the singleton.
        assertEquals("Workout videos, supplements guide and BMI calculator in one app. Download it - https://store.example/app", send.getStringExtra(Intent.EXTRA_TEXT));

        // With the fragment removed, the home item must add CollectionsFragment to the container
        // again.
        main.getSupportFragmentManager().beginTransaction().remove(
                main.getSupportFragmentManager().findFragmentById(R.id.containerView)).commitNow();
        navigation.getMenu().performIdentifierAction(R.id.nav_item_home, 0);
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof CollectionsFragment);
    }

    @Test
    public void storeLinksStartNothingWithoutAnAppThatOpensThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = main.findViewById(R.id.shitstuff);
        navigation.getMenu().performIdentifierAction(R.id.nav_item_More_App, 0);
        navigation.getMenu().performIdentifierAction(R.id.nav_item_Rate_App, 0);
        // installBrowser is not called in this test, so neither link starts an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void firstBackOnTheMainScreenAsksForASecond() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supplementsShowFiveCardsAndPadTheListOnceTheBannerLoads() {
        SupplementActivity screen = Robolectric.buildActivity(SupplementActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_recycler_view_supplements);
        idle();

        assertEquals(Arrays.asList("Protein", "Creatine", "Fish Oil", "BCAA", "Glutamine"),
                cardTexts(list, R.id.supplements_header_text));
        assertTrue(cardTexts(list, R.id.supplements_description_text).get(1).startsWith("Creatine is one of"));
        // The bottom padding is set once the banner loads, which the idle() above lets happen.
        assertEquals(150, list.getPaddingBottom());
        assertEquals(1, count(cleverTapLog(), "Screen=Supplements Activity"));
    }

    /**
     * Returns the toast text when no dialog is showing; otherwise returns the dialog header and
     * body joined by a space.
     */
    private static String calculate(BmiCalculatorActivity bmi, String weight, String height) {
        ((EditText) bmi.findViewById(R.id.textWeight)).setText(weight);
        ((EditText) bmi.findViewById(R.id.textHeight)).setText(height);
        bmi.findViewById(R.id.btnCalculate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView body = dialog.findViewById(R.id.textDialog);
        String result = ((TextView) dialog.findViewById(R.id.textDialogHeader)).getText() + " " + body.getText();
        assertEquals(body.getCurrentTextColor(), ((TextView) dialog.findViewById(R.id.textDialogHeader)).getCurrentTextColor());
        // Dismissing matters: a dialog left showing would be read by the next call instead of that
        // call's toast.
        dialog.findViewById(R.id.declineButton).performClick();
        assertFalse(dialog.isShowing());
        return result;
    }

    @Test
    public void bmiShowsTheValueAndItsCategoryInItsColour() {
        BmiCalculatorActivity bmi = Robolectric.buildActivity(BmiCalculatorActivity.class).setup().get();
        // BMI is weight in kg over height in metres squared: 70 / (1.75 × 1.75) = 70 / 3.0625 =
        // 22.857143.
        assertEquals("22.857143 Normal", calculate(bmi, "70", "175"));
        TextView body = ShadowDialog.getLatestDialog().findViewById(R.id.textDialog);
        assertEquals(bmi.getResources().getColor(R.color.bmiNormal), body.getCurrentTextColor());
        // At the same height, 50 kg gives about 16.3, which is Underweight, and 95 kg gives about
        // 31.0, which is Obese.
        assertEquals("Underweight", calculate(bmi, "50", "175").split(" ")[1]);
        assertEquals("Obese", calculate(bmi, "95", "175").split(" ")[1]);
    }

    @Test
    public void bmiCategoriesTakeTheirLowerBoundsInclusively() {
        BmiCalculatorActivity bmi = Robolectric.buildActivity(BmiCalculatorActivity.class).setup().get();
        // height 100 cm, so the BMI is the weight
        assertEquals("15.9 Severely underweight", calculate(bmi, "15.9", "100"));
        // Each category starts at its bound, so 16, 18.5, 25 and 30 each fall in the upper
        // category, while 15.9 stays below.
        assertEquals("16.0 Underweight", calculate(bmi, "16", "100"));
        assertEquals("18.5 Normal", calculate(bmi, "18.5", "100"));
        assertEquals("25.0 Overweight", calculate(bmi, "25", "100"));
        assertEquals("30.0 Obese", calculate(bmi, "30", "100"));
    }

    @Test
    public void bmiRejectsEmptyZeroAndNonNumericFields() {
        BmiCalculatorActivity bmi = Robolectric.buildActivity(BmiCalculatorActivity.class).setup().get();
        // Empty fields get a toast, and focus moves to the empty field.
        assertEquals("Please enter weight", calculate(bmi, "", "175"));
        assertTrue(bmi.findViewById(R.id.textWeight).hasFocus());
        assertEquals("Please enter height", calculate(bmi, "70", ""));
        assertTrue(bmi.findViewById(R.id.textHeight).hasFocus());
        assertEquals("Please enter valid weight", calculate(bmi, "0", "175"));
        assertEquals("Please enter valid height", calculate(bmi, "70", "0"));
        // "." cannot be parsed as a number, so it gets the combined message.
        assertEquals("Please enter valid weight and height", calculate(bmi, ".", "175"));
    }

    @Test
    public void aboutShowsTheVersionAndTheBackArrowCloses() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("1.0.5", ((TextView) about.findViewById(R.id.tetxViewVersionValue)).getText());

        Toolbar toolbar = about.findViewById(R.id.toolbarAboutUs);
        // The toolbar's navigation arrow is its ImageButton child, and clicking it finishes the
        // activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(about.isFinishing());
    }

    @Test
    public void tokenRefreshRegistersTheTokenWithCleverTap() {
        // Creates the service and delivers one start command, after which the current token is
        // registered with CleverTap once.
        Robolectric.buildService(FirebaseIDService.class).create().startCommand(0, 1);
        assertEquals(1, count(cleverTapLog(),
                "FCM registration id " + FirebaseInstanceId.getInstance().getToken() + " register=true"));
    }
}
