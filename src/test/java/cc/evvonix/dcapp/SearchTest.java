/*
 * Searches from the Search tab by mobile number and by e-mail, and checks the result card's texts
 * in order. It also opens a customer from the card and checks that an unknown number hides the
 * card. The second test invalidates the token first and expects the search to succeed with a new
 * token issued.
 */
package cc.evvonix.dcapp;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertNotEquals;

/** The Search tab: a customer by mobile number or e-mail. */
public class SearchTest extends AppTestBase {

    @Test
    public void searchByMobileAndEmailShowsTheCustomerAndOpensIt() throws Exception {
        MainActivity main = openSearch(PEDIA_USER, PEDIA_PASSWORD);
        search(main, "9123400001");
        // The card must show exactly these texts in this order, because card() compares the whole
        // list.
        card(main, "Priya Sharma", "9123400001", "priya.sharma@mail.example", "2");
        // Clicking the card opens the customer's details, which show the parent and the child.
        click(main.findViewById(R.id.customerSearch));
        ViewCustomerActivity customer = next(main, ViewCustomerActivity.class);
        waitForText(customer, "Priya Sharma");
        waitForText(customer, "Aarav Sharma");

        search(main, "rahul.verma@mail.example");
        card(main, "Rahul Verma", "9123400002", "rahul.verma@mail.example", "1");

        // For a number the backend does not hold, no card is shown.
        search(main, "9000000000");
        final View card = main.findViewById(R.id.customerSearch);
        waitUntil("the card hidden", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !card.isShown();
            }
        });
    }

    @Test
    public void expiredTokenIsRefreshedAndTheSearchRepeated() throws Exception {
        MainActivity main = openSearch(PEDIA_USER, PEDIA_PASSWORD);
        String token = backend.token(PEDIA_USER);
        backend.expireToken(PEDIA_USER);
        search(main, "sneha.gupta@mail.example");
        card(main, "Sneha Gupta", "9123400003", "sneha.gupta@mail.example", "1");
        // The backend issued a new token, so the app refreshed it before it repeated the search.
        assertNotEquals(token, backend.token(PEDIA_USER));
    }

    private static MainActivity openSearch(String username, String password) throws Exception {
        MainActivity main = login(username, password);
        tab(main, R.id.navigation_search);
        return main;
    }

    /** Types the text into the search bar and presses the keyboard's search key. */
    private static void search(MainActivity main, String text) {
        EditText input = (EditText) main.findViewById(com.arlib.floatingsearchview.R.id.search_bar_text);
        // The click focuses the bar, so the typed text and the key event go to it.
        click(input);
        input.setText(text);
        // Only an Enter key-down is sent, and the app starts the search on that.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Waits until the result card shows these texts. */
    private static void card(MainActivity main, String... shown) throws Exception {
        final View card = main.findViewById(R.id.customerSearch);
        final List<String> expected = Arrays.asList(shown);
        waitUntil("the card " + expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShown is false while any ancestor is hidden, so a card inside a hidden layout
                // does not pass.
                return card.isShown() && texts(card).equals(expected);
            }
        });
    }
}
