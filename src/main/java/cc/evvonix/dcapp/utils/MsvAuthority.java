/*
 * Holds the content provider authority string for the search history database.
 */
package cc.evvonix.dcapp.utils;

public class MsvAuthority {

    public static final String CONTENT_AUTHORITY = "br.com.mauker.materialsearchview.searchhistorydatabase";
}
