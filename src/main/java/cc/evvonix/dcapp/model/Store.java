package cc.evvonix.dcapp.model;

import java.io.Serializable;

/**
 * Type of ScheduleVisitActivity's (unused) store field. No member of it is used.
 */
public class Store implements Serializable {
}
