/*
 * A recording list entry that also carries an ad size, which is one of the AdType constants.
 */
package models;

public class AdModel extends RecordingModel{
    private int mAdType;

    public void setAdType(int val) {
        this.mAdType = val;
    }

    public int getAdType() {
        return mAdType;
    }

    public interface AdType {
        int SMALL = 0;
        int MEDIUM = 1;
        int BIG = 2;
    }
}
