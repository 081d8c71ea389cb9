/*
 * Tests the visit screen of a user who records store images, with a fresh login in setUp. Each
 * test that needs a visit opens one from Home for a doctor matched by "Ani" and reads the visit
 * back from Room as offline id 1. recordImage fills the image form, submits it and waits until the
 * on-screen count reaches the expected value.
 */
package cc.evvonix.dcapp;

import android.view.View;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import cc.evvonix.dcapp.model.NaCustomerOffline;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** An NA user's visit: started from Home, store images recorded on it. */
public class NaImageTest extends AppTestBase {

    private MainActivity main;
    /**
     * Set by each test before recordImage is called, because recordImage reads it.
     */
    private ViewVisitActivity visit;

    @Before
    public void setUp() throws Exception {
        main = login(NA_USER, NA_PASSWORD);
    }

    @Test
    public void recordsTwoStoreImages() throws Exception {
        visit = startedVisit(main, "Ani", ViewVisitActivity.class);
        assertEquals(View.VISIBLE, visit.findViewById(R.id.imageLayout).getVisibility());
        // For this role the image section is shown and adding customers is hidden.
        assertEquals(View.GONE, visit.findViewById(R.id.addCustomer).getVisibility());
        recordImage("1");
        recordImage("2");

        // Two submits in recordImage leave the visit's image count at 2.
        assertEquals(Integer.valueOf(2), dao().getVisitScheduledById(1).getImageCount());
        List<NaCustomerOffline> images = dao().getNaCustomerByVisitOfflineId(1);
        assertEquals(2, images.size());
        for (NaCustomerOffline image : images) {
            assertEquals(Integer.valueOf(1), image.getAnswerId());
            assertEquals("11", image.getBrandId());
            assertEquals(Integer.valueOf(1), image.getProductId());
            assertNotNull(image.getImage());
        }
    }

    @Test
    public void uploadWithoutImageAsksForOne() throws Exception {
        visit = startedVisit(main, "Ani", ViewVisitActivity.class);
        // Leaves the image unpicked, so the submit is refused with the toast below.
        select(visit, R.id.leadSpinner, 2);
        click(visit.findViewById(R.id.submitBtn));
        toastAfterTime("Please select image");

        assertTrue(dao().getNaCustomerByVisitOfflineId(1).isEmpty());
        // A refused submit writes no image row and leaves the count at 0.
        assertEquals(Integer.valueOf(0), dao().getVisitScheduledById(1).getImageCount());
    }

    @Test
    public void completedServerVisitShowsItsImageCount() throws Exception {
        // This visit comes from the server rather than being started here, so its count of 2 is
        // loaded and shown read-only.
        final ViewVisitActivity served = fromCurrentVisits(main, ViewVisitActivity.class, "Dr. Neha Patil");
        whileTimePasses("the server's image count", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(text(served, R.id.imgCount));
            }
        });

        assertEquals(View.VISIBLE, served.findViewById(R.id.imgCount).getVisibility());
        assertEquals(View.GONE, served.findViewById(R.id.imageLayout).getVisibility());
        assertEquals(View.GONE, served.findViewById(R.id.completedBtn).getVisibility());
    }

    /** Converted yes with the brand Kids Growth Drink, lead for Pediasure, a gallery image; Submit. */
    private void recordImage(final String count) throws Exception {
        click(visit.findViewById(R.id.yesRadioButton));
        pickSuggestion(visit, R.id.brandTxt, "Kid");
        select(visit, R.id.leadSpinner, 2);
        pickImage(visit, R.id.uploadImage);
        click(visit.findViewById(R.id.submitBtn));
        toastAfterTime("Image inserted successfully.");
        // count is given as text, "1" then "2", because it is compared with the TextView's string.
        whileTimePasses("the image count " + count, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count.equals(text(visit, R.id.imgCount));
            }
        });
    }
}
