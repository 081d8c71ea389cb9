package cc.evvonix.dcapp.ArrayAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import cc.evvonix.dcapp.R;
import cc.evvonix.dcapp.model.Doctor;
import cc.evvonix.dcapp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

// adapter for an autocomplete text view that filters doctors by their name.
public class AutoCompleteArrayAdapterDoctor extends ArrayAdapter<Doctor> {
    /**
     * The adapter shows only data, while dataAll stays whole so that later filters always search
     * the full list.
     */
    Context context;
    List<Doctor> data = null;
    int layoutResourceId;
    List<Doctor> dataAll = null; //copy of original list

    // the adapter keeps two copies of the list: the full list and the currently filtered list shown in the autotextview.
    public AutoCompleteArrayAdapterDoctor(int resource, List<Doctor> data1, Context context1) {
        super(context1, resource, data1); // we are simply envoking the super class constructor and passing in all the relavant data to it.

        this.layoutResourceId = resource;
        // Both lists are new copies, so clearing data during filtering never empties the caller's
        // list or dataAll.
        this.data = new ArrayList<>(data1);
        this.dataAll = new ArrayList<>(data1);
        this.context = context1;
    }

    // overridden the getcount method so, that it does not simply return the objects of data, but it returns the objects of the data which have currently been chosen for display.
    @Override
    public int getCount() {
        return data.size();
    }

    // returning a single Doctor object from the current filtered list.
    @Override
    public Doctor getItem(int position) {
        return data.get(position);
    }
    //returned a long ad a list view item needs a long to uniquely identify it
    @Override
    public long getItemId(int position) {
        // The id is the position in the filtered list, so the same doctor can get a different id
        // after the filter changes.
        return position;
    }

    // overriding the get view method to give our own custom view to the autotextview items.
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView textViewName;
        TextView chrysalisTextView;
        LayoutInflater inflater;
        View view = convertView;

        try {
            // Any exception while binding is only printed, and the view is still returned,
            // possibly unbound or null if inflation failed.
            final Doctor doctor = getItem(position);

            if (view == null) {
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.list_view_row, parent, false);
            }

            //defining the textviews of the list item.
            textViewName = (TextView) view.findViewById(R.id.textViewItem);
            chrysalisTextView = (TextView) view.findViewById(R.id.chrysalisCode);

            //binding the data to the textview of the list view item.
            textViewName.setText(doctor.getDoctorName());
            // The label depends on the stored user role; the code shown is the same either way,
            // only the prefix changes.
            if(CommonUtils.getUserRoleFromSharedPreferences(context).equals("ROLE_NA"))
                chrysalisTextView.setText("Account Name: " + doctor.getChrysalisCode());
            else {
                chrysalisTextView.setText("Chrysalis Code: " + doctor.getChrysalisCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //returning the view with the new data.
        return view;
    }

    // filter that matches doctors against the text typed in the autotextview.
    @Override
    public Filter getFilter(){

        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                // The picked doctor is written into the field as "name (code) ", with a trailing
                // space.
                return ((Doctor)(resultValue)).getDoctorName() + " "
                        + "(" + ((Doctor) (resultValue)).getChrysalisCode() + ") ";
            }

            // this method performs the filtering of the data contained in the adapter.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                List<Doctor> results = new ArrayList<>();
                if (constraint != null){
                    //splitting the search string in the autotextview into words; only the last word is used for matching.
                    String[] substrings = constraint.toString().toLowerCase().split(" ");

                    for ( Doctor item:dataAll){

                        // Only the last typed word is matched against the name with spaces
                        // removed, so "jo sm" matches on "sm" alone.
                        if (substrings.length > 0 && item.getDoctorName().toLowerCase().replaceAll("\\s+", "").contains(substrings[substrings.length -1])){ //if the last word is contained in the name without spaces, then add it.
                            results.add(item);
                        }
                    }
                    oReturn.values = results; // now in here we are assigning a list that contains all the desired objects, to the values of an object of filter results.
                    oReturn.count = results.size();
                }
                // For a null constraint, count stays zero and values stays null, which
                // publishResults treats as "restore everything".
                return oReturn;
            }

            //copies the filtered objects into the displayed list.
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is always cleared first, so a non-null constraint with no matches
                // leaves the dropdown empty.
                data.clear();

                if(results!=null && results.count > 0) {
                    // we have filtered results
                    List<Object> tempList = (List<Object>)results.values;

                    for (Object obj:tempList){
                        if (obj instanceof Doctor){
                            data.add((Doctor) obj);
                        }
                    }
                    notifyDataSetChanged();
                } else if (constraint == null){
                    // no filter, add entire original list back in
                    data.addAll(dataAll);
                    // This is reached only for a null constraint; an empty non-null result is
                    // notified in the branch below.
                    notifyDataSetInvalidated();
                } else {
                    notifyDataSetChanged();
                }

            }

        };
    }
}
