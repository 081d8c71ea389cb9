/*
 * Carries the figures for a summary screen: three counts plus the list of offline visits.
 */
package cc.evvonix.dcapp.model;

import java.util.ArrayList;

public class HomeScreen {

    /**
     * The three counts are boxed Integers, so each stays null until it is set, rather than reading
     * as 0.
     */
    private Integer totalConsumer;

    private ArrayList<VisitDtoOffline> visitDTOList;

    private Integer uniqueConsumer;

    private Integer visitCount;

    public ArrayList<VisitDtoOffline> getVisitDTOList() {
        return visitDTOList;
    }

    public void setVisitDTOList(ArrayList<VisitDtoOffline> visitDTOList) {
        this.visitDTOList = visitDTOList;
    }

    public Integer getUniqueConsumer() {
        return uniqueConsumer;
    }

    public void setUniqueConsumer(Integer uniqueConsumer) {
        this.uniqueConsumer = uniqueConsumer;
    }

    public Integer getTotalConsumer() {
        return totalConsumer;
    }

    public void setTotalConsumer(Integer totalConsumer) {
        this.totalConsumer = totalConsumer;
    }

    public Integer getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    /**
     * Concatenating visitDTOList calls toString on every VisitDtoOffline it holds, so the output
     * grows with the list.
     */
    @Override
    public String toString() {
        return "HomeScreen{" +
                "visitDTOList=" + visitDTOList +
                ", uniqueConsumer=" + uniqueConsumer +
                ", totalConsumer=" + totalConsumer +
                ", visitCount=" + visitCount +
                '}';
    }
}
