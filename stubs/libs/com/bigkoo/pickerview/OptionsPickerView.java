// Stand-in for the old Android-PickerView (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

/**
 * Picks one entry of a list. The header is the caller's layout; its buttons call returnData and
 * dismiss.
 */
public class OptionsPickerView extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final WheelView wheel;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        View header = LayoutInflater.from(context).inflate(builder.layoutRes, contentContainer, false);
        builder.customListener.customLayout(header);
        contentContainer.addView(header, 0);
        wheel = new WheelView(context);
        wheel.setCyclic(false);
        addWheel(wheel);
    }

    public void setPicker(List<String> optionsItems) {
        wheel.setAdapter(new ArrayWheelAdapter<>(optionsItems, optionsItems.size()));
    }

    /** Hands the selected index to the listener; the second and third columns are unused (0). */
    public void returnData() {
        listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, clickView);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /** Receives the inflated header layout once, to wire its views. */
    public interface CustomListener {
        void customLayout(View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
