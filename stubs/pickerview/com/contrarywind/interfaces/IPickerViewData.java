// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): an item that names itself in an option picker.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
