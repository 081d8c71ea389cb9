/*
 * Adds the profile child fragment to its container once, reusing the one the child fragment
 * manager restores after recreation, and marks it visible after each resume. getData rebuilds the
 * partner from shared preferences. userEditProfile writes the edited partner back through
 * CommonUtils.storeIntoPreferences, keeping the stored user id and username.
 */
package cc.evvonix.dcapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import cc.evvonix.dcapp.ChangePasswordActivity;
import cc.evvonix.dcapp.R;
import cc.evvonix.dcapp.model.AbbottPartner;
import cc.evvonix.dcapp.model.AbbottPartnerType;
import cc.evvonix.dcapp.model.Hq;
import cc.evvonix.dcapp.utils.CommonUtils;
import cc.evvonix.dcapp.utils.OnSingleClickListener;

/**
 * Profile tab: hosts {@link EditProfileFragment}, which shows the logged-in partner and saves the
 * edited e-mail and address through {@link #userEditProfile(AbbottPartner)}, and opens the change
 * password screen.
 */
public class UserFragment extends Fragment {

    private EditProfileFragment editProfileFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_user, container, false);
        Button btnChangePassword = (Button) view.findViewById(R.id.btnChangePassword);
        btnChangePassword.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
            }
        });
        // Looking the child up first stops a second copy being added when this fragment is
        // recreated and the child manager has already restored one.
        editProfileFragment = (EditProfileFragment) getChildFragmentManager().findFragmentById(R.id.profileContainer);
        if (editProfileFragment == null) {
            editProfileFragment = new EditProfileFragment();
            getChildFragmentManager().beginTransaction().add(R.id.profileContainer, editProfileFragment).commit();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The child page resumes after this method returns; it fills itself once shown.
        getView().post(new Runnable() {
            @Override
            public void run() {
                // The field is set in onCreateView, which always runs before onResume, so it is
                // not null here.
                editProfileFragment.setUserVisibleHint(true);
            }
        });
    }

    /**
     * The partner as the app holds it: the login's partner details, with the profile fields kept
     * by {@link CommonUtils#storeIntoPreferences} taking the place of the login's e-mail.
     */
    public AbbottPartner getData() {
        AbbottPartner abbottPartner = CommonUtils.getAbbottPartnerFromSharedPreferences(getActivity());
        SharedPreferences spref = getActivity().getSharedPreferences(CommonUtils.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Falls back to the login's e-mail when no edited one is saved. Address, partner type and
        // headquarters fall back to empty text.
        abbottPartner.setEmailId(spref.getString("email", abbottPartner.getEmailId()));
        abbottPartner.setAddress(spref.getString("address", ""));
        // New type and Hq objects carry only their descriptions, the one part of each kept in
        // preferences, and replace whatever the login's partner held.
        AbbottPartnerType abbottPartnerType = new AbbottPartnerType();
        abbottPartnerType.setAbbottPartnerTypeDesc(spref.getString("partnerType", ""));
        abbottPartner.setAbbottPartnerType(abbottPartnerType);
        Hq hq = new Hq();
        hq.setHqDesc(spref.getString("hq", ""));
        abbottPartner.setHq(hq);
        return abbottPartner;
    }

    public void userEditProfile(AbbottPartner abbottPartner) {
        // User id and username are read back from preferences rather than taken from the partner,
        // so they are written unchanged. The partner must carry non-null type and Hq objects,
        // which getData always sets.
        CommonUtils.storeIntoPreferences(CommonUtils.getUserIdFromSharedPreferences(getActivity()),
                CommonUtils.getUsernameFromSharedPreferences(getActivity()), true, abbottPartner.getMobile(), getActivity(),
                abbottPartner.getAbbottPartnerType().getAbbottPartnerTypeDesc(), abbottPartner.getEmailId(),
                abbottPartner.getHq().getHqDesc(), abbottPartner.getAddress());
        // Shown as soon as the call returns, with nothing checked first.
        Toast.makeText(getActivity(), "Profile updated successfully.", Toast.LENGTH_SHORT).show();
    }
}
