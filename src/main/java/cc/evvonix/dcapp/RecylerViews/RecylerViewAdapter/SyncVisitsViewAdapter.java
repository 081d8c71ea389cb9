/*
 * Binds a list of offline visits to sync_visit_card rows, one card per list element, using
 * syncVisitsViewHolder for the view references.
 */
package cc.evvonix.dcapp.RecylerViews.RecylerViewAdapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.evvonix.dcapp.R;
import cc.evvonix.dcapp.RecylerViews.RecylerViewHolder.syncVisitsViewHolder;
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.utils.CommonUtils;

import java.util.List;

public class SyncVisitsViewAdapter extends RecyclerView.Adapter<syncVisitsViewHolder> {
    List<VisitDtoOffline> visitDTOS;

    public SyncVisitsViewAdapter(List<VisitDtoOffline> visitDTOS) {
        this.visitDTOS = visitDTOS;
    }

    @NonNull
    @Override
    public syncVisitsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sync_visit_card, parent, false);
        return new syncVisitsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull syncVisitsViewHolder holder, int position) {
        VisitDtoOffline visitDtoOffline = this.visitDTOS.get(position);
        // Any visit not dated today is labelled Yesterday, so the list is expected to hold only
        // today's and yesterday's visits, which is the range
        // VisitDetailsViewModel.getAllVisitsByDate queries.
        holder.dateTxt.setText(CommonUtils.isTodaysDate(visitDtoOffline.getVisitDate()) ? "Today" : "Yesterday");
        if (CommonUtils.notNullOrEmpty(visitDtoOffline.getDoctorName())) {
            holder.name.setText(visitDtoOffline.getDoctorName());
            holder.time.setText(visitDtoOffline.getVisitTime());
        } else {
            holder.name.setText(visitDtoOffline.getVisitDesc());
            holder.time.setText(visitDtoOffline.getVisitTime());
        }
        // A missing or empty visit id leaves the label blank rather than showing the prefix alone.
        holder.idVisit.setText(CommonUtils.notNullOrEmpty(visitDtoOffline.getVisitId()) ? "Visit Id : " + visitDtoOffline.getVisitId() : "");

    }

    @Override
    public int getItemCount() {
        return this.visitDTOS.size();
    }
}
