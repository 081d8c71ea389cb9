package cc.evvonix.dcapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.evvonix.dcapp.R;
import cc.evvonix.dcapp.model.AbbottPartner;
import cc.evvonix.dcapp.utils.OnSingleClickListener;

/**
 * {@link EditProfileFragment} is Child Fragment of {@link UserFragment} to edit user address and email
 */
public class EditProfileFragment extends Fragment {
    private TextView name, type, city, mobileNo, emailId;
    private EditText address;
    private Button btnUpdate;
    /**
     * Filled by setData from the parent; null until the page is first shown to the user.
     */
    private AbbottPartner abbottPartner;

    public EditProfileFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        name = (TextView) view.findViewById(R.id.name);
        type = (TextView) view.findViewById(R.id.type);
        city = (TextView) view.findViewById(R.id.city);
        mobileNo = (TextView) view.findViewById(R.id.mobileNo);
        emailId = (TextView) view.findViewById(R.id.emailId);
        address = (EditText) view.findViewById(R.id.address);
        btnUpdate = (Button) view.findViewById(R.id.btnUpdate);

        System.out.println("Abbott Partner edit data"+abbottPartner);
        btnUpdate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Only email and address are copied back; name, type, city and mobile keep what
                // setData loaded. If setData has not run yet, abbottPartner is still null here.
                abbottPartner.setEmailId(emailId.getText().toString());
                abbottPartner.setAddress(address.getText().toString());
                ((UserFragment) getParentFragment()).userEditProfile(abbottPartner);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only once the fragment is resumed, because before onCreateView the text views are
        // still null; onResume covers a page that is already visible when it resumes.
        if (isVisibleToUser && isResumed()) {
            setData();
        }
    }

    /**
     * Set data in text view
     */
    private void setData() {
        System.out.println("set data called");
        // The partner is read from the parent each time the page becomes visible, so edits made
        // elsewhere show here. The parent must be a UserFragment, or the cast throws.
        abbottPartner=((UserFragment) getParentFragment()).getData();
        name.setText(abbottPartner.getAbbottPartnerName());
        type.setText(abbottPartner.getAbbottPartnerType().getAbbottPartnerTypeDesc());
        city.setText(abbottPartner.getHq().getHqDesc());
        mobileNo.setText(abbottPartner.getMobile());
        emailId.setText(abbottPartner.getEmailId());
        address.setText(abbottPartner.getAddress());
    }
}
