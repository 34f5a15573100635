/*
 * Robolectric tests that walk the add-group flow from Home to the result screen. openAddGroup
 * signs in and switches Home's bottom navigation to the group tab. fillSteps1To4 then fills four
 * form steps, pressing the one add_group_btn each time; its label reads "Next" until the signatory
 * step, where it becomes "Add group" and submits. Signatories are searched by customer number and
 * each answer arrives as an AlertDialog, which confirm() must accept before the next search.
 * Submission ends in a started ResultKycActivity, so the tests wait until a start is pending
 * before building it.
 */
package tz.co.tcbbank.agencybanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Issue 6: the group account, from Home's "add group" tab through its five steps. */
@RunWith(RobolectricTestRunner.class)
public class GroupAccountTest extends AppRun {

    /**
     * Signs in, switches the bottom navigation to the group tab and returns the AddGroupActivity
     * that Home started.
     */
    private static AddGroupActivity openAddGroup() {
        MainActivity home = signInFromSplash();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_add_group);
        // Lets delayed main-thread work from the tab selection run, so that the start of
        // AddGroupActivity is pending before next looks for it.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return next(home, AddGroupActivity.class);
    }

    /**
     * Reads the current text of any TextView by id. The tests use it mostly on add_group_btn,
     * whose label shows which step is on screen.
     */
    private static String text(AddGroupActivity group, int id) {
        return ((TextView) group.findViewById(id)).getText().toString();
    }

    /** Steps 1 to 4 (name may be ""): the details, addresses, contacts and the four lists. */
    private static void fillSteps1To4(AddGroupActivity group, String name) {
        // Checks that the form starts on step 1, where the button still reads "Next". Each click
        // below moves one step on.
        assertEquals("Next", text(group, R.id.add_group_btn));
        type(group, R.id.grp_name, name);
        type(group, R.id.trade_name, "ACME");
        type(group, R.id.grp_desc, "Savings and credit");
        type(group, R.id.tin_no, "123-456-789");
        type(group, R.id.registration_no, "REG/2021/77");
        type(group, R.id.expected_income, "500000");
        click(group, R.id.add_group_btn);

        type(group, R.id.grp_address, "Plot 12, Kariakoo");
        type(group, R.id.business_physical_address, "Kariakoo Market");
        type(group, R.id.head_office_address, "Plot 12, Kariakoo");
        type(group, R.id.postal_address, "P.O. Box 100");
        type(group, R.id.area_street, "Msimbazi");
        type(group, R.id.house_no, "12");
        click(group, R.id.add_group_btn);

        type(group, R.id.email_address, "acme@example.com");
        type(group, R.id.office_phone_no, "0754000000");
        // A blank fax number is still accepted: the step moves on, as the final label check shows.
        type(group, R.id.fax_no, "");
        click(group, R.id.add_group_btn);

        // pickFirst returns the text that ends up in the field, so each assertion checks which
        // entry the list offers first.
        assertEquals("TZS", pickFirst(group, R.id.currency_select));
        assertEquals("Informal_Group", pickFirst(group, R.id.category_select));
        assertEquals("All_to_sign", pickFirst(group, R.id.signing_select));
        assertEquals("Other", pickFirst(group, R.id.services_select));
        click(group, R.id.add_group_btn);
        // After the fourth click the label turns to "Add group": the signatory step is showing and
        // the next click submits.
        assertEquals("Add group", text(group, R.id.add_group_btn));
    }

    /** Opens the list and taps its first entry. */
    private static String pickFirst(AddGroupActivity group, int id) {
        // AutoCompleteTextView keeps its popup in the private field mPopup. Reflection reaches
        // that popup's ListView so that row 0 can be tapped as a user would tap it.
        AutoCompleteTextView list = group.findViewById(id);
        list.showDropDown();
        // Gives the popup time to lay out its rows; until then getChildAt(0) has no view to click.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        try {
            java.lang.reflect.Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListView entries = ((ListPopupWindow) popup.get(list)).getListView();
            // performItemClick sends the tap to the list's item-click listener, which writes the
            // chosen entry into the field.
            entries.performItemClick(entries.getChildAt(0), 0, 0);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field makes the test fail instead of raising a checked
            // exception.
            throw new AssertionError(e);
        }
        // Runs the selection callbacks so that the field holds the chosen text when it is read.
        ShadowLooper.idleMainLooper();
        return list.getText().toString();
    }

    /**
     * Types the customer number and presses search. The answer, a name or a not-found message,
     * appears as a dialog.
     */
    private static void searchSignatory(AddGroupActivity group, String custNo) {
        type(group, R.id.signatory_search, custNo);
        click(group, R.id.search_btn);
    }

    /**
     * Presses the positive button of the newest dialog, which must be an androidx AlertDialog.
     * Idling the looper then lets the click's effects, such as adding a row, show up before the
     * next check.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void groupWithTwoSignatoriesIsRegisteredWithATrackingNumber() {
        // The full path: two signatories found and confirmed, then a submission that ends on the
        // success overlay.
        AddGroupActivity group = openAddGroup();
        fillSteps1To4(group, "ACME WOMEN GROUP");

        RecyclerView signatories = group.findViewById(R.id.signatories);
        searchSignatory(group, "10000002");
        assertEquals("ASHA SALIM", dialogMessage());
        // A customer who has been found is not added until the dialog is confirmed, so the list
        // stays empty while the name is shown.
        assertEquals(0, signatories.getAdapter().getItemCount());
        confirm();
        searchSignatory(group, "10000003");
        assertEquals("PETER KIMARO", dialogMessage());
        confirm();
        // Two confirmations give two rows in the order searched, so position 1 holds the second
        // person.
        assertEquals(2, signatories.getAdapter().getItemCount());
        // Lets the RecyclerView bind its rows; findViewHolderForAdapterPosition returns null for a
        // position that is not bound yet.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View row = signatories.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("PETER KIMARO", ((TextView) row.findViewById(R.id.cust_name)).getText().toString());
        assertEquals("+255784222333", ((TextView) row.findViewById(R.id.cust_msisdn)).getText().toString());
        assertEquals("10000003", ((TextView) row.findViewById(R.id.cust_rim)).getText().toString());

        click(group, R.id.add_group_btn);
        // Submission finishes off the main thread, so the test polls until a start of the next
        // activity is pending.
        waitUntil(() -> shadowOf(group).peekNextStartedActivity() != null);
        ResultKycActivity result = next(group, ResultKycActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.success_overlay).getVisibility());
        // The regex accepts any six digits after TRK, because the tracking number is not fixed.
        assertTrue(((TextView) result.findViewById(R.id.success_text)).getText().toString()
                .matches("ACME WOMEN GROUP has been submitted\\. Tracking number: TRK\\d{6}"));
        // For a group the result screen hides its create-account button.
        assertEquals(View.GONE, result.findViewById(R.id.create_acct_btn).getVisibility());
    }

    @Test
    public void signatoryNotFoundIsNotAdded() {
        AddGroupActivity group = openAddGroup();
        fillSteps1To4(group, "ACME WOMEN GROUP");
        RecyclerView signatories = group.findViewById(R.id.signatories);

        // Searching with an empty field sets an error on the field instead of sending a search.
        click(group, R.id.search_btn);
        assertEquals("Please input RIM number!", ((EditText) group.findViewById(R.id.signatory_search)).getError());

        searchSignatory(group, "10000099");   // the stand-in answers an empty list
        assertEquals("No customer found for RIM 10000099", dialogMessage());
        confirm();
        // Confirming the not-found dialog adds no row.
        assertEquals(0, signatories.getAdapter().getItemCount());
    }

    @Test
    public void refusedGroupShowsTheErrorOrTheReason() {
        AddGroupActivity group = openAddGroup();
        // no registered name: the server refuses the request itself
        fillSteps1To4(group, "");
        // Submits with a blank name and no signatories.
        click(group, R.id.add_group_btn);
        assertEquals("Bad Request", dialogMessage());
        // Lets the button and the progress overlay return to their idle state after the refusal.
        // The screen stays put: label restored, button enabled, overlay hidden and nothing
        // started.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("Add group", text(group, R.id.add_group_btn));
        assertTrue(group.findViewById(R.id.add_group_btn).isEnabled());
        assertEquals(View.GONE, group.findViewById(R.id.progress_overlay).getVisibility());
        assertNull(shadowOf(group).getNextStartedActivity());
        confirm();

        // back to the first step for the name, then on again: still no signatory
        for (int i = 0; i < 4; i++) {
            // Four back presses lead from the signatory step back to step 1. Each press is
            // followed by an idle so that the step change is applied.
            group.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        type(group, R.id.grp_name, "ACME WOMEN GROUP");
        // Four clicks bring the form back to the signatory step. The fields typed earlier are
        // kept, so each step passes again.
        for (int i = 0; i < 4; i++) {
            click(group, R.id.add_group_btn);
        }
        // The fifth click submits. This time the request goes through, and the server's reason
        // appears on the result screen's error overlay.
        click(group, R.id.add_group_btn);
        waitUntil(() -> shadowOf(group).peekNextStartedActivity() != null);
        ResultKycActivity result = next(group, ResultKycActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.error_overlay).getVisibility());
        assertEquals("Registering ACME WOMEN GROUP failed: A group needs at least one signatory",
                ((TextView) result.findViewById(R.id.failure_text)).getText().toString());
    }
}
