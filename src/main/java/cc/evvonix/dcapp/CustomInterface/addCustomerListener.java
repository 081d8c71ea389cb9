package cc.evvonix.dcapp.CustomInterface;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A single lazily created instance holds a list of OnCustomCustomerListener callbacks, and
 * customerChanged calls CustomerChanged on each one registered.
 */
public class addCustomerListener {
    private ArrayList<OnCustomCustomerListener> mListener = new ArrayList<OnCustomCustomerListener>();
    private static addCustomerListener mInstance = null;

    public interface OnCustomCustomerListener{
        void CustomerChanged();
    }

    private addCustomerListener(){}

    public static addCustomerListener getInstance(){
        if(null == mInstance){
            mInstance = new addCustomerListener();
        }
        return mInstance;
    }

    public void setListener(OnCustomCustomerListener listener) {
        mListener.add(listener);
    }

    public void removeListener(OnCustomCustomerListener listener){
        mListener.remove(listener);
    }

    public void customerChanged() {
        if (mListener != null) {
            notifyCustomerChange();
        }
    }

    private void notifyCustomerChange() {
        if(mListener == null || mListener.isEmpty()) return;
        // drop duplicate registrations before notifying
        mListener = new ArrayList<>(new HashSet<>(mListener));
        for(OnCustomCustomerListener listener : mListener) {
            listener.CustomerChanged();
        }

    }
}
