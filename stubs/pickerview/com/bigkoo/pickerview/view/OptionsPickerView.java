// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): one wheel of options; returnData() hands the selected index to the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private final boolean cyclic;
    private List<? extends T> items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes, CustomListener customListener,
                             boolean outSideCancelable, boolean cyclic) {
        super(context, layoutRes, customListener, outSideCancelable);
        this.listener = listener;
        this.cyclic = cyclic;
        wheel = addWheel();
    }

    public void setPicker(List<? extends T> optionsItems) {
        items = optionsItems;
        int n = items == null ? 0 : items.size();
        String[] names = new String[Math.max(n, 1)];
        names[0] = "";
        for (int i = 0; i < n; i++) {
            T t = items.get(i);
            names[i] = t instanceof IPickerViewData ? ((IPickerViewData) t).getPickerViewText() : String.valueOf(t);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(cyclic);
    }

    public void returnData() {
        // Sends nothing when the list is empty or unset, and options2 and options3 are always 0
        // because this stub has one wheel.
        if (listener != null && items != null && !items.isEmpty()) listener.onOptionsSelect(wheel.getValue(), 0, 0, root);
    }
}
