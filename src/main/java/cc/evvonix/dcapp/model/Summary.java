package cc.evvonix.dcapp.model;

import java.io.Serializable;

/**
 * Element type of the (unused) summary lists in HomeFragment and ThisMonthSummaryFragment. No
 * member of it is used.
 */
public class Summary implements Serializable {
}
