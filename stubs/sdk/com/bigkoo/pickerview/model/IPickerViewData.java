// Stand-in for the Android-PickerView item interface: the text a picker wheel shows for an item.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
