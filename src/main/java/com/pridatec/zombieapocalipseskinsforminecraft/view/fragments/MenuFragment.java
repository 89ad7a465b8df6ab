/*
 * Shows the main menu, whose two buttons are wired through ButterKnife. The gallery button, when
 * MainActivity reports a connection, puts a GalleryFragment into the container on the back stack,
 * reports an event and calls showInterstitial(). Without a connection it only calls showAlert().
 * The instruction button calls showInterstitial() and opens the instruction dialog whatever the
 * connection state.
 */
package com.pridatec.zombieapocalipseskinsforminecraft.view.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridatec.zombieapocalipseskinsforminecraft.R;
import com.pridatec.zombieapocalipseskinsforminecraft.activity.MainActivity;
import com.pridatec.zombieapocalipseskinsforminecraft.metrics.Events;
import com.pridatec.zombieapocalipseskinsforminecraft.view.InstructAlertDialog;
import com.yandex.metrica.YandexMetrica;

public class MenuFragment extends Fragment {

    private final static String TAG = "MenuFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        ButterKnife.bind(this, view);
        setRetainInstance(true);
        return view;
    }

    @OnClick(R.id.button_gallery)
    public void openGallery() {
        // The connection check comes first, so no transaction, event or interstitial happens while
        // getStateConnection() is false.
        if(!((MainActivity)getActivity()).getStateConnection()) {
            ((MainActivity)getActivity()).showAlert();
        }
        else {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.container, new GalleryFragment());
            transaction.commit();
            // The event name is TAG followed by the event string, so this screen's reports can be
            // told apart from other senders.
            YandexMetrica.reportEvent(TAG + Events.EVENT_OPEN_GALLERY.getEvent());
            ((MainActivity)getActivity()).showInterstitial();
        }
    }

    @OnClick(R.id.button_instruction)
    public void openInstruction() {
        ((MainActivity)getActivity()).showInterstitial();
        new InstructAlertDialog.InstructBuilder(getActivity()).show();
        // InstructAlertDialog.show() also reports the same event without a prefix, so each opening
        // from here is recorded twice under two names.
        YandexMetrica.reportEvent(TAG + Events.EVENT_ON_INSTRUCTION.getEvent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
