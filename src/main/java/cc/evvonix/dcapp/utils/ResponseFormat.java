package cc.evvonix.dcapp.utils;

/**
 * Failure answer of the backend ({"failedValue": .., "failedReason": ..}), parsed with Gson from
 * an error body, or filled by VolleyErrorHelper for errors without one. failedValue is 0 unless
 * the server sent one; see ErrorConstants for the values.
 */
public class ResponseFormat {

    private int failedValue;
    private String failedReason;

    public int getFailedValue() {
        return failedValue;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    @Override
    public String toString() {
        return "ResponseFormat{" +
                "failedValue=" + failedValue +
                ", failedReason='" + failedReason + '\'' +
                '}';
    }
}
