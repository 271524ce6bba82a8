/*
 * Drives the launcher's Home screen under Robolectric against a local PnrServer and checks what
 * each lookup leaves on screen and in the database. The server starts once per class on a free
 * port. Its address goes into the property that CipherUtils.decrypt returns, so the app's requests
 * reach it. Each test launches Home afresh and waits for answers by idling the main looper through
 * Start.await.
 */
package com.belnotra.pnrinfo.activities;

import static com.belnotra.pnrinfo.Start.await;
import static com.belnotra.pnrinfo.Start.launch;
import static com.belnotra.pnrinfo.Start.lookUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnotra.pnrinfo.R;
import com.belnotra.pnrinfo.databases.DataBaseHelper;
import com.belnotra.pnrinfo.utils.MyApplication;
import com.google.android.gms.ads.AdView;
import com.myapps.encryption.CipherUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pnrservice.PnrServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String KNOWN = "1234567890";
    private static PnrServer service;

    @BeforeClass
    public static void startService() throws Exception {
        // Port 0 takes a free port, and setting the property here, before any test launches,
        // points the lookups at this server.
        service = new PnrServer(0, PnrServer.BOOKINGS);
        System.setProperty(CipherUtils.SERVICE_URL, service.baseAddress());
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    private static String text(Home home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** History rows for the PNR, read from the database file itself. */
    private static long historyRows(Home home, String pnr) {
        // Opens the activity's database file read-only through a connection of its own, so the
        // count shows what has reached the file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(home.getDatabasePath(DataBaseHelper.DB_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try {
            // Counts only rows for exactly this PNR whose SearchDate is not empty.
            return DatabaseUtils.queryNumEntries(db, "PNRHistory", "PNRNo=? AND SearchDate<>''", new String[]{pnr});
        } finally {
            db.close();
        }
    }

    @Test
    public void opensFromTheLauncherWithToolbarMenuAndAd() throws Exception {
        Home home = Home.class.cast(launch().get());
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals("Ad", ((AdView) home.findViewById(R.id.adView)).getText().toString());
        MenuItem settings = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings);
        assertEquals("Settings", settings.getTitle().toString());
        assertTrue(home.onOptionsItemSelected(settings));
    }

    @Test
    public void lookupFillsTheCardAndTheStripedTable() throws Exception {
        Home home = Home.class.cast(launch().get());
        ((TextView) home.findViewById(R.id.edtpnrno)).setText(KNOWN);
        home.findViewById(R.id.getPNR).performClick();
        // The dialog must still be up right after the click, because the answer is only handled
        // when await idles the main looper, for at most 30 s.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals(View.VISIBLE, home.findViewById(R.id.card_view).getVisibility());
        assertEquals("PNR No-: 1234567890", text(home, R.id.tvPNRNo));
        assertEquals("Train Name-: HOWRAH RAJDHANI(12301)", text(home, R.id.tvTrainNo));
        assertEquals("Boarding Date-: 20-12-2026", text(home, R.id.tvBoardingDate));
        // The class line expects no space after the colon and a trailing space, unlike the other
        // labels; these strings pin the exact formats.
        assertEquals("Class-:AC 3 Tier (3A) ", text(home, R.id.tvClass));
        assertEquals("Charting Status-: Chart Not Prepared", text(home, R.id.tvChartingStatus));
        assertEquals("From-: New Delhi - NDLS", text(home, R.id.tvJourneyFrom));
        assertEquals("To-: Howrah Jn - HWH", text(home, R.id.tvJourneyTo));
        assertEquals("Boarding Point-: New Delhi - NDLS", text(home, R.id.tvBoardingPoint));
        assertEquals("Reserve upto-: Howrah Jn - HWH", text(home, R.id.tvReserveUpto));

        assertEquals(4, home.tbls.getChildCount());
        String[][] rows = {{"S.No.", "Booking Status", "Current Status"}, {"Passenger1", "CNF/B1/23", "CNF"},
                {"Passenger2", "CNF/B1/24", "CNF"}, {"Passenger3", "WL/12", "RAC/4"}};
        // Index 0 is the header and is skipped below; passenger rows alternate white, light grey,
        // white, so odd rows are white and even rows grey.
        int[] backgrounds = {0, Color.WHITE, Color.parseColor("#d3d3d3"), Color.WHITE};
        for (int i = 0; i < rows.length; i++) {
            TableRow row = (TableRow) home.tbls.getChildAt(i);
            for (int j = 0; j < 3; j++) {
                assertEquals(rows[i][j], ((TextView) row.getChildAt(j)).getText().toString());
            }
            if (i > 0) {
                // Only the first cell's background is checked, and it must be a plain
                // ColorDrawable or the cast fails.
                assertEquals(backgrounds[i], ((ColorDrawable) row.getChildAt(0).getBackground()).getColor());
            }
        }
    }

    @Test
    public void unknownClassShowsItsCodeAndUnknownStationShowsNoName() throws Exception {
        Home home = Home.class.cast(launch().get());
        lookUp(home, "2345678901");
        // A class code with no known name is shown bare after a space, and an unknown station
        // leaves the text after the label empty, as getStationsName returns "" for it.
        assertEquals("Class-: EA", text(home, R.id.tvClass));
        assertEquals("From-: KSR Bengaluru - SBC", text(home, R.id.tvJourneyFrom));
        assertEquals("Reserve upto-: ", text(home, R.id.tvReserveUpto));
        assertEquals("", home.dbHelper.getStationsName("XYZ"));
        assertEquals("New Delhi - NDLS", home.dbHelper.getStationsName("NDLS"));
    }

    @Test
    public void pnrWithNoPassengersIsInvalidAndNotSaved() throws Exception {
        Home home = Home.class.cast(launch().get());
        // The server holds no booking for this PNR and answers an empty passenger list, which must
        // give a red Invalid PNR, card and list INVISIBLE, and nothing saved.
        lookUp(home, "0000000000");
        TextView noRecord = home.findViewById(R.id.tvnorecord);
        assertEquals(View.VISIBLE, noRecord.getVisibility());
        assertEquals("Invalid PNR", noRecord.getText().toString());
        assertEquals(Color.RED, noRecord.getCurrentTextColor());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.card_view).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.ScrollView1).getVisibility());
        assertEquals(0, historyRows(home, "0000000000"));
    }

    @Test
    public void pnrNotTenCharactersLongShowsToastAndSendsNothing() throws Exception {
        Home home = Home.class.cast(launch().get());
        // Both the empty string and the padded five-digit PNR fail the ten-character check, and no
        // dialog means no request was started.
        for (String pnr : new String[]{"", " 12345 "}) {
            ShadowToast.reset();
            lookUp(home, pnr);
            assertEquals("PNR value must be 10 digits long.", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void offlineShowsSnackbarWhoseRetrySendsOnlyOnceOnline() throws Exception {
        Home home = Home.class.cast(launch().get());
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network info, ConnectionDetector reports offline; the real info is kept
        // to restore later.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        lookUp(home, KNOWN);
        assertEquals("No Internet Connection!", text(home, R.id.snackbar_text));
        assertEquals("Retry", text(home, R.id.snackbar_action));
        // Retry while still offline: the pause and one looper pass give any request time to
        // answer, and the card staying GONE, its state before any answer, shows none was sent.
        home.findViewById(R.id.snackbar_action).performClick();
        Thread.sleep(500);
        await(() -> true);
        assertEquals(View.GONE, home.findViewById(R.id.card_view).getVisibility());

        // A fresh offline lookup raises the snackbar again; the network comes back before Retry is
        // tapped, so this retry must send and fill the card.
        lookUp(home, KNOWN);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        home.findViewById(R.id.snackbar_action).performClick();
        await(() -> home.findViewById(R.id.card_view).getVisibility() == View.VISIBLE);
        assertEquals("PNR No-: 1234567890", text(home, R.id.tvPNRNo));
    }

    @Test
    public void serviceDownOrFailingClosesDialogAndKeepsTheScreen() throws Exception {
        Home home = Home.class.cast(launch().get());
        lookUp(home, KNOWN);
        // One server reads a data file that does not exist and so answers 500, and the other is
        // stopped at once, so connecting to it fails.
        PnrServer failing = new PnrServer(0, "stubs/pnrservice/missing.json");
        PnrServer down = new PnrServer(0, PnrServer.BOOKINGS);
        down.stop();
        try {
            for (PnrServer server : new PnrServer[]{failing, down}) {
                System.setProperty(CipherUtils.SERVICE_URL, server.baseAddress());
                lookUp(home, "2345678901");
                // Either failure must close the dialog and leave the earlier PNR's card and four
                // rows in place.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertEquals("PNR No-: 1234567890", text(home, R.id.tvPNRNo));
                assertEquals(4, home.tbls.getChildCount());
            }
        } finally {
            failing.stop();
            // Restores the shared server's address for later tests in the class.
            System.setProperty(CipherUtils.SERVICE_URL, service.baseAddress());
        }
    }

    @Test
    public void historySavesEachPnrOnce() throws Exception {
        Home home = Home.class.cast(launch().get());
        lookUp(home, KNOWN);
        assertEquals(1, historyRows(home, KNOWN));
        // The same PNR padded with spaces must not add a second history row.
        lookUp(home, " " + KNOWN + " ");
        assertEquals(1, historyRows(home, KNOWN));
    }

    @Test
    public void stopClosesTheDatabaseAndLookupWorksAfterComingBack() throws Exception {
        ActivityController<Home> controller = launch();
        Home home = controller.get();
        controller.pause().stop();
        // Stopping the activity must close its database; after coming back, the lookup still needs
        // it for station names and history.
        assertFalse(home.database.isOpen());
        controller.restart().start().resume();
        lookUp(home, KNOWN);
        assertEquals("From-: New Delhi - NDLS", text(home, R.id.tvJourneyFrom));
        assertEquals(1, historyRows(home, KNOWN));
    }
}
