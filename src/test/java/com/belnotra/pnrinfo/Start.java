package com.belnotra.pnrinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.myapps.encryption.CipherUtils;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pnrservice.PnrServer;

/**
 * The start (not a test): starts the stand-in PNR service, then Robolectric, the app's host here,
 * opens the launcher activity of the manifest; for each PNR given it types the PNR, taps Get PNR,
 * waits for the answer and prints what the screen then shows.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        PnrServer server = new PnrServer(0, PnrServer.BOOKINGS);
        System.setProperty(CipherUtils.SERVICE_URL, server.baseAddress());
        System.setProperty("pnrs", String.join(" ", args));
        Result result = new JUnitCore().run(Screen.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Opens the manifest's launcher activity as tapping the app's icon does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Types the PNR, taps Get PNR and waits until the progress dialog, if shown, has closed. */
    public static void lookUp(Activity home, String pnr) {
        ((EditText) home.findViewById(R.id.edtpnrno)).setText(pnr);
        home.findViewById(R.id.getPNR).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> dialog == null || !dialog.isShowing());
    }

    /** Runs the main looper until done holds, as the app's answers arrive on it. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 30 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void lookUpEach() throws Exception {
            Activity home = launch().get();
            for (String pnr : System.getProperty("pnrs").trim().split("\\s+")) {
                int toasts = ShadowToast.shownToastCount();
                lookUp(home, pnr);
                System.out.println("== PNR " + pnr);
                if (ShadowToast.shownToastCount() > toasts) {
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
                TextView snackbar = home.findViewById(R.id.snackbar_text);
                if (snackbar != null && snackbar.isShown()) {
                    System.out.println("snackbar: " + snackbar.getText());
                }
                print(home.findViewById(R.id.tvnorecord));
                print(home.findViewById(R.id.card_view));
                TableLayout table = home.findViewById(R.id.TableLayout1);
                for (int i = 0; table.isShown() && i < table.getChildCount(); i++) {
                    ViewGroup row = (ViewGroup) table.getChildAt(i);
                    StringBuilder line = new StringBuilder("|");
                    for (int j = 0; j < row.getChildCount(); j++) {
                        line.append(' ').append(((TextView) row.getChildAt(j)).getText()).append(" |");
                    }
                    System.out.println(line);
                }
            }
        }

        /** Prints the texts of the view and those inside it, if it is shown. */
        private static void print(View view) {
            if (view instanceof TextView && view.isShown()) {
                System.out.println(((TextView) view).getText());
            } else if (view instanceof ViewGroup && view.isShown()) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
