/*
 * Looks up one customer on the server by mobile number or email and shows the first match in a
 * card that opens that customer's details when tapped. A search action calls searchCustomer, which
 * posts a Volley request carrying the search term and the shared headers, then parses the JSON
 * reply with Gson into a list of customers. The match shown is kept in the customer field, which
 * the card's click handler later passes to the details screen. A failure whose failed value is 11
 * triggers a token refresh and then runs the same search again. Any other failure hides the card
 * and shows a toast.
 */
package cc.evvonix.dcapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cc.evvonix.dcapp.R;
import cc.evvonix.dcapp.UpdateToken;
import cc.evvonix.dcapp.ViewCustomerActivity;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.utils.CommonUtils;
import cc.evvonix.dcapp.utils.VolleyErrorHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchFragment extends Fragment {

    /**
     * Text fields inside the result card, filled from the first customer of each search that
     * returns a non-empty list.
     */
    private TextView name, count, phoneNum, emailId;

    /**
     * Holds the most recent customer shown; an empty result hides the card but leaves this field
     * as it was.
     */
    private CustomerOffline customer;
    private CardView customerSearch;


    private FloatingSearchView floatingSearchView;
    private View searchCard;
    /**
     * Created lazily by searchCustomer, then stopped and set to null in onDestroy.
     */
    private RequestQueue queue;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_search, container, false);
        //initialize views

        searchCard = view.findViewById(R.id.customerSearch);
        floatingSearchView=(FloatingSearchView)view.findViewById(R.id.floating_search_view);
        name=(TextView)view.findViewById(R.id.name);
        phoneNum = (TextView)view.findViewById(R.id.phoneNum);
        emailId = (TextView)view.findViewById(R.id.emailId);
        count= (TextView)view.findViewById(R.id.count);
        // Looked up with the same id as searchCard, so both fields point to one card: visibility
        // is switched through searchCard and taps are handled here.
        customerSearch=(CardView)view.findViewById(R.id.customerSearch);
        customerSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends whatever the last successful search stored in customer, together with
                // fromSummary set to true.
                Intent intent=new Intent(getActivity(), ViewCustomerActivity.class);
                intent.putExtra("customer",customer);
                intent.putExtra("fromSummary",true);

                startActivity(intent);

            }
        });

        //search listeners

        floatingSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {


            }

            @Override
            public void onSearchAction(String query) {
                //on clicking search button

                        searchCustomer(query);

            }

        });






        floatingSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, final String newQuery) {


            }
        });

        floatingSearchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {


            }
        });


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(queue!=null) {
            queue.stop();
            // With the field cleared, a later searchCustomer call builds a new queue instead of
            // adding to the stopped one.
            queue=null;
        }
    }



    public void searchCustomer(final String searchText)
    {






        // One request queue is created on first use and reused, including for the retry after a token refresh.
        if(queue==null)
            queue= Volley.newRequestQueue(getActivity().getApplicationContext());
        // The POST has no body; getHeaders below supplies the search term as a header.
        StringRequest postRequest= new StringRequest(Request.Method.POST, "https://dcapp-api.example//customer/getCustomerByMobileNoOREmailId/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {



                Log.d("Response in search",response);

                // The reply must be a JSON array of customers, and only element 0 is displayed, so
                // a reply with two matches shows just the first.
                ArrayList<CustomerOffline> temp= new Gson().fromJson(response, new TypeToken<ArrayList<CustomerOffline>>(){}.getType());
                if(!temp.isEmpty()) {
                    searchCard.setVisibility(View.VISIBLE);
                    customer = temp.get(0);

                    name.setText(customer.getCustomerName());
                    phoneNum.setText(customer.getMobileNo());
                    emailId.setText(customer.getEmailId());
                    // Concatenating with an empty string turns the count into a String before it
                    // is set as text.
                    count.setText(""+customer.getConsumerCount());
                }
                else
                {
                    searchCard.setVisibility(View.GONE);
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The reply can arrive after the fragment is detached; the error helper, toast and
                // token refresh all need the activity, so the callback stops here.
                if(getActivity()==null)
                    return;
                // A failed value of 11 goes to the token refresh branch; any other value ends this
                // search with the card hidden and the reason shown.
                if(VolleyErrorHelper.getMessage(error,getActivity()).getFailedValue()!=11) {

                    searchCard.setVisibility(View.GONE);
                    Log.d("ERROR", "error => " + error.toString());
                    String msg = VolleyErrorHelper.getMessage(error, getActivity()).getFailedReason();
                    System.out.println("Message in search: " + msg);


                    Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();


                }

                else

                {
                    //token expired: refresh it and retry the search

                    UpdateToken updateToken=new UpdateToken(getActivity());
                    updateToken.updateToken();
                    updateToken.setListener(new UpdateToken.UpdateTokenTaskListener() {
                        @Override
                        public void onTokenUpdateResult(boolean status) {
                            // Repeats the search with the same searchText only when the refresh
                            // succeeded and the fragment is still attached; a failed refresh
                            // leaves the screen as it is.
                            if(status && getActivity()!=null)
                            {


                                searchCustomer(searchText);






                            }
                        }
                    });





                }

            }
        })
        {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String,String> params = new HashMap<>();
                // The common headers are copied first and searchText is added after, so it
                // replaces any common header with the same name.
                params.putAll(CommonUtils.getCommonHeaders(getActivity()));

                params.put("searchText",searchText);
                System.out.println("params in customer"+params);

                return params;

            }

        };
        // Caching is turned off, so every search goes to the server.
        postRequest.setShouldCache(false);
        queue.add(postRequest);






    }
}
