package cc.evvonix.dcapp.model;

import java.io.Serializable;

/**
 * Element type of HomeFragment's (unused) manageVisitList. No member of it is used.
 */
public class ManageVisit implements Serializable {
}
