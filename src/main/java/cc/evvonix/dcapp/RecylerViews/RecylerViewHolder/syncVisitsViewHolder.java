/*
 * Holds the four text views of a sync visit card, looked up once when the holder is created so
 * that every later bind reuses them.
 */
package cc.evvonix.dcapp.RecylerViews.RecylerViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.evvonix.dcapp.R;

public class syncVisitsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Root card view, kept alongside itemView.
     */
    public View vw;
    public TextView name;
    public TextView time;
    public TextView idVisit;
    public TextView dateTxt;

    public syncVisitsViewHolder(View vw) {
        super(vw);
        this.vw = vw;
        name = vw.findViewById(R.id.name);
        time = vw.findViewById(R.id.time);
        idVisit = vw.findViewById(R.id.idVisit);
        dateTxt = vw.findViewById(R.id.dateTxt);

    }
}
