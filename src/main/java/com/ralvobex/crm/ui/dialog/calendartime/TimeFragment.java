/*
 * Shows a non-cyclic wheel of time options and posts each selection to the default EventBus as a
 * type-1 DateTimeEvent. newInstance copies the option list into the arguments, and onCreate reads
 * it back into mOptions. onCreateView builds the wheel from that list and moves it to the current
 * hour when the hour appears as an HH:00 entry. The listener is attached only after this
 * preselection.
 */
package com.ralvobex.crm.ui.dialog.calendartime;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.ralvobex.crm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class TimeFragment extends Fragment {

    private static final String ARG_DATA = "data";

    /**
     * Replaced by the argument list in onCreate; the empty default covers a fragment created
     * without arguments.
     */
    private List<String> mOptions = new ArrayList<>();

    private WheelView component;

    public TimeFragment() {
        // Required empty public constructor
    }

    /**
     * The options travel in the arguments, so the framework can rebuild the fragment with the same
     * list through the empty constructor.
     */
    public static TimeFragment newInstance(List<String> data) {
        TimeFragment fragment = new TimeFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_DATA, new ArrayList<>(data));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mOptions = getArguments().getStringArrayList(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_time, container, false);

        component = root.findViewById(R.id.component);

        component.setCyclic(false);

        final ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(mOptions,mOptions.size());
        component.setAdapter(arrayWheelAdapter);

        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("HH", Locale.CHINA);
        String format = formatter.format(new Date())+":00";

        // At 09:40 the lookup is for 09:00. It is found in the hour and half-hour lists, but the
        // morning/afternoon list gives -1, so no preselection happens.
        int i = mOptions.indexOf(format);

        if (i >= 0 ){
            component.setCurrentItem(i);
        }

        // The listener is attached after setCurrentItem, so the preselection posts no event; the
        // dialog seeds its own initial time instead.
        initListener();

        return root;
    }

    private void initListener(){
        component.setOnItemSelectedListener(index -> {

            // The index comes from a wheel adapter built over this same list, so it stays within
            // mOptions.
            String value = mOptions.get(index);

            DateTimeEvent dateTimeEvent = new DateTimeEvent();
            dateTimeEvent.setType(1);
            dateTimeEvent.setValue(value);

            EventBus.getDefault().post(dateTimeEvent);
        });
    }
}
