package cc.evvonix.dcapp.model;

import java.io.Serializable;

/**
 * City of a headquarters (Hq.city). No member of it is read anywhere in the app.
 */
public class City implements Serializable {
}
